/*
 * Shows a list of sound titles and plays, shares or bookmarks the matching raw audio resource.
 * soundnamen and soundId are parallel arrays, so a list row's index picks both the title and the
 * resource. A tap replaces the player held in MainActivity.mp. A long press opens a two-item
 * dialog. The first item copies the resource to one fixed file on external storage and offers it
 * through a send chooser. The second appends the pair to TabFav's favorites lists and saves them
 * with writeList and writeList2. Sharing needs write access to external storage, and each failure
 * path shows a dialog that can request it again.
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

public class TabFour extends Fragment {
    View contentView;
    public ListView lv1;
    public ArrayAdapter<String> listadapter;
    SoundPool soundpool1;
    public Intent teilintent;
    public FileOutputStream fos ;
    public InputStream is1;


    /**
     * Row titles shown by the list. Index i must describe the resource at soundId[i], and both
     * arrays hold 59 entries, so a title added here needs a resource at the same position in
     * soundId.
     */
    public String[] soundnamen = {
            "He doesn't seem like a very bright Guy",
            "I made a lot of money in Atlanta City",
            "let's say China",
            "I beat China all the Time",
            "we can't beat Mexico at the border",
            "a nice car factory in Mexico",
            "congratulations",
            "I said congratulations",
            "it doesn't exist folks",
            "Donald Trump",
            "we don't beat China in trade",
            "we don't beat Japan",
            "we don't know",
            "we don't win anymore",
            "I fully understand",
            "we have to make our Country great again",
            "have to get going",
            "I don't think it's gonna happen",
            "I'm sorry",
            "it can happen",
            "Japan!",
            "Mexico!",
            "you are not a nice Person",
            "it only makes common sense",
            "President Trump",
            "then theres something wrong with you",
            "I'm gonna tell you a couple of storys",
            "I will tell you this",
            "Thank you!",
            "Thank you very much!",
            "our country is in serious trouble",
            "We don't have victories anymore!",
            "we really do",
            "what I say is, what I say",
            "we don't know whats happening",
            "sounds good, doesn't work",
            "never gonna happen",
            "we are in a bubble",
            "big, fat, ugly bubble",
            "sounds good, doesn't work (full)",
            "was that a dog?",
            "the american dream... is dead",
            "if i'm not right",
            "I run I win",
            "I stick up",
            "wrong",
            "low energy",
            "political bullshit",
            "you have to speak english",
            "she killed people because of stupidity",
            "I'm really rich",
            "sit down",
            "bing bing bong",
            "I don't know what I said",
            "I've been watching you",
            "millions of dollars",
            "I love my life",
            "a small loan",
            "small loan of 1 million dollars"};

    /**
     * Dialog items for a long press. Their order fixes the item index handled by the switch below:
     * 0 shares the sound and 1 adds it to favorites.
     */
    public String[] teilennamen ={
            "Share Sound",
            "Add to Favorites"
    };

    /**
     * Raw resources in the same order as soundnamen. For example, row 2 ("let's say China") plays
     * R.raw.beatchina and row 3 plays R.raw.beatchina2.
     */
    public int[] soundId = {
            R.raw.verybrightguy,
            R.raw.alotofmoney,
            R.raw.beatchina,
            R.raw.beatchina2,
            R.raw.cantbeatmexico,
            R.raw.car,
            R.raw.congrat,
            R.raw.con2,
            R.raw.doesntexist,
            R.raw.donaldtrump,
            R.raw.dontbeat,
            R.raw.dontbeatjap,
            R.raw.dontknow,
            R.raw.dontwin,
            R.raw.fullyunderstand,
            R.raw.greatagain,
            R.raw.havetoget,
            R.raw.idontthink,
            R.raw.imsorry,
            R.raw.itcanhappen,
            R.raw.japan,
            R.raw.mexico,
            R.raw.notniceperson,
            R.raw.onlysense,
            R.raw.presidenttrump,
            R.raw.somethingwrong,
            R.raw.stories,
            R.raw.tellyouthis,
            R.raw.thankyou,
            R.raw.thankyouvery,
            R.raw.trouble,
            R.raw.victories,
            R.raw.wereallydo,
            R.raw.whatisay,
            R.raw.whatshappening,
            R.raw.soundsgood,
            R.raw.nevergonnahappen,
            R.raw.bubble,
            R.raw.uglybubble,
            R.raw.alltalk,
            R.raw.itshillary,
            R.raw.americandream,
            R.raw.ifimnotright,
            R.raw.iruniwin,
            R.raw.istickup,
            R.raw.wrong,
            R.raw.lowenergy,
            R.raw.bullshit,
            R.raw.speakenglish,
            R.raw.shekilled,
            R.raw.reallyrich,
            R.raw.sitdown,
            R.raw.bingbing,
            R.raw.idontknow,
            R.raw.watchingyou,
            R.raw.millionsofdollar1,
            R.raw.ilovemylife,
            R.raw.istartedof,
            R.raw.smallloan};



    /**
     * Every share writes to this one path under the external storage root, so each new share
     * overwrites the file left by the previous one.
     */
    public String ordnerpfad = Environment.getExternalStorageDirectory()+"/trumpboard";
    public String soundpfad = ordnerpfad+"/sound.mp3";
    public File ordnerfile = new File(ordnerpfad);
    public File soundfile = new File(soundpfad);
    /**
     * Built once when the fragment is created and handed to every share intent as the stream to
     * send.
     */
    public Uri urisound = Uri.fromFile(soundfile);
    /**
     * Copy buffer. A 2500-byte resource is written in reads of 1024, 1024 and 452 bytes before
     * read reports the end.
     */
    public byte[] byte1 = new byte[1024];
    /**
     * Byte count returned by the latest read. A value of zero or less ends the copy loop.
     */
    public int zwischenspeicher=0;
    /**
     * Passed with each permission request so the activity's permission-result callback can tell
     * which request it is answering.
     */
    final int  REQ_CODE_EXTERNAL_STORAGE_PERMISSION = 45;





    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // attachToRoot is false because the fragment host adds the returned view to the container
         // itself.
         return inflater.inflate(R.layout.defaulttab, container, false);


    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {


        lv1 = (ListView) view.findViewById(R.id.listView1);

       // simple_list_item_1 shows each title as one text row, in array order.
       listadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, soundnamen);

        lv1.setAdapter(listadapter);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            // Looks the row up with getPositionForView and uses that position as the index into
            // soundId.
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


                // Releases the current player before creating the next, so a new tap cuts off a
                // sound still playing. This expects MainActivity.mp to already hold a player,
                // because release is called on it unconditionally.
                MainActivity.mp.release();
                MainActivity.mp = MediaPlayer.create(getActivity(), soundId[parent.getPositionForView(v)]);
                MainActivity.mp.start();



            }
        });

        lv1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View v, int position,
                                           long id) {

                // Builds a dialog titled with the pressed row's sound name that offers the
                // teilennamen actions.
                AlertDialog.Builder  builder1 = new AlertDialog.Builder(getActivity());
                builder1.setTitle(""+soundnamen[parent.getPositionForView(v)]);
                builder1.setItems(teilennamen, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item){
                            case 0:
                                   // The check runs when the item is chosen, since access can be
                                   // granted or revoked while the app is running.
                                   if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


                                       try {
                                           // Creates the trumpboard folder if needed. If the
                                           // folder cannot be made, opening the output stream
                                           // below throws and the inner catch shows its dialog.
                                           ordnerfile.mkdirs();
                                           try {
                                               // copy the raw sound to external storage so other apps can read it
                                               is1 = getResources().openRawResource(soundId[parent.getPositionForView(v)]);
                                               fos = new FileOutputStream(soundfile);
                                               // Loops until read returns -1 at the end of the
                                               // resource. Each pass writes only the bytes actually
                                               // read into the buffer.
                                               while ((zwischenspeicher = is1.read(byte1)) > 0) {
                                                   fos.write(byte1, 0, zwischenspeicher);
                                               }
                                               is1.close();
                                               fos.close();
                                               // The chooser lets the user pick the receiving app.
                                               // The stream extra points at the copied file, not at
                                               // the raw resource.
                                               teilintent = new Intent(Intent.ACTION_SEND);
                                               teilintent.setType("audio/*");
                                               teilintent.putExtra(Intent.EXTRA_STREAM, urisound);
                                               startActivity(Intent.createChooser(teilintent, "Share:   - " + soundnamen[parent.getPositionForView(v)] + " -"));

                                           } catch (Exception e) {
                                               // Any failure while opening the file, copying or
                                               // starting the chooser lands here.
                                               e.printStackTrace();
                                               // The copy may have failed with both streams still open.
                                               try { is1.close(); fos.close(); } catch (Exception e1) { }
                                               AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                               builder2.setTitle("Error").setMessage("Unknown Error").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                   @Override
                                                   public void onClick(DialogInterface dialog, int which) {

                                                   }
                                               }).setNegativeButton("Get Access", new DialogInterface.OnClickListener() {
                                                   @Override
                                                   public void onClick(DialogInterface dialog, int which) {


                                                       // Checked again on click. If access already exists
                                                       // the user only gets a notice; otherwise the system
                                                       // permission prompt is requested.
                                                       if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


                                                           AlertDialog.Builder builder22 = new AlertDialog.Builder(getActivity());
                                                           builder22.setTitle("").setMessage("The App already has access to the external storage!").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                               @Override
                                                               public void onClick(DialogInterface dialog, int which) {
                                                                   dialog.dismiss();
                                                               }
                                                           });
                                                           builder22.show();
                                                       } else {
                                                           // requestPermissions returns at once and the answer
                                                           // goes to the activity. Nothing here retries the
                                                           // share, so the user must long-press again.
                                                           ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_CODE_EXTERNAL_STORAGE_PERMISSION);
                                                       }



                                                       dialog.dismiss();
                                                   }
                                               });
                                               builder2.show();
                                           }

                                       } catch (Exception e) {
                                           // Reached when something outside the inner try throws,
                                           // such as mkdirs or the building of the inner error
                                           // dialog.
                                           e.printStackTrace();
                                           AlertDialog.Builder   builder2 = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                           builder2.setTitle("Error").setMessage("There was an unknown Error while copying Data into the external Storage").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                               @Override
                                               public void onClick(DialogInterface dialog, int which) {
                                                   // Opens this app's system settings page, where the
                                                   // user can grant storage access by hand. It is
                                                   // started with request code 0.
                                                   Intent  intentgetaccess = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
                                                  startActivityForResult(intentgetaccess, 0);

                                                   dialog.dismiss();
                                               }
                                           });
                                           builder2.show();
                                       }
                                   }
                                   else {
                                       // Without write access no copy is attempted, and this
                                       // dialog offers to request access.
                                       AlertDialog.Builder   builder2 = new AlertDialog.Builder(getActivity());
                                       builder2.setTitle("Error").setMessage("Looks like the app doesn't have access to the external storage. Enable access to share sound files with other apps. (The app will never access your private data!)").setPositiveButton("cancel", new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {

                                               dialog.dismiss();
                                           }
                                       }).setNegativeButton("Get Access", new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {


                                                // Same check as in the copy-error dialog, because
                                                // access may have changed while this dialog was
                                                // open.
                                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                                                   AlertDialog.Builder   builder22 = new AlertDialog.Builder(getActivity());
                                                   builder22.setTitle("").setMessage("The App already has Access to the external storage!").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                       @Override
                                                       public void onClick(DialogInterface dialog, int which) {
                                                           dialog.dismiss();
                                                       }
                                                   });
                                                         builder22.show();
                                           }
                                                   else {
                                                     ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_CODE_EXTERNAL_STORAGE_PERMISSION);}



                                               dialog.dismiss();
                                           }
                                       });
                                       builder2.show();
                                   }



                                break;
                            case 1:


                                   // Name and id are appended in the same order, so TabFav's two
                                   // lists stay aligned by index. Pressing the same row twice
                                   // appends a second pair.
                                   TabFav.soundnamen1.add(soundnamen[parent.getPositionForView(v)]);
                                   TabFav.soundId1.add(soundId[parent.getPositionForView(v)]);
                                   // Tells the favorites list view to redraw with the new entry.
                                   TabFav.listadapter1.notifyDataSetChanged();
                                Snackbar.make(getView(), "Added \"" + soundnamen[parent.getPositionForView(v)]+"\" to Favorites", Snackbar.LENGTH_SHORT).show();
                                // Both lists are saved under the same prefix but in separate
                                // preference files, so each is rebuilt from its own prefix_size
                                // and prefix_i keys.
                                TabFour.writeList(getContext(), TabFav.soundnamen1, "prefix");
                                TabFour.writeList2(getContext(), TabFav.soundId1, "prefix");
                                break;



                        }

                    }
                });
                builder1.show();

                // Returning true consumes the long press, so the click listener does not also play
                // the sound.
                return true;

            }
        });

        super.onViewCreated(view, savedInstanceState);
        }

    /**
     * Saves a string list in the YourApp preferences as keys prefix_0 to prefix_(n-1), plus
     * prefix_size. Keys up to the previously stored size are removed first, so shrinking from 5 to
     * 3 entries leaves no stale prefix_3 or prefix_4. An empty list stores size 0. commit writes
     * synchronously before the method returns.
     */
    public static void writeList(Context context, List<String> soundnamen1, String prefix) {
        SharedPreferences preferences = context.getSharedPreferences("YourApp",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        int size = preferences.getInt(prefix + "_size", 0);
        for (int i = 0; i < size; i++)
            editor.remove(prefix + "_" + i);

        for (int i = 0; i < soundnamen1.size(); i++)
            editor.putString(prefix + "_" + i, soundnamen1.get(i));
        editor.putInt(prefix + "_size", soundnamen1.size());

        editor.commit();


    }

    /**
     * Uses the same key scheme as writeList, but in the YourApp2 file and with each resource id
     * stored as its decimal string, so a reader must parse it back to an int. The separate file
     * keeps these keys from clashing with the names written under the same prefix.
     */
    public static void writeList2(Context context, List<Integer> soundId1, String prefix) {
        SharedPreferences preferences = context.getSharedPreferences("YourApp2",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        int size = preferences.getInt(prefix + "_size", 0);
        for (int i = 0; i < size; i++)
            editor.remove(prefix + "_" + i);

        for (int i = 0; i < soundId1.size(); i++)
            editor.putString(prefix + "_" + i, String.valueOf(soundId1.get(i)));
        editor.putInt(prefix + "_size", soundId1.size());

        editor.commit();
    }

}
