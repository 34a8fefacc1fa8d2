/*
 * Shows a fixed list of nine bundled sound clips in a ListView, plays a clip on tap and opens a
 * menu of actions on long press. Four parallel arrays hold the display names, video links, channel
 * links and raw resource IDs, and every handler reads them by the same list position, so their
 * entries must stay in matching order. A tap replaces the shared MediaPlayer held in MainActivity
 * with a new one for the chosen clip. A long press opens a dialog whose item index picks one
 * action: share the clip, open either link, or append the clip to the static favourites lists in
 * TabFav and save those lists to SharedPreferences through writeList and writeList2. Sharing first
 * copies the raw resource to one fixed file on external storage, so it needs write permission and
 * each share overwrites the previous copy.
 */
package alrarex.trumpboard;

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

public class TabTwo extends Fragment {

    public ListView lv1;                                                 //Organisation von berühmten Leuten mit ihrem zugehörigen YouTube Channel
    View contentView;
    /**
     * Backed directly by soundnamen, so rows appear in array order and a row's position is the
     * index used for every other array.
     */
    public ArrayAdapter<String> listadapter;

    /**
     * Index i here must describe the clip at soundId[i], links[i] and linkskanal[i], because every
     * handler looks all four up by the same position.
     */
    public String[] soundnamen = {"China All The Time Remix",                   //Liste der Soundnamen
            "I would build a great wall Song",
            "We Are Number One but it's bing-bonged by Donald Trump",
            "Donald Trump - Havana",
            "Donald Trump ft. Daft Punk - China, China",
            "Bigger Better Stronger - Donald Trump Remix",
            "Donald Trump sings a poem (The Fat Wall)",
            "Donald Trump - Night of Nights (Wall of Walls)",
            "Donald Trump - Numa Numa Wall"
    };

    public String [] links = {                                                  //Array mit links zu angegebenen soundnamen
            "https://www.youtube.com/watch?v=J7TWHj-7ycQ",
            "https://www.youtube.com/watch?v=d3F8B6QyknY",
            "https://www.youtube.com/watch?v=LJxxHDTz8J4",
            "https://www.youtube.com/watch?v=74gx0v5ZJzw",
            "https://www.youtube.com/watch?v=ZrNrleD2ZFs",
            "https://www.youtube.com/watch?v=p536c_OjjrU",
            "https://www.youtube.com/watch?v=Ew2rifFHvxo",
            "https://www.youtube.com/watch?v=NbVK9aMjwm0",
            "https://www.youtube.com/watch?v=VaOeM-fwByo"
    };

    /**
     * Several entries repeat the same link; each index still needs its own entry so that lookups
     * by position stay aligned with soundnamen.
     */
    public String [] linkskanal ={                                              //Array mit links zu angegebenen Channels
            "https://www.youtube.com/user/ExampleCreatorA",
            "https://www.youtube.com/channel/ExampleChannelB",
            "https://www.youtube.com/channel/ExampleChannelC",
            "https://www.youtube.com/user/ExampleCreatorD",
            "https://www.youtube.com/channel/ExampleChannelC",
            "https://www.youtube.com/user/ExampleCreatorE",
            "https://www.youtube.com/channel/ExampleChannelC",
            "https://www.youtube.com/channel/ExampleChannelC",
            "https://www.youtube.com/channel/ExampleChannelC"
    };


    /**
     * The order of these labels sets the which values handled by the switch in the long-press
     * listener, so reordering them changes which action each label triggers.
     */
    public String[] teilennamen = {"Share Remix", "Show on YouTube", "Visit Creator's YouTube Channel","Add to Favorites"};

    /**
     * Used both for playback and for the copy made when sharing; favourites store these IDs as
     * well.
     */
    public int[] soundId = {    R.raw.chinaallthetime,
                                R.raw.iwouldbuildagreatwall,
                                R.raw.wearenumberonetrump,
                                R.raw.trumphavana,
                                R.raw.china,
                                R.raw.biggerbetter,
                                R.raw.weneedtobuild,
                                R.raw.nightofnight,
                                R.raw.numanumawall};

    SoundPool soundpool1;


    public Intent teilintent;



    ///////////Start
    ///////////Temporäre Daten abspeichern

    public String ordnerpfad = Environment.getExternalStorageDirectory()+"/trumpboard";

