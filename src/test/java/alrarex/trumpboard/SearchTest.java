/*
 * Tests the search screen, opened the way the menu opens it. Typed text filters the list, empty
 * text hides the list and the clear icon, and the clear icon empties the field. A found row plays
 * its own sound, stop replaces the player, and the home item finishes the screen.
 */
package alrarex.trumpboard;

import static alrarex.trumpboard.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private Main2Activity open() {
        MainActivity main = launch();
        menu(main, R.id.action_search);
        // Built from the intent MainActivity actually started, so the screen receives what the
        // menu path sends.
        Main2Activity search = Robolectric.buildActivity(Main2Activity.class, started(main)).setup().get();
        idle();
        return search;
    }

    /** Types into the search field and waits for the list's filter, which runs on its own thread. */
    private List<String> type(Main2Activity search, String text) throws InterruptedException {
        int before = search.listadapter.getCount();
        ((EditText) search.findViewById(R.id.inputSearch)).setText(text);
        // Up to 200 waits of 10 ms, about two seconds; text that leaves the count unchanged waits
        // the whole time and then reads the list as it stands.
        for (int wait = 0; wait < 200 && search.listadapter.getCount() == before; wait++) {
            Thread.sleep(10);
            idle();
        }
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = search.lv1.getAdapter();
        for (int row = 0; row < adapter.getCount(); row++) {
            rows.add((String) adapter.getItem(row));
        }
        return rows;
    }

    @Test
    public void typingFiltersAndClearingHidesTheList() throws Exception {
        Main2Activity search = open();
        // chi finds China 2 and go to China, so the filter ignores case and matches more than the
        // start of a name.
        List<String> rows = type(search, "chi");
        assertTrue(rows.contains("China 2"));
        assertTrue(rows.contains("go to China"));
        assertTrue(!rows.contains("Yes"));
        assertEquals(View.VISIBLE, search.lv1.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.imageView5).getVisibility());

        type(search, "");
        assertEquals(View.INVISIBLE, search.lv1.getVisibility());
        assertEquals(View.INVISIBLE, search.findViewById(R.id.imageView5).getVisibility());

        type(search, "yes");
        // Text is typed first so the clear icon is visible and has something to clear.
        search.findViewById(R.id.imageView5).performClick();
        assertEquals("", ((EditText) search.findViewById(R.id.inputSearch)).getText().toString());
        assertEquals(View.VISIBLE, search.text1.getVisibility());
    }

    @Test
    public void tapPlaysTheFoundSoundAndStopReplacesThePlayer() throws Exception {
        Main2Activity search = open();
        type(search, "go to");
        tap(search.lv1, 0);
        assertEquals("go to China", search.lv1.getItemAtPosition(0));
        // Filtered row 0 must resolve to index 9 of the full soundId array, not to index 0.
        assertEquals(search.soundId[9], playing());

        menu(search, R.id.action_stop);
        assertTrue(!MainActivity.mp.isPlaying());
        assertEquals(R.raw.alltalk, shadowOf(MainActivity.mp).getSourceResId());
    }

    @Test
    public void upClosesTheSearchScreen() {
        Main2Activity search = open();
        shadowOf(search).clickMenuItem(android.R.id.home);
        assertTrue(search.isFinishing());
    }
}
