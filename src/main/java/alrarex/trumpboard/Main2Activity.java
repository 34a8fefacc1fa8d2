/*
 * Lets the user search a fixed list of sound titles and then play, share or favorite the matching
 * sound. Titles in soundnamen and raw resource ids in soundId are parallel arrays. A tap or long
 * press maps the filtered row back to an index in them, and playback goes through the static
 * player MainActivity.mp, which is released and replaced on each play. A long press opens a dialog
 * that either copies the raw sound to sound.mp3 on external storage and offers it to other apps,
 * or appends it to TabFav's lists and saves them with writeList and writeList2. The search field's
 * text watcher drives the filter and shows or hides the list, the hint text and the reset image.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class Main2Activity extends AppCompatActivity {

    public ArrayAdapter<String> listadapter;
    public ListView lv1;
    public TextView text1;
    EditText inputSearch1;
    public Intent teilintent;
    public FileOutputStream fos;
    public InputStream is1;
    /**
     * Computed when the activity object is constructed, so it uses the external storage directory
     * of that moment. Every share writes to the same sound.mp3, replacing the previous copy.
     */
    public String ordnerpfad = Environment.getExternalStorageDirectory() + "/trumpboard";
    public String soundpfad = ordnerpfad+ "/sound.mp3";
    public File ordnerfile = new File(ordnerpfad);
    public File soundfile = new File(soundpfad);
    /**
     * File URI handed to the share chooser; it always points at soundfile, whose contents are
     * rewritten before each share.
     */
    public Uri urisound = Uri.fromFile(soundfile);
    /**
     * Copy buffer: each read moves at most 1024 bytes, and zwischenspeicher holds how many bytes
     * the last read returned so only that many are written.
     */
    public byte[] byte1 = new byte[1024];
    public int zwischenspeicher = 0;

    final int REQ_CODE_EXTERNAL_STORAGE_PERMISSION = 45;

    /**
     * Titles shown in the list. Entry q must belong to entry q of soundId. At least one title
     * appears twice, and titles that differ only in case count as different because the lookups
     * use equals.
     */
    public String[] soundnamen = {"I would build a great wall song","Donald Trump - Havana","We Are Number One but it's bing-bonged by Donald Trump","Donald Trump ft. Daft Punk - China, China","Bigger Better Stronger - Donald Trump Remix","Donald Trump sings a poem (The Fat Wall)","Donald Trump - Night of Nights (Wall of Walls)","Donald Trump - Numa Numa Wall","I've been saying China","go to China","is the new China btw","a Job in China","China is over here","i love China","i love China 2","China, China, China","it is China to me","buy from China, that's great","people in China","the last time China","China","China 2","China 3","China 4","China 5","China 6","China 7","China 8","China 9 ","China 10","China 11","China 12","I made a lot of money in Atlanta City","let's say China","I beat China all the Time","we can't beat Mexico at the border","a nice car factory in Mexico","congratulations","I said congratulations","it doesn't exist folks","Donald Trump","we don't beat China in trade","we don't beat Japan","we don't know","we don't win anymore","I fully understand","we have to make our Country great again","have to get going","I don't think it's gonna happen","I'm sorry","it can happen","Japan!","Mexico!","you are not a nice Person","it only makes common sense","President Trump","then theres something wrong with you","I'm gonna tell you a couple of storys","I will tell you this","Thank you!","Thank you very much!","our country is in serious trouble","We don't have victories anymore!","we really do","what I say is, what I say","we don't know whats happening","sounds good, doesn't work","never gonna happen","we are in a bubble","big, fat, ugly bubble","sounds good, doesn't work (full)","was that a dog?","the american dream... is dead","if i'm not right","I run I win","I stick up","wrong","low energy","political bullshit","you have to speak english","she killed people because of stupidity","I'm really rich","sit down","bing bing bong","I don't know what I said","I've been watching you","millions of dollars","I love my life","a small loan","Mexican Government","When do we beat Mexico at the border?","And now they are beating us","that truly has no clue","I don't think they like me very much","Mexico PAY","They not sending their best","People that have lots of problems","we must protect our borders","destroying our companys, stealing our jobs","they bringing drugs, they bringing crime","mexico is sending","we need to build a wall","our money going out","and it has to be build quickly","big beautiful door in wall","we need a wall","I love mexican people","I will build a great wall","Yes","No","Why?","Hello everyone!","I don't think it's gonna happen","We don't know","I am sorry","Like me","You're fired!","You're brilliant,...","You're the most amazing guy","Break it","Look at this guy!","We can't do anything right","Nothing better to do","Kai","Tiffany","Michelle","Sia","a small loan of 1 million dollars","Somebody from China","that's fine","well...","fantastic","Grab them by the...","What I say is TRUE"};



    /**
     * Raw sound resources, parallel to soundnamen. Inserting or removing an entry in one array
     * without the other shifts every later title onto the wrong sound.
     */
    public int[] soundId = {R.raw.iwouldbuildagreatwall, R.raw.trumphavana, R.raw.wearenumberonetrump, R.raw.china, R.raw.biggerbetter, R.raw.weneedtobuild, R.raw.nightofnight, R.raw.numanumawall, R.raw.ivebeen, R.raw.gotochina, R.raw.newchina, R.raw.jobchina, R.raw.chinaover1, R.raw.ilovechina1, R.raw.ilovechina2, R.raw.chinachinachina, R.raw.chinatome, R.raw.buyfromchina, R.raw.peopleinchina, R.raw.lastchina1, R.raw.china1, R.raw.china2, R.raw.china3, R.raw.china4, R.raw.china5, R.raw.china6, R.raw.china7, R.raw.china8, R.raw.china9, R.raw.china10, R.raw.china11, R.raw.china12, R.raw.alotofmoney, R.raw.beatchina, R.raw.beatchina2, R.raw.cantbeatmexico, R.raw.car, R.raw.congrat, R.raw.con2, R.raw.doesntexist, R.raw.donaldtrump, R.raw.dontbeat, R.raw.dontbeatjap, R.raw.dontknow, R.raw.dontwin, R.raw.fullyunderstand, R.raw.greatagain, R.raw.havetoget, R.raw.idontthink, R.raw.imsorry, R.raw.itcanhappen, R.raw.japan, R.raw.mexico, R.raw.notniceperson, R.raw.onlysense, R.raw.presidenttrump, R.raw.somethingwrong, R.raw.stories, R.raw.tellyouthis, R.raw.thankyou, R.raw.thankyouvery, R.raw.trouble, R.raw.victories, R.raw.wereallydo, R.raw.whatisay, R.raw.whatshappening, R.raw.soundsgood, R.raw.nevergonnahappen, R.raw.bubble, R.raw.uglybubble, R.raw.alltalk, R.raw.itshillary, R.raw.americandream, R.raw.ifimnotright, R.raw.iruniwin, R.raw.istickup, R.raw.wrong, R.raw.lowenergy, R.raw.bullshit, R.raw.speakenglish, R.raw.shekilled, R.raw.reallyrich, R.raw.sitdown, R.raw.bingbing, R.raw.idontknow, R.raw.watchingyou, R.raw.millionsofdollar1, R.raw.ilovemylife, R.raw.istartedof, R.raw.mexicangov, R.raw.whenbeatmexico, R.raw.beateco, R.raw.noclue, R.raw.dontlike, R.raw.mexicopay, R.raw.notsendingbest, R.raw.lotsofproblems, R.raw.mustprotect, R.raw.destroyjobs, R.raw.drugscrime, R.raw.mexico1, R.raw.weneedawall, R.raw.moneyout, R.raw.buildquickly, R.raw.legally, R.raw.buildawall, R.raw.ilovemex, R.raw.greatwall, R.raw.yes, R.raw.no, R.raw.why, R.raw.helloeveryone, R.raw.dontthinkhappen, R.raw.wedontknow, R.raw.iamsorry, R.raw.likeme, R.raw.yourefired, R.raw.brilliant, R.raw.mostamazing, R.raw.breakit, R.raw.lookatthisguy, R.raw.anythingright, R.raw.nothingbettertodo, R.raw.kai, R.raw.tiffany, R.raw.michelle, R.raw.sia, R.raw.smallloan, R.raw.somebody_from_china, R.raw.thats_fine, R.raw.well, R.raw.fantastic, R.raw.grabthem, R.raw.whatisaytrue};
    /**
     * Items of the long-press dialog; their indices 0 and 1 select the cases of the switch in the
     * dialog listener.
     */
    public String[] teilennamen = {"Share Sound", "Add to Favorites"};

    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        // Keeps the keyboard open on entry so a search can be typed at once; the same settings are
        // applied again after the layout is set.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchlayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputSearch1 = (EditText) findViewById(R.id.inputSearch);
        // Asks for the keyboard on the search field itself, in addition to the window-level soft
        // input mode.
        inputMethodManager.showSoftInput(inputSearch1, InputMethodManager.SHOW_IMPLICIT);
        lv1 = (ListView) findViewById(R.id.ListView1);
        text1 = (TextView) findViewById(R.id.text1);
        // The adapter wraps soundnamen, and its filter produces the narrowed rows, so positions
        // from the list view refer to the filtered rows, not to soundnamen.
        listadapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, soundnamen);
        lv1.setAdapter(listadapter);

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputSearch1.getWindowToken(), 0);
                // Stays 0 if no title matches; the equals check before playback then keeps the
                // first sound from being played by mistake.
                int i = 0;
                String itemValue = (String) parent.getItemAtPosition(position);

                // map the (possibly filtered) list entry back to its index in soundnamen
                // Equal titles are told apart by how many of them stand above the row.
                int gleiche = 0;
                for(int p=0;p<position;p++) { if(parent.getItemAtPosition(p).equals(itemValue)) { gleiche++; } }
                for(int q=0;q<soundnamen.length;q++) {
                    // gleiche-- compares before it decrements. With gleiche 1, the first equal
                    // title fails and drops the count to 0, the second equal title matches, and
                    // any later copies see a negative count and are skipped.
                    if(soundnamen[q].equals(itemValue) && gleiche-- == 0) { i=q; }
                }

                if(soundnamen[i].equals(itemValue)) {
                    // Calls release on whatever MainActivity.mp holds, so that field must hold a
                    // player before a row is tapped. Releasing first stops the previous sound and
                    // frees its resources.
                    MainActivity.mp.release();
                    // MediaPlayer.create returns an already prepared player, so start can follow
                    // at once.
                    MainActivity.mp = MediaPlayer.create(Main2Activity.this, soundId[i]);
                    MainActivity.mp.start();
                }
            }
        });

        lv1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id)
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputSearch1.getWindowToken(), 0);
                    int i = 0;
                    // Same title-to-index lookup as the tap handler, here only to title the
                    // dialog.
                    String itemValue = (String) parent.getItemAtPosition(position);

                    // Equal titles are told apart by how many of them stand above the row.
                    int gleiche = 0;
                    for(int p=0;p<position;p++) { if(parent.getItemAtPosition(p).equals(itemValue)) { gleiche++; } }
                    for(int q=0;q<soundnamen.length;q++) {
                        if(soundnamen[q].equals(itemValue) && gleiche-- == 0) { i=q; }
                    }
                    // Copied into a final local so the dialog's anonymous listener can read it.
                    final int finalI = i;


                    AlertDialog.Builder builder = new AlertDialog.Builder(Main2Activity.this);
                    builder.setTitle(soundnamen[finalI] + "");

                    builder.setItems(teilennamen, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            switch (which) {

                                case 0:
                                    // The lookup runs again when a dialog item is chosen, using
                                    // the captured position against the adapter's rows at that
                                    // moment.
                                    String itemValue = (String) parent.getItemAtPosition(position);
                                    int i = 0;

                                    // Equal titles are told apart by how many of them stand above the row.
                                    int gleiche = 0;
                                    for(int p=0;p<position;p++) { if(parent.getItemAtPosition(p).equals(itemValue)) { gleiche++; } }
                                    for(int q=0;q<soundnamen.length;q++) {
                                        if(soundnamen[q].equals(itemValue) && gleiche-- == 0) { i=q; }
                                    }
                                    if(soundnamen[i].equals(itemValue)) {
                                        // Sharing needs write access because the sound is first
                                        // copied to external storage; without it the else branch
                                        // explains this and offers to request access.
                                        if (ActivityCompat.checkSelfPermission(Main2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                            try {
                                                // Creates the trumpboard folder if needed. The
                                                // return value is ignored, so an existing folder is
                                                // fine and a failure to create it surfaces when the
                                                // output stream opens.
                                                ordnerfile.mkdirs();
                                                try {
                                                    is1 = getResources().openRawResource(soundId[i]);
                                                    // Opening the stream truncates any earlier
                                                    // sound.mp3, so the file holds only the chosen
                                                    // sound.
                                                    fos = new FileOutputStream(soundfile);
                                                    // read returns -1 at the end of the resource, which
                                                    // ends the loop.
                                                    while((zwischenspeicher=is1.read(byte1))>0) {
                                                        fos.write(byte1,0,zwischenspeicher);
                                                    }   is1.close(); fos.close();

                                                    // Both streams are closed before the intent is sent,
                                                    // so the receiving app gets the complete file.
                                                    teilintent = new Intent(Intent.ACTION_SEND);
                                                    teilintent.setType("audio/*");
                                                    // The sound travels as a file URI to whichever app
                                                    // the user picks in the chooser.
                                                    teilintent.putExtra(Intent.EXTRA_STREAM, urisound);
                                                    startActivity(Intent.createChooser(teilintent, "Teilen:   - " + soundnamen[i] + " -"));

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    // The copy may have failed with both streams still open.
                                                    try { is1.close(); fos.close(); } catch (Exception e1) { }
                                                    // German error dialog: OK just closes it, and the
                                                    // second button checks the storage permission.
                                                    AlertDialog.Builder Rückmeldung = new AlertDialog.Builder(Main2Activity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                                    Rückmeldung.setTitle("Fehler").setMessage("Es gab ein Problem!").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    }).setNegativeButton("Problem ermitteln", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            // Checks again because access can change while
                                                            // dialogs are open. If it is granted, the user is
                                                            // only told so; otherwise the system permission
                                                            // prompt is requested.
                                                            if (ActivityCompat.checkSelfPermission(Main2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                                                AlertDialog.Builder akzeptiert = new AlertDialog.Builder(Main2Activity.this);
                                                                akzeptiert.setTitle("").setMessage("Die App hat bereits Zugriff auf den externen Speicher!").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                akzeptiert.show();
                                                            } else {
                                                                ActivityCompat.requestPermissions(Main2Activity.this,
                                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                                        REQ_CODE_EXTERNAL_STORAGE_PERMISSION);
                                                            }
                                                        // Runs in both branches, so the error dialog always
                                                        // closes after the button.
                                                        dialog.dismiss();
                                                        }
                                                    });
                                                    Rückmeldung.show();
                                                }
                                            } catch (Exception e) {
                                                // Reached for exceptions outside the inner try, for
                                                // example one thrown while creating the folder.
                                                e.printStackTrace();
                                                AlertDialog.Builder Rückmeldung = new AlertDialog.Builder(Main2Activity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                                Rückmeldung.setTitle("Fehler").setMessage("Es gab einen unbekannten Fehler beim kopieren in den externen Speicher!").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Opens this app's system settings page so storage
                                                        // access can be granted there by hand.
                                                        startActivityForResult(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())), 0);
                                                        dialog.dismiss();
                                                    }
                                                }); Rückmeldung.show();
                                            }
                                        } else {
                                    // Shown when write access is missing at share time. Cancel
                                    // closes it, and Get Access checks again and requests the
                                    // permission if it is still missing.
                                    AlertDialog.Builder no_access = new AlertDialog.Builder(Main2Activity.this);
                                    no_access.setTitle("Error").setMessage("Looks like the app doesn't have access to the external storage. Enable access to share sound files with other apps. (The app will never access your private data!)").setPositiveButton("cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("Get Access", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (ActivityCompat.checkSelfPermission(Main2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                                AlertDialog.Builder akzeptiert = new AlertDialog.Builder(Main2Activity.this);
                                                akzeptiert.setTitle("").setMessage("The App already has Access to the external storage!").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                akzeptiert.show();
                                            } else {
                                                ActivityCompat.requestPermissions(Main2Activity.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        REQ_CODE_EXTERNAL_STORAGE_PERMISSION);
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                    no_access.show();
                                        }
                                    }
                                    break;

                                case 1:
                            String itemValue1 = (String) parent.getItemAtPosition(position);
                            int i1 = 0;

                            // Equal titles are told apart by how many of them stand above the row.
                            int gleiche1 = 0;
                            // Same counting lookup as above, so a favorite added from a duplicated
                            // title gets the sound of the row that was pressed.
                            for(int p=0;p<position;p++) { if(parent.getItemAtPosition(p).equals(itemValue1)) { gleiche1++; } }
                            for(int q=0;q<soundnamen.length;q++) {
                                if(soundnamen[q].equals(itemValue1) && gleiche1-- == 0) { i1=q; }
                            }
                                    // Title and id are appended together, so TabFav's two lists
                                    // stay parallel in the same way as soundnamen and soundId.
                                    TabFav.soundnamen1.add(soundnamen[i1]);
                                    TabFav.soundId1.add(soundId[i1]);
                                    // Tells the favorites adapter that its data grew so its list
                                    // redraws with the new entry.
                                    TabFav.listadapter1.notifyDataSetChanged();
                                    // Uses the pressed row's window token to hide the keyboard
                                    // after the dialog choice.
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    // Both lists are rewritten in full under the key "prefix" on
                                    // every add, titles in one preference file and ids in another.
                                    writeList(Main2Activity.this, TabFav.soundnamen1, "prefix");
                                    writeList2(Main2Activity.this, TabFav.soundId1, "prefix");
                                    Toast.makeText(getBaseContext(), "Added \""+soundnamen[i1]+"\" to Favorites", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    });
                    builder.show();
                    return true; // consume the long click so no normal click follows
                }
        });

        // Links typing in the search field to the list: each change filters the rows, and an empty
        // field hides the list again.
        inputSearch1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Jumps back to the top row and hides the hint text as soon as an edit starts.
                lv1.setSelection(0);
                text1.setVisibility(View.INVISIBLE);
            }
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                ImageView resetimg = (ImageView) findViewById(R.id.imageView5);
                text1.setVisibility(View.INVISIBLE);
                // The query is lowercased before filtering. The adapter's filter runs
                // asynchronously, so the rows change shortly after the keystroke.
                Main2Activity.this.listadapter.getFilter().filter(cs.toString().toLowerCase());
                lv1.setVisibility(View.VISIBLE);
                lv1.setSelection(0);
                // The reset image appears whenever there is an edit, so the field can be cleared.
                resetimg.setVisibility(View.VISIBLE);

            }
            public void afterTextChanged(Editable arg0) {
                lv1.setSelection(0);
                // This runs after onTextChanged, so clearing the field leaves the list and reset
                // image hidden even though onTextChanged had just shown them.
                if(Main2Activity.this.inputSearch1.getText().toString().isEmpty()) {
                    ImageView resetimg = (ImageView) findViewById(R.id.imageView5);
                    lv1.setSelection(0);
                    lv1.setVisibility(View.INVISIBLE);
                    resetimg.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        // Returning true shows the inflated menu in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; the Up arrow is handled in onSupportNavigateUp.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Hides the keyboard before the activity closes so it does not stay on the screen it
        // returns to.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        finish();
        return true;
    }

    /**
     * Stops playback by releasing the shared player, then stores a new, unstarted player in
     * MainActivity.mp so the next release in the click handlers still has an object to act on.
     */
    public void stoppen(MenuItem v) {
    MainActivity.mp.release();
    MainActivity.mp = MediaPlayer.create(Main2Activity.this, R.raw.alltalk);
    }

    public void clearinhalt(View view) {
        // Setting empty text fires the text watcher, which hides the list and the reset image.
        inputSearch1.setText("");
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(inputSearch1, InputMethodManager.SHOW_IMPLICIT);
        ImageView resetimg = (ImageView) findViewById(R.id.imageView5);
        resetimg.setVisibility(View.INVISIBLE);
        // Must come after setText, because the watcher hides the hint text during that change.
        text1.setVisibility(View.VISIBLE);
    }

    /**
     * Saves a string list to the "YourApp" preference file as key_0, key_1, … plus key_size.
     * Example: with a stored size of 5 and a new list of 3, keys 0 to 4 are removed, keys 0 to 2
     * are written and key_size becomes 3, so no stale entries remain.
     */
    public static void writeList(Context context, List<String> list, String key) {
        final SharedPreferences preferences = context.getSharedPreferences("YourApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // The stored size from the last save tells how many old element keys to remove; 0 when
        // nothing was saved yet.
        int size = preferences.getInt(key + "_size", 0);

        for(int i=0; i < size; i++) {
            editor.remove(key + "_" + i);
        }

        // Removes and puts go into the same editor, and the puts win for keys 0 to 2, which both
        // remove and re-add.
        for(int i=0; i < list.size(); i++) {
            editor.putString(key + "_" + i, list.get(i));
        }

        // key_size cannot clash with an element key, because element keys end in digits.
        editor.putInt(key + "_size", list.size());

        // commit writes synchronously before returning; its success result is ignored.
        editor.commit();

    }

    /**
     * Same layout as writeList, but in the separate "YourApp2" file and for integer resource ids.
     */
    public static void writeList2(Context context, List<Integer> list, String key) {
        final SharedPreferences preferences = context.getSharedPreferences("YourApp2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        int size = preferences.getInt(key + "_size", 0);

        for(int i=0; i < size; i++) {
            editor.remove(key + "_" + i);
        }

        for(int i=0; i < list.size(); i++) {
            // Ids are stored as decimal strings, so a reader must parse them back into integers.
            editor.putString(key + "_" + i, String.valueOf(list.get(i)));
        }

        editor.putInt(key + "_size", list.size());

        editor.commit();

    }

}
