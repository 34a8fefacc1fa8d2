/*
 * Lists the saved favorite sounds, plays one on tap and removes one through a one-item dialog on
 * long press. Names and resource ids sit in two static parallel lists: entry i of soundnamen1
 * names the sound whose id is entry i of soundId1, so every change must touch both at the same
 * index. Each time the view is created, both lists are reloaded from the two preference files, and
 * each removal writes both back, so the files follow the lists. listadapter1 is static so other
 * screens can refresh this list after they append.
 */
package alrarex.trumpboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Favorites tab. The other tabs and the search screen append to soundnamen1 and soundId1 and save
 * both with writeList and writeList2; this tab reads them back and can remove entries.
 */
public class TabFav extends Fragment {
    public static List<String> soundnamen1 = new ArrayList<String>();
    public static List<Integer> soundId1 = new ArrayList<Integer>();
    /**
     * Replaced on every onViewCreated; it stays null until the first view is created.
     */
    public static ArrayAdapter<String> listadapter1;
    public String[] teilennamen = {"Remove from Favorites"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.defaulttab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The same lists are refilled, so the adapter below keeps showing them after every add.
        soundnamen1.clear();
        soundnamen1.addAll(readList(getContext(), "YourApp", "prefix"));
        soundId1.clear();
        // Ids are stored as decimal strings; an entry read back as null makes Integer.valueOf
        // throw NumberFormatException.
        for (String id : readList(getContext(), "YourApp2", "prefix")) {
            soundId1.add(Integer.valueOf(id));
        }

        ListView lv1 = (ListView) view.findViewById(R.id.listView1);
        listadapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, soundnamen1);
        lv1.setAdapter(listadapter1);

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes soundId1 directly, which works only while the two
                // lists stay aligned.
                MainActivity.mp.release();
                MainActivity.mp = MediaPlayer.create(getActivity(), soundId1.get(position));
                MainActivity.mp.start();
            }
        });

        lv1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int i, long id) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("" + soundnamen1.get(i));
                dialog.setItems(teilennamen, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String name = soundnamen1.remove(i);
                        // With an int argument, List.remove takes the index overload rather than
                        // remove(Object), so the id at position i is removed, not an id equal to
                        // i.
                        soundId1.remove(i);
                        listadapter1.notifyDataSetChanged();
                        Snackbar.make(getView(), "Removed \"" + name + "\" from Favorites", Snackbar.LENGTH_SHORT).show();
                        // Both files are rewritten after each removal; FavoritesTest expects the
                        // size to shrink and the now unused highest key to be gone.
                        TabTwo.writeList(getContext(), soundnamen1, "prefix");
                        TabTwo.writeList2(getContext(), soundId1, "prefix");
                    }
                });
                dialog.show();
                return true;
            }
        });

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Reads back a list saved by writeList (file "YourApp") or writeList2 (file "YourApp2").
     */
    public static List<String> readList(Context context, String file, String key) {
        // Each list is stored as key_size plus key_0 up to key_(size-1): size 2 with key prefix
        // reads prefix_0 and prefix_1. A missing size gives an empty list, and a missing entry
        // adds null.
        SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        int size = prefs.getInt(key + "_size", 0);
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            list.add(prefs.getString(key + "_" + i, null));
        }
        return list;
    }
}
