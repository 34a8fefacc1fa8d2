/*
 * Shows a list of sound clips that play when tapped, and a long press opens a menu to either share
 * the clip as a file or add it to the favourites. The arrays soundnamen and soundId run in
 * parallel, so row i of the list plays and shares resource i. Playback goes through the shared
 * MainActivity.mp player, which is released and replaced on every tap. Sharing copies the raw
 * resource into one fixed file on external storage and passes its Uri to a send chooser. Adding a
 * favourite appends to TabFav's static lists, refreshes its adapter, and saves both lists through
 * writeList and writeList2.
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

public class TabSeven extends Fragment {
    View contentView;
    public ListView lv1;
    /**
     * Entry i of soundnamen labels the clip whose resource is soundId[i], so both arrays must keep
     * the same order and length (13 each here). teilennamen holds the long-press menu items, and
     * an item's index becomes the case number in the switch below.
     */
    public String[] soundnamen={"Grab them by the...","What I say is TRUE","You're fired!","You're brilliant,...", "You're the most amazing guy","Break it","Look at this guy!","We can't do anything right","Nothing better to do","Kai","Tiffany","Michelle","Sia"},
            teilennamen={"Share Sound","Add to Favorites"};
    /**
     * Raw audio resources, indexed exactly like soundnamen; the same index is used for playback,
     * for sharing and for favourites.
     */
    public int[] soundId={R.raw.grabthem, R.raw.whatisaytrue, R.raw.yourefired, R.raw.brilliant, R.raw.mostamazing, R.raw.breakit, R.raw.lookatthisguy, R.raw.anythingright, R.raw.nothingbettertodo, R.raw.kai, R.raw.tiffany, R.raw.michelle, R.raw.sia};
    public ArrayAdapter<String> listadapter;
    SoundPool soundpool1;
    //Intent and File Variables for sharing sounds:
    public FileOutputStream fos;
    /**
     * Every share writes to the same sound.mp3 under the trumpboard folder of the external storage
     * root, so each share overwrites the file left by the one before.
     */
    public String ordnerpfad=Environment.getExternalStorageDirectory()+"/trumpboard", soundpfad=ordnerpfad+"/sound.mp3";
    public File ordnerfile=new File(ordnerpfad), soundfile=new File(soundpfad);
    public Intent teilintent;
    /**
     * The Uri is built once from soundfile; the file itself only exists after a share has copied a
     * clip into it.
     */
    public Uri urisound=Uri.fromFile(soundfile);
    public InputStream is1;
    /**
     * byte1 is the 1024-byte copy buffer, and zwischenspeicher holds how many bytes the last read
     * returned.
     */
    public byte[] byte1=new byte[1024];
    public int zwischenspeicher=0;

    /**
     * Request code for the storage permission request. The request goes through getActivity(), so
     * the answer is delivered to the hosting activity.
     */
    final int REQ_CODE_EXTERNAL_STORAGE_PERMISSION=45;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the shared defaulttab layout; the list is found and wired in
        // onViewCreated, once the view exists.
        return inflater.inflate(R.layout.defaulttab, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        lv1=(ListView)view.findViewById(R.id.listView1);
        // The adapter shows soundnamen one row per entry, which keeps row positions aligned with
        // soundId indexes.
        listadapter= new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1,soundnamen);
        lv1.setAdapter(listadapter);

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                                            // Releasing the previous player before creating a
                                                            // new one stops any clip still playing and frees it,
                                                            // so at most one clip sounds at a time; this needs
                                                            // MainActivity.mp to hold a player before the first
                                                            // tap.
                                                            MainActivity.mp.release();
                                                            // The row index comes from getPositionForView(view)
                                                            // and selects the resource from soundId; e.g.
                                                            // tapping the third row plays soundId[2].
                                                            MainActivity.mp = MediaPlayer.create(getActivity(), soundId[lv1.getPositionForView(view)]);
                                                            MainActivity.mp.start();
                                                        }
                                                    }

        );
        // Returning true consumes the long press, so the ordinary click listener does not also
        // play the clip.
        lv1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                AlertDialog.Builder dialog=new AlertDialog.Builder(getActivity());
                dialog.setTitle(""+soundnamen[lv1.getPositionForView(view)]);
                dialog.setItems(teilennamen, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the chosen teilennamen item: 0 shares the clip, 1
                        // adds it to the favourites.
                        switch (which) {

                            case 0:
                                // The copy is only tried when WRITE_EXTERNAL_STORAGE is granted;
                                // otherwise dialog1 explains this and offers to request it.
                                if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) {


                                    try {
                                        // Creates the trumpboard folder if it is missing; when it
                                        // already exists mkdirs returns false, and that result is
                                        // not checked.
                                        ordnerfile.mkdirs();
                                        try {
                                            is1 = getResources().openRawResource(soundId[lv1.getPositionForView(view)]);
                                            fos = new FileOutputStream(soundfile);
                                            // Copies up to 1024 bytes per read and writes exactly
                                            // the count read. A 2500-byte clip goes through as
                                            // 1024, 1024 and 452 bytes, and the next read returns
                                            // -1, which ends the loop.
                                            while (((zwischenspeicher = is1.read(byte1)) > 0)) {
                                                fos.write(byte1, 0, zwischenspeicher);
                                            }
                                            // Both streams are closed before the intent is sent,
                                            // so the file on disk is complete by the time another
                                            // app reads it.
                                            is1.close();
                                            fos.close();
                                            teilintent = new Intent(Intent.ACTION_SEND);
                                            // The generic audio type plus EXTRA_STREAM pointing at
                                            // the copied file lets any app that accepts audio be
                                            // offered in the chooser.
                                            teilintent.setType("audio/*");
                                            teilintent.putExtra(Intent.EXTRA_STREAM, urisound);
                                            startActivity(Intent.createChooser(teilintent, "Share:   - " + soundnamen[lv1.getPositionForView(view)] + " -"));
                                        } catch(Exception e){
                                            e.printStackTrace();
                                            // The copy may have failed with both streams still open.
                                            try { is1.close(); fos.close(); } catch (Exception e1) { }
                                                // Shown when opening, copying or sending fails. OK
                                                // only closes the dialog, while Get Access checks
                                                // the permission again.
                                                AlertDialog.Builder dialog4 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                                dialog4.setTitle("Error").setMessage("Unknown Error").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,int id){

                                                    }
                                                }).setNegativeButton("Get Access", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        // The permission is checked again at click time: if
                                                        // it is already granted the user is just told so,
                                                        // otherwise the system request is raised with
                                                        // REQ_CODE_EXTERNAL_STORAGE_PERMISSION.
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
                                                        // Closes dialog4 on both branches of the check.
                                                        dialog.dismiss();
                                                    }
                                                });
                                                dialog4.show();
                                        }
                                    } catch(Exception e){
                                        e.printStackTrace();
                                        // Reached when mkdirs or anything the inner catch did not
                                        // absorb throws; OK sends the user to this app's system
                                        // details page, where permissions can be changed.
                                        AlertDialog.Builder dialog2 = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                        dialog2.setTitle("Error").setMessage("There was an unknown Error while copying Data into the external Storage").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The package: Uri targets this app's own entry in
                                                // the system settings.
                                                startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName())), 0);

                                                dialog.dismiss();
                                            }
                                        });
                                        dialog2.show();
                                    }


                                } else {
                                    // Shown when the permission is missing, before any file work
                                    // is tried.
                                    AlertDialog.Builder dialog1 = new AlertDialog.Builder(getActivity());
                                    dialog1.setTitle("Error").setMessage("Looks like the app doesn't have access to the external storage. Enable access to share sound files with other apps. (The app will never access your private data!)").setPositiveButton("cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("Get Access", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Same click-time recheck as the Get Access button in
                                            // dialog4, so an access granted meanwhile is reported
                                            // instead of requested again.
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
                                // Name and id are appended to TabFav's static lists in the same
                                // order so they stay parallel. Nothing checks for duplicates, so
                                // adding a clip twice gives two favourite rows.
                                TabFav.soundnamen1.add(soundnamen[lv1.getPositionForView(view)]);
                                TabFav.soundId1.add(soundId[lv1.getPositionForView(view)]);
                                // Tells the favourites adapter its backing list grew so its list
                                // redraws; this needs TabFav.listadapter1 to exist already.
                                TabFav.listadapter1.notifyDataSetChanged();
                                Snackbar.make(getView(), "Added \""+soundnamen[lv1.getPositionForView(view)]+"\" to Favorites", Snackbar.LENGTH_SHORT).show();
                                // Both lists are saved under the key "prefix", but into the
                                // separate preference files "YourApp" and "YourApp2", so their
                                // entries do not collide.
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



        // The listeners are all attached before the superclass call, so the list is fully wired by
        // the time it returns.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Stores a list as key_0 … key_(n-1) plus key_size. The entries of the previously stored size
     * are removed first, so a shorter list leaves no stale keys. With 5 stored and a new list of
     * 3, prefix_0 to prefix_4 are removed and prefix_0 to prefix_2 and prefix_size=3 are written.
     * SharedPreferences.Editor applies removals before puts on commit, so the rewritten keys
     * survive.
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
        // commit writes synchronously on the calling thread, which here is the UI thread; its
        // boolean result is not used.
        editor.commit();
    }
    /**
     * Same layout as writeList but in the "YourApp2" file and for Integers, each stored as its
     * decimal string, so a reader has to parse the values back into ints.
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
