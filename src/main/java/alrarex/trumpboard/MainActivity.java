package alrarex.trumpboard;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Launcher: holds the shared player and shows the tabs in a ViewPager.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The one player every tab and the search screen release and replace.
     */
    public static MediaPlayer mp;

    public Fragment[] tabs = {new TabOne(), new TabTwo(), new TabFour(), new TabSix(), new TabSeven(), new TabFav()};
    public String[] tabnamen = {"Start", "Remixes", "Sounds", "Short", "More", "Favorites"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mp = MediaPlayer.create(MainActivity.this, R.raw.alltalk);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // All pages stay alive, so TabFav.listapdapter1 exists before any "Add to Favorites".
        viewPager.setOffscreenPageLimit(tabs.length - 1);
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
        mp.release();
        mp = MediaPlayer.create(MainActivity.this, R.raw.alltalk);
    }
}
