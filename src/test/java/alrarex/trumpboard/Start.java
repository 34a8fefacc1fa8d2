package alrarex.trumpboard;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the app in its host, Robolectric, and prints what the main
 * screen shows. Not a test; surefire runs it only when named with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Host.launch();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        for (int t = 0; t < tabs.getTabCount(); t++) {
            System.out.println("== " + tabs.getTabAt(t).getText());
            View view = activity.tabs[t].getView();
            ListView list = view.findViewById(R.id.listView1);
            for (int row = 0; list != null && row < list.getCount(); row++) {
                System.out.println("   " + list.getItemAtPosition(row));
            }
        }
    }
}
