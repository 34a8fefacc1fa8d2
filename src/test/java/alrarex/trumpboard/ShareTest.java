/*
 * Tests dialog item 0, share, on the list tabs and the search screen, and the remix tab's link
 * items. With write permission granted, a row's raw sound is copied byte for byte to
 * trumpboard/sound.mp3 in external storage and sent as that file's URI through a chooser. Without
 * the permission, an Error dialog appears, and its negative button leads to a permission request
 * with code 45.
 */
package alrarex.trumpboard;

import static alrarex.trumpboard.Host.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareCopiesTheRowsSoundIntoTrumpboardFolder() throws Exception {
        MainActivity activity = launch();
        // The permission is granted before the press; the next test covers the path without it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        longPress(list(activity, 3), 4, 0);

        File shared = new File(Environment.getExternalStorageDirectory(), "trumpboard/sound.mp3");
        InputStream raw = activity.getResources().openRawResource(((TabSix) activity.tabs[3]).soundId[4]);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // Reads the raw resource one byte at a time to build the expected file content.
        for (int b; (b = raw.read()) != -1; ) {
            expected.write(b);
        }
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(shared.toPath()));

        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The other list tabs and the search screen hand on the same file URI.
        for (int tab : new int[]{1, 2, 4}) {
            // Row 0 of tabs 1, 2 and 4 each write to the same sound.mp3, so the URI stays the
            // same.
            longPress(list(activity, tab), 0, 0);
            send = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // Built without an intent; its share must reach the same file too.
        Main2Activity search = Robolectric.buildActivity(Main2Activity.class).setup().get();
        longPress(search.lv1, 0, 0);
        send = started(search).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareWithoutPermissionAsksForItWithCode45() {
        MainActivity activity = launch();
        // No permission is granted in this test.
        longPress(list(activity, 3), 0, 0);
        assertEquals("Error", shadowOf(dialog()).getTitle().toString());
        button(DialogInterface.BUTTON_NEGATIVE);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(45, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void remixOpensItsVideoAndItsCreatorsChannel() {
        MainActivity activity = launch();
        TabTwo remixes = (TabTwo) activity.tabs[1];

        // On the remix tab, item 1 opens links[row] and item 2 opens linkskanal[row]; rows 3 and 1
        // check that the row index picks the entry.
        longPress(list(activity, 1), 3, 1);
        Intent video = started(activity);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(remixes.links[3], video.getDataString());

        longPress(list(activity, 1), 1, 2);
        Intent channel = started(activity);
        assertEquals(Intent.ACTION_VIEW, channel.getAction());
        assertEquals(remixes.linkskanal[1], channel.getDataString());
    }
}
