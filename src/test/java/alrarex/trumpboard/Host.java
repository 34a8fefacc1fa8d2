package alrarex.trumpboard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Test helpers: start the app in Robolectric and drive it the way a user does.
 */
final class Host {

    static MainActivity launch() {
        // The host's part: Robolectric's player needs to be told how long each sound is.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(200, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a shown snackbar time out, so that the next one is the only one on screen. */
    static void pass() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    static ListView list(MainActivity activity, int tab) {
        return (ListView) activity.tabs[tab].getView().findViewById(R.id.listView1);
    }

    static void tap(ListView list, int row) {
        shadowOf(list).performItemClick(row);
        idle();
    }

    /** Long-presses a row and picks an item of the dialog that opens. */
    static void longPress(ListView list, int row, int item) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    static void button(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    /** Picks an item of the action bar menu, as a tap on it does. */
    static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** The sound that the shared player plays. */
    static int playing() {
        assertTrue(MainActivity.mp.isPlaying());
        return shadowOf(MainActivity.mp).getSourceResId();
    }

    static String snackbar(Activity activity) {
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
