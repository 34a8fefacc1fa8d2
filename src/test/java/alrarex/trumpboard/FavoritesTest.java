/*
 * Robolectric tests of the favorites flow. The first adds one sound from a list tab and one from
 * the search screen. It then checks that the favorites tab shows both in order without a reload,
 * checks the two preference files, relaunches and plays a reloaded entry. The second adds two
 * sounds, removes one, and checks the shorter lists on screen, in memory and in both files.
 */
package alrarex.trumpboard;

import static alrarex.trumpboard.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void addedFavoritesShowAtOnceAndSurviveARestart() {
        MainActivity activity = launch();
        TabFour sounds = (TabFour) activity.tabs[2];
        // Row 1, dialog item 1 adds to favorites; the tab answers with a snackbar, while the
        // search screen below answers with a toast.
        longPress(list(activity, 2), 1, 1);
        assertEquals("Added \"" + sounds.soundnamen[1] + "\" to Favorites", snackbar(activity));

        Main2Activity search = Robolectric.buildActivity(Main2Activity.class).setup().get();
        longPress(search.lv1, 0, 1);
        assertEquals("Added \"" + search.soundnamen[0] + "\" to Favorites", ShadowToast.getTextOfLatestToast());

        ListView favorites = list(activity, 5);
        assertEquals(2, favorites.getCount());
        assertEquals(sounds.soundnamen[1], favorites.getItemAtPosition(0));
        assertEquals(search.soundnamen[0], favorites.getItemAtPosition(1));
        SharedPreferences names = activity.getSharedPreferences("YourApp", Context.MODE_PRIVATE);
        SharedPreferences ids = activity.getSharedPreferences("YourApp2", Context.MODE_PRIVATE);
        assertEquals(2, names.getInt("prefix_size", 0));
        assertEquals(search.soundnamen[0], names.getString("prefix_1", null));
        // Ids are saved as decimal strings under the same index as their names.
        assertEquals(String.valueOf(search.soundId[0]), ids.getString("prefix_1", null));

        // The lists are static and outlive the first activity, so clearing them makes the second
        // launch prove that it reads from the files.
        TabFav.soundnamen1.clear();
        TabFav.soundId1.clear();
        MainActivity restarted = launch();
        favorites = list(restarted, 5);
        assertEquals(Arrays.asList(sounds.soundnamen[1], search.soundnamen[0]), TabFav.soundnamen1);
        assertEquals(2, favorites.getCount());
        tap(favorites, 1);
        // Row 1 plays the search screen's sound, so the ids came back in the same order as the
        // names.
        assertEquals(search.soundId[0], playing());
    }

    @Test
    public void removingAFavoriteSavesTheShorterLists() {
        MainActivity activity = launch();
        TabSeven more = (TabSeven) activity.tabs[4];
        longPress(list(activity, 4), 0, 1);
        pass();
        longPress(list(activity, 4), 2, 1);
        pass();

        ListView favorites = list(activity, 5);
        // Item 0 is the only dialog item here, Remove from Favorites.
        longPress(favorites, 0, 0);
        assertEquals("Removed \"" + more.soundnamen[0] + "\" from Favorites", snackbar(activity));
        assertEquals(1, favorites.getCount());
        assertEquals(more.soundnamen[2], favorites.getItemAtPosition(0));
        assertEquals(Collections.singletonList(more.soundId[2]), TabFav.soundId1);
        for (String file : new String[]{"YourApp", "YourApp2"}) {
            SharedPreferences prefs = activity.getSharedPreferences(file, Context.MODE_PRIVATE);
            assertEquals(1, prefs.getInt("prefix_size", 0));
            // One entry is left, so index 1 must no longer be stored in either file.
            assertFalse(prefs.contains("prefix_1"));
        }
        assertEquals(String.valueOf(more.soundId[2]), activity.getSharedPreferences("YourApp2", Context.MODE_PRIVATE).getString("prefix_0", null));
    }
}
