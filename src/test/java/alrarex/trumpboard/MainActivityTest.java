/*
 * Robolectric checks of the main screen: six tabs in a fixed class order with titles, and a shared
 * player that exists but is idle. They also cover taps on list tabs playing their own rows, the
 * stop and search menu items, and the four start-screen buttons, both long-pressed for their names
 * and clicked for their actions.
 */
package alrarex.trumpboard;

import static alrarex.trumpboard.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsSixTabsAndHoldsAPlayer() {
        MainActivity activity = launch();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(6, tabs.getTabCount());
        Class<?>[] order = {TabOne.class, TabTwo.class, TabFour.class, TabSix.class, TabSeven.class, TabFav.class};
        for (int t = 0; t < 6; t++) {
            assertEquals(order[t], activity.tabs[t].getClass());
            assertFalse(tabs.getTabAt(t).getText().toString().isEmpty());
        }
        assertTrue(tabs.getTabAt(0).isSelected());
        assertNotNull(MainActivity.mp);
        assertFalse(MainActivity.mp.isPlaying());
    }

    @Test
    public void tapPlaysTheRowsOwnSound() {
        MainActivity activity = launch();
        // soundIds[t] belongs to tab t + 1, so the loop taps row 2 of tabs 1 to 4, and each of
        // those tabs needs at least three rows.
        int[][] soundIds = {((TabTwo) activity.tabs[1]).soundId, ((TabFour) activity.tabs[2]).soundId,
                ((TabSix) activity.tabs[3]).soundId, ((TabSeven) activity.tabs[4]).soundId};
        for (int t = 0; t < 4; t++) {
            tap(list(activity, t + 1), 2);
            assertEquals(soundIds[t][2], playing());
        }
    }

    @Test
    public void stopLeavesAFreshPlayerAndSearchOpensTheSearchScreen() {
        MainActivity activity = launch();
        // Tapping first starts a sound, so stop has a playing player to replace.
        tap(list(activity, 3), 0);
        menu(activity, R.id.action_stop);
        assertNotNull(MainActivity.mp);
        assertFalse(MainActivity.mp.isPlaying());
        assertEquals(R.raw.alltalk, shadowOf(MainActivity.mp).getSourceResId());

        menu(activity, R.id.action_search);
        assertEquals(Main2Activity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void startScreenButtonsNameTheirActionsOnLongPress() {
        MainActivity activity = launch();
        View start = activity.tabs[0].getView();
        // ids and texts pair by index; pass() between presses lets each snackbar time out, so
        // snackbar() reads only the newest one.
        int[] ids = {R.id.e, R.id.i, R.id.j, R.id.f};
        String[] texts = {"Play Random Sound", "Share Google Play Link", "Settings", "About"};
        for (int b = 0; b < 4; b++) {
            start.findViewById(ids[b]).performLongClick();
            idle();
            assertEquals(texts[b], snackbar(activity));
            pass();
        }
    }

    @Test
    public void startScreenButtonsDoTheirActions() {
        MainActivity activity = launch();
        View start = activity.tabs[0].getView();

        start.findViewById(R.id.e).performClick();
        // The random pick cannot be predicted, so the test checks only the resource type of what
        // plays.
        assertEquals("raw", activity.getResources().getResourceTypeName(playing()));

        start.findViewById(R.id.i).performClick();
        // Share goes through a chooser, which wraps the real send intent as EXTRA_INTENT.
        Intent send = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=alrarex.trumpboard", send.getStringExtra(Intent.EXTRA_TEXT));

        start.findViewById(R.id.j).performClick();
        Intent settings = started(activity);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:alrarex.trumpboard", settings.getDataString());

        start.findViewById(R.id.f).performClick();
        idle();
        assertEquals("About", shadowOf(dialog()).getTitle().toString());
        // The test uses contains rather than equals, because the message starts with the app name
        // and a line break.
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("Version 1.0"));
    }
}
