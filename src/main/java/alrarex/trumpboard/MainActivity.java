/*
 * Hosts a six-page tab pager over the fragment instances in tabs, titled from tabnamen by the same
 * index, and owns the static player that the pages and the search screen release and recreate
 * before each sound. onCreate creates that player on the alltalk resource without starting it, so
 * release has a player to act on from the first tap. The other public methods either act on the
 * shared player or leave the app: a random sound, a share chooser, the system details page and an
 * about dialog.
 */
package alrarex.trumpboard;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.lang.reflect.Field;
import java.util.Random;

/**
 * Launcher: holds the shared player and shows the tabs in a ViewPager.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The one player every tab and the search screen release and replace.
     */
    public static MediaPlayer mp;

    /**
     * Order matters: getItem and getPageTitle index both arrays by position, so they must stay the
     * same length and in step, and the tests reach pages by index, such as 5 for TabFav.
     */
    public Fragment[] tabs = {new TabOne(), new TabTwo(), new TabFour(), new TabSix(), new TabSeven(), new TabFav()};
    public String[] tabnamen = {"Start", "Remixes", "Sounds", "Short", "More", "Favorites"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mp = MediaPlayer.create(MainActivity.this, R.raw.alltalk);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // All pages stay alive, so TabFav.listadapter1 exists before any "Add to Favorites".
        viewPager.setOffscreenPageLimit(tabs.length - 1);
        // The adapter hands out the very instances stored in tabs, so code holding activity.tabs
        // reaches the fragments the pager shows.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabnamen[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(MainActivity.this, Main2Activity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void stoppen(MenuItem v) {
        // Release comes before create, and the new player is left unstarted: a silent player ready
        // for the next release.
        mp.release();
        mp = MediaPlayer.create(MainActivity.this, R.raw.alltalk);
    }

    public void zufallssound(View v) throws IllegalAccessException {
        // Every public field of R.raw holds an int resource id, read with getInt(null) because the
        // fields are static; with 40 fields, nextInt(40) picks an index from 0 to 39, each equally
        // likely.
        Field[] sounds = R.raw.class.getFields();
        mp.release();
        mp = MediaPlayer.create(MainActivity.this, sounds[new Random().nextInt(sounds.length)].getInt(null));
        mp.start();
    }

    public void linkteilen(View v) {
        Intent teilintent = new Intent(Intent.ACTION_SEND);
        teilintent.setType("text/plain");
        // For package alrarex.trumpboard the shared text ends in ?id=alrarex.trumpboard, as
        // MainActivityTest checks.
        teilintent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(teilintent, "Share Google Play Link"));
    }

    public void einstellungen(View v) {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
    }

    public void about(View v) throws PackageManager.NameNotFoundException {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        // The version comes from the installed package info; the OK button has no listener, so it
        // only closes the dialog.
        builder.setTitle("About").setMessage(getString(R.string.app_name) + "\nVersion "
                + getPackageManager().getPackageInfo(getPackageName(), 0).versionName).setPositiveButton("OK", null).show();
    }
}
