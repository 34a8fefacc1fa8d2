/*
 * Shows a second list of sound clips with the same behaviour as TabSeven: a tap plays a clip and a
 * long press offers sharing or adding to the favourites. soundnamen and soundId run in parallel,
 * so row i maps to resource i. Taps release and replace the shared MainActivity.mp player. Sharing
 * copies the chosen resource into one fixed sound.mp3 on external storage and sends its Uri
 * through a chooser. Favourites are appended to TabFav's static lists and saved to
 * SharedPreferences via writeList and writeList2, which use the same files and keys as TabSeven's
 * copies.
 */
package alrarex.trumpboard;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class TabSix extends Fragment {
    View contentView;
    public ListView lv1;
    /**
     * Parallel to soundId: entry i names the clip played from soundId[i], so both arrays need the
     * same order and length (11 each here). teilennamen supplies the two long-press menu items,
     * whose indexes select the switch cases.
     */
    public String[] soundnamen={"Yes","No", "Why?", "Hello everyone!", "I don't think it's gonna happen","We don't know", "I am sorry","Like me","that's fine","well...","fantastic"},
            teilennamen={"Share Sound","Add to Favorites"};
    /**
     * Raw resources in the same order as soundnamen.
     */
    public int[] soundId={R.raw.yes, R.raw.no, R.raw.why, R.raw.helloeveryone, R.raw.dontthinkhappen, R.raw.wedontknow, R.raw.iamsorry, R.raw.likeme,  R.raw.thats_fine,  R.raw.well, R.raw.fantastic};
    public ArrayAdapter<String> listadapter;
    SoundPool soundpool1;
    //Intent and File Variables for sharing sounds:
    public FileOutputStream fos;
    /**
     * Same fixed path as in TabSeven, so a share from either tab overwrites the other's last
     * copied clip.
     */
    public String ordnerpfad=Environment.getExternalStorageDirectory()+"/trumpboard", soundpfad=ordnerpfad+"/sound.mp3";
    public File ordnerfile=new File(ordnerpfad), soundfile=new File(soundpfad);
    public Intent teilintent;
    /**
     * Built once at construction; it points at soundfile whether or not the file has been written
     * yet.
     */
    public Uri urisound=Uri.fromFile(soundfile);
    public InputStream is1;
    /**
     * 1024-byte copy buffer, with zwischenspeicher holding the byte count of the last read.
     */
    public byte[] byte1=new byte[1024];
    public int zwischenspeicher=0;

    /**
     * Same request code value as in TabSeven; the permission answer reaches the hosting activity,
     * not this fragment.
     */
    final int REQ_CODE_EXTERNAL_STORAGE_PERMISSION=45;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.defaulttab, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The list view comes from the defaulttab layout inflated in onCreateView, so this runs
        // only after that layout exists.
        lv1=(ListView)view.findViewById(R.id.listView1);
        listadapter= new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1,soundnamen);
        lv1.setAdapter(listadapter);

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                                            // Frees the current clip before creating the next
                                                            // one, so taps never stack players; MainActivity.mp
                                                            // must already hold a player when the first tap
                                                            // arrives.
                                                            MainActivity.mp.release();
                                                            // getPositionForView gives the row index, which
                                                            // picks the resource; e.g. the first row plays
                                                            // soundId[0].
                                                            MainActivity.mp = MediaPlayer.create(getActivity(), soundId[lv1.getPositionForView(view)]);
                                                            MainActivity.mp.start();
                                                        }
                                                    }

        );
        // Returning true marks the long press as handled, so no click, and therefore no playback,
        // follows it.
        lv1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                AlertDialog.Builder dialog=new AlertDialog.Builder(getActivity());
                dialog.setTitle(""+soundnamen[lv1.getPositionForView(view)]);
                dialog.setItems(teilennamen, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {

                            case 0:
                                // The file copy is attempted only when storage write access is
                                // granted; otherwise dialog1 explains the situation.
                                if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) {


                                    try {
                                        // Ensures the trumpboard folder exists before the file is
                                        // opened; its result is ignored.
                                        ordnerfile.mkdirs();
                                        try {
                                            is1 = getResources().openRawResource(soundId[lv1.getPositionForView(view)]);
                                            fos = new FileOutputStream(soundfile);
                                            // Each read fills up to 1024 bytes and the loop writes
                                            // only that many. A 1500-byte clip is written as 1024
                                            // then 476 bytes, and the loop stops when read returns
                                            // -1.
                                            while (((zwischenspeicher = is1.read(byte1)) > 0)) {
                                                fos.write(byte1, 0, zwischenspeicher);
                                            }
                                            // The file must be fully written and closed before the
                                            // chooser starts, because the receiving app reads it
                                            // straight from that path.
                                            is1.close();
                                            fos.close();
                                            teilintent = new Intent(Intent.ACTION_SEND);
                                            teilintent.setType("audio/*");
                                            teilintent.putExtra(Intent.EXTRA_STREAM, urisound);
                                            // The chooser title carries the clip name, taken from
                                            // the same row index as the copied resource.
                                            startActivity(Intent.createChooser(teilintent, "Share:   - " + soundnamen[lv1.getPositionForView(view)] + " -"));
                                        } catch(Exception e){
                                            e.printStackTrace();
                                            // The copy may have failed with both streams still open.
                                            try { is1.close(); fos.close(); } catch (Exception e1) { }
                                            // The failure dialog for the copy or send: OK just
                                            // lets it close, and Get Access rechecks the
                                            // permission and requests it if still missing.
                                            AlertDialog.Builder dialog4 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                            dialog4.setTitle("Error").setMessage("Unknown Error").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,int id){

                                                }
                                            }).setNegativeButton("Get Access", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {

                                                    // Rechecking when the button is pressed avoids
                                                    // requesting a permission that has been granted
                                                    // since the dialog appeared.
                                                    if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
                                                        AlertDialog.Builder dialog3 = new AlertDialog.Builder(getActivity());
                                                        dialog3.setTitle("").setMessage("The App already has access to the external storage!").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        dialog3.show();
                                                    }else { ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_CODE_EXTERNAL_STORAGE_PERMISSION);}
                                                    // Dismisses dialog4 whichever branch ran.
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog4.show();
                                        }
                                    } catch(Exception e){
                                        e.printStackTrace();
                                        // The outer handler catches failures from mkdirs and
                                        // anything the inner handler did not absorb; OK opens this
                                        // app's system details page.
                                        AlertDialog.Builder dialog2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                        dialog2.setTitle("Error").setMessage("There was an unknown Error while copying Data into the external Storage").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName())), 0);

                                                dialog.dismiss();
                                            }
                                        });
                                        dialog2.show();
                                    }


                                } else {
                                    AlertDialog.Builder dialog1 = new AlertDialog.Builder(getActivity());
                                    // The permission-missing path: cancel closes the dialog, and
                                    // Get Access checks again, then either reports existing access
                                    // or raises the system request.
                                    dialog1.setTitle("Error").setMessage("Looks like the app doesn't have access to the external storage. Enable access to share sound files with other apps. (The app will never access your private data!)").setPositiveButton("cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("Get Access", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
                                                AlertDialog.Builder dialog3 = new AlertDialog.Builder(getActivity());
                                                dialog3.setTitle("").setMessage("The App already has Access to the external storage!").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                dialog3.show();
                                            }else { ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_CODE_EXTERNAL_STORAGE_PERMISSION);}
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog1.show();
                                }
                                break;
                            case 1:
                                // Appending the name and the id in the same order keeps TabFav's
                                // two lists parallel; the same clip can be added more than once.
                                TabFav.soundnamen1.add(soundnamen[lv1.getPositionForView(view)]);
                                TabFav.soundId1.add(soundId[lv1.getPositionForView(view)]);
                                // The favourites adapter is refreshed so the new row appears;
                                // TabFav.listadapter1 must have been created before this runs.
                                TabFav.listadapter1.notifyDataSetChanged();
                                // getView() is this fragment's root view, which anchors the
                                // confirmation Snackbar.
                                Snackbar.make(getView(), "Added \""+soundnamen[lv1.getPositionForView(view)]+"\" to Favorites", Snackbar.LENGTH_SHORT).show();
                                // The two lists are written under the same key into two different
                                // preference files, so neither overwrites the other.
                                writeList(getContext(),TabFav.soundnamen1,"prefix");
                                writeList2(getContext(),TabFav.soundId1,"prefix");
                                break;
                            default: break;
                        }
                    }
                });
                dialog.show();
                return true;
            }
        });



        // The superclass call runs after all listeners are set.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Writes key_0 … key_(n-1) and key_size. It first removes as many entries as the stored
     * key_size reports, so a list that shrank from 4 to 2 entries no longer leaves key_2 and key_3
     * behind. Removals are applied before puts when committing, so the new values remain.
     */
    public static void writeList(Context context, List<String> list, String key){
        SharedPreferences shPref=context.getSharedPreferences("YourApp",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=shPref.edit();

        int size=shPref.getInt(key+"_size", 0);
        for(int i=0;i<size;i++) {
            editor.remove(key+"_"+i);
        }
        for(int i=0;i<list.size();i++) {
            editor.putString(key+"_"+i, list.get(i));
        }
        editor.putInt(key+"_size",list.size());
        // commit blocks until the data is written; its success flag is discarded.
        editor.commit();
    }
    /**
     * Integer version of writeList using the "YourApp2" file; each id is stored as a string, so it
     * has to be parsed back when the list is read.
     */
    public static void writeList2(Context context, List<Integer> list, String key){
        SharedPreferences shPref=context.getSharedPreferences("YourApp2",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=shPref.edit();

        int size=shPref.getInt(key+"_size", 0);
        for(int i=0;i<size;i++) {
            editor.remove(key+"_"+i);
        }
        for(int i=0;i<list.size();i++) {
            editor.putString(key+"_"+i, String.valueOf(list.get(i)));
        }
        editor.putInt(key+"_size",list.size());
        editor.commit();
    }

}