    /**
     * Every share writes to this single path, so sharing a second clip overwrites the copy of the
     * first.
     */
    public String soundpfad = ordnerpfad + "/sound.mp3";
    public File ordnerfile = new File(ordnerpfad);
    public File soundfile = new File (soundpfad);
    /**
     * A file Uri built once from soundfile and attached to each share intent, so the receiving app
     * reads the file at this path.
     */
    public Uri urisound = Uri.fromFile(soundfile);
    /**
     * Copy state is kept in fields rather than locals so the catch block below can still reach the
     * streams and close them after a failure.
     */
    public  FileOutputStream fos;
    public InputStream is1;
    /**
     * A resource is copied in chunks of at most 1024 bytes through this buffer.
     */
    public byte[] byte1 = new byte[1024];
    public int zwischenspeicher=0;
    ///////////Ende
    ///////////Temporäre Daten abspeichern

    final int REQ_CODE_EXTERNAL_STORAGE_PERMISSION = 45;










    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.defaulttab, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {


        //Ausgabe der Namen in ListView

        lv1 = (ListView) view.findViewById(R.id.listView1);
        listadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, soundnamen);
        lv1.setAdapter(listadapter);


        //Auf Item in der Liste reagieren, unterschiedliche Sound wiedergeben
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener()
                                   {
                                       @Override
                                       public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                       {

                                           // The old player is released before a new one is made,
                                           // so a clip that is still playing stops and its
                                           // resources are freed when another row is tapped.
                                           MainActivity.mp.release();
                                           // MediaPlayer.create returns a player that is already
                                           // prepared, which is why start can follow without a
                                           // prepare call.
                                           MainActivity.mp = MediaPlayer.create(getActivity(),soundId[lv1.getPositionForView(view)]);

                                           MainActivity.mp.start();

                                       }
                                   }
        );


        //Optionen zu dem angeklickten Element öffnen. Share, YouTube öffnen, Quelle öffnen, Favoriten
        lv1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override

            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {

                //////////////////
                //////////////////
                ///Dialog aufmachen
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(soundnamen[ lv1.getPositionForView(view)]);


                // which is the index of the tapped label in teilennamen and selects the case
                // below.
                builder.setItems(teilennamen, new DialogInterface.OnClickListener() {
                    //  Einträge

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        switch (which) {

                            case 0:


                                ////////////////Check permission
                                if (ActivityCompat.checkSelfPermission(getActivity(),android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                                    /////Start Copy File to storage
                                    try{
                                        // mkdirs returns false without throwing when the folder
                                        // already exists, so repeated shares still reach the copy
                                        // step.
                                        ordnerfile.mkdirs();
                                        try {


                                            is1 = getResources().openRawResource(soundId[ lv1.getPositionForView(view)]);
                                            // Opening the stream truncates any earlier copy at
                                            // soundfile before the new clip is written.
                                            fos = new FileOutputStream(soundfile);





                                            // read returns -1 at the end of the resource, which
                                            // ends the loop. Example: a 2500-byte clip is read as
                                            // 1024, 1024 and 452 bytes, giving three writes before
                                            // read returns -1.
                                            while ((zwischenspeicher = is1.read(byte1)) > 0) {
                                                // Only the first zwischenspeicher bytes are written,
                                                // because the last chunk usually does not fill the
                                                // whole buffer.
                                                fos.write(byte1, 0, zwischenspeicher);
                                            }

                                            // Both streams are closed before the chooser opens so
                                            // the full file is on disk before another app reads
                                            // it.
                                            is1.close();
                                            fos.close();


                                            /////////////////
                                            ///////Intent to teilen

                                            teilintent = new Intent(android.content.Intent.ACTION_SEND);
                                            // A wildcard audio type lets any app that accepts
                                            // audio appear in the chooser.
                                            teilintent.setType("audio/*");
                                            teilintent.putExtra(Intent.EXTRA_STREAM, urisound);


                                            // createChooser makes the picker appear on every share
                                            // instead of reusing a default app, and its title
                                            // names the clip being shared.
                                            startActivity(Intent.createChooser(teilintent, "Share:   - " + soundnamen[ lv1.getPositionForView(view)] + " -"));

                                            ///////////////
                                            ///End
                                            ///////////////








                                        } catch (Exception e) {




                                            // Any failure while opening, reading, writing or
                                            // starting the chooser ends here, with the shared file
                                            // possibly only partly written.
                                            e.printStackTrace();
                                            // The copy may have failed with both streams still open.
                                            try { is1.close(); fos.close(); } catch (Exception e1) { }



                                            ////////
                                            ///ERROR als Dialog Anzeigen
                                            AlertDialog.Builder errorbuilder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                            // OK only closes the dialog, while Get Access checks
                                            // the permission again and requests it if it is
                                            // missing.
                                            errorbuilder.setTitle("Error")
                                                    .setMessage("Unknown Error")
                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    })
                                                    .setNegativeButton("Get Access", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The permission is checked again because it may
                                                            // have changed since the long press; if it is
                                                            // granted, only a notice is shown.
                                                            if (ActivityCompat.checkSelfPermission(getActivity(),android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                                                AlertDialog.Builder permissionbuilder = new AlertDialog.Builder(getActivity());
                                                                permissionbuilder.setTitle("")
                                                                        .setMessage("The App already has access to the external storage!")
                                                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                dialog.dismiss();
                                                                            }
                                                                        });
                                                                permissionbuilder.show();
                                                            } else {
                                                                // The result of this request goes to the hosting
                                                                // activity with
                                                                // REQ_CODE_EXTERNAL_STORAGE_PERMISSION. Nothing here
                                                                // retries the share, so after granting, the user has
                                                                // to long-press again.
                                                                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},REQ_CODE_EXTERNAL_STORAGE_PERMISSION);
                                                            }

                                                            dialog.dismiss();
                                                        }
                                                    });
                                            errorbuilder.show();









                                        }


                                    }
                                    catch (Exception e1){

                                        // Reached only by exceptions the inner handler does not
                                        // absorb, such as one from mkdirs or one thrown inside the
                                        // inner catch block itself.
                                        e1.printStackTrace();
                                        ////////
                                        ///ERROR als Dialog Anzeigen
                                        AlertDialog.Builder errorbuilder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                        errorbuilder.setTitle("Error")
                                                .setMessage("There was an unknown Error while copying Data into the external Storage")
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The package Uri selects this app's system settings
                                                        // page, where the storage permission can be switched
                                                        // on by hand.
                                                        startActivityForResult(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName())), 0);
                                                        dialog.dismiss();
                                                    }
                                                });
                                        errorbuilder.show();



                                    }

                                    /////End Copy File to Storage

                                }

                                // In case the permission is not granted an error will be displayed which asks the user for access to the external storage. Additionally the app tries to ask for access in case the app hasn't.
                                //Wenn die Berechtigung auf Zugriff auf den external Storage noch nicht
                                //erteilt ist, wie im oberen Fall, dann wird ein Fehler angezeigt. Als
                                //Lösung wird dabei der Zugriff auf den external Storage vorgeschlagen.
                                //Dabei versucht die App dann die Berechtigung auf Zugriff auf den
                                //External Storage abzufragen. Das geschieht aber nur wenn die App keine
                                //Zugriffsrechte hat. Andernfalls wird ein Dialog angezeigt.

                                else {


                                    ///////////Dialog bauen in Falle das permission fehlt

                                    AlertDialog.Builder errorbuilder = new AlertDialog.Builder(getActivity());
                                    // cancel is placed on the positive button and Get Access on
                                    // the negative one, so Get Access shows up in the negative
                                    // button's slot.
                                    errorbuilder.setTitle("Error")
                                            .setMessage("Looks like the app doesn't have access to the external storage. Enable access to share sound files with other apps. (The app will never access your private data!)")
                                            .setPositiveButton("cancel", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setNegativeButton("Get Access", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Uses the same logic as the error dialog above:
                                                    // show a notice if access is already granted,
                                                    // otherwise ask for it.
                                                    if (ActivityCompat.checkSelfPermission(getActivity(),android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                                        AlertDialog.Builder permissionbuilder = new AlertDialog.Builder(getActivity());
                                                        permissionbuilder.setTitle("")
                                                                .setMessage("The App already has Access to the external storage!")
                                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                        permissionbuilder.show();
                                                    } else {
                                                        // Android answers at once with a denial and shows no
                                                        // prompt when the user has chosen not to be asked
                                                        // again.
                                                        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},REQ_CODE_EXTERNAL_STORAGE_PERMISSION);
                                                    }

                                                    dialog.dismiss();
                                                }
                                            });
                                    errorbuilder.show();






                                    ////////Ende der Permission Abfrage


                                }



                                // Without this break, control would fall into case 1 and also open
                                // the video after a share.
                                break;

                            case 1:

                                //Auf youtube video öffnen
                                Uri webvideo = Uri.parse(""+links[ lv1.getPositionForView(view)]);
                                // ACTION_VIEW on an https Uri lets the system pick a browser or
                                // video app; concatenating the empty string leaves the link
                                // unchanged.
                                Intent gotowebvideo = new Intent(Intent.ACTION_VIEW,webvideo);
                                startActivity(gotowebvideo);
                                break;

                            case 2:

                                //Auf youtube Kanal Page öffnen
                                Uri webuser = Uri.parse(""+linkskanal[ lv1.getPositionForView(view)]);
                                // Works like case 1 but uses the channel link stored at the same
                                // index.
                                Intent gotowebuser = new Intent(Intent.ACTION_VIEW,webuser);
                                startActivity(gotowebuser);
                                break;

                            // Nothing checks for duplicates, so choosing this twice for one clip
                            // appends it twice to both favourites lists.
                            case 3: //Der Sound wird zu den Favoriten hinzugefügt

                                //Sound Namen toevoegen
                                TabFav.soundnamen1.add(soundnamen[ lv1.getPositionForView(view)]);

                                //Sound toevoegen
                                TabFav.soundId1.add(soundId[ lv1.getPositionForView(view)]);


                                // This needs TabFav.listadapter1 to exist already, or it throws.
                                // MainActivity keeps every tab alive for that.
                                TabFav.listadapter1.notifyDataSetChanged();


                                //SnackBar um hinzufügen zu den Favoriten anzuzeigen
                                Snackbar.make(getView(),"Added "+"\""+soundnamen[ lv1.getPositionForView(view)]+"\""+" to Favorites",Snackbar.LENGTH_SHORT).show();
                                // Both lists are saved after every add under the same key in two
                                // separate preference files, so names and IDs stay paired by index
                                // when read back.
                                writeList(getContext(),TabFav.soundnamen1,"prefix");
                                writeList2(getContext(),TabFav.soundId1,"prefix");
                                break;








                        }
                    }
                });

                // Long-click returns right after show; the chosen action runs later in the
                // dialog's click listener.
                builder.show();

                //return true sorgt dafür das onItemClick nicht auch noch aktiviert wird
                return true;


            }



        });



        // The super call comes after the listeners are set; the order does not matter here because
        // Fragment's own onViewCreated is empty.
        super.onViewCreated(view, savedInstanceState);
    }







    //Methoden um die Liste zu speichern
    public static void writeList(Context context, List<String> list, String key) {
        // Entries are stored as key_0 to key_(n-1) plus key_size. The old size is read first so
        // that every earlier entry is removed before the new ones are written.
        SharedPreferences prefs = context.getSharedPreferences("YourApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int size = prefs.getInt(key + "_size", 0);
        // Example: a stored size of 5 and a list of 3 removes key_0 to key_4, writes key_0 to
        // key_2 and sets key_size to 3, so no stale key_3 or key_4 is left behind. An empty list
        // removes everything and stores size 0.
        for (int i = 0; i < size; i++)
            editor.remove(key + "_" + i);
        for (int i = 0; i < list.size(); i++)
            editor.putString(key + "_" + i, list.get(i));
        editor.putInt(key + "_size", list.size());
        // commit applies all removals and puts together in one write on the calling thread; its
        // boolean result is not checked.
        editor.commit();
    }

    public static void writeList2(Context context, List<Integer> list, String key) {
        // Uses a separate preference file from writeList, so the same key can be reused for the ID
        // list without overwriting the names.
        SharedPreferences prefs = context.getSharedPreferences("YourApp2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int size = prefs.getInt(key + "_size", 0);
        for (int i = 0; i < size; i++)
            editor.remove(key + "_" + i);
        for (int i = 0; i < list.size(); i++)
            editor.putString(key + "_" + i, String.valueOf(list.get(i)));
        editor.putInt(key + "_size", list.size());
        editor.commit();
    }

}
