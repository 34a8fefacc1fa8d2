/*
 * Start-screen fragment that inflates the startscreen layout and gives each of its four image
 * buttons a long-press handler. Each handler shows a Snackbar naming the button's action: playing
 * a random sound, sharing a link, settings or about. Only long presses are handled here.
 */
package alrarex.trumpboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class TabOne extends Fragment {
      /**
       * They point at the buttons of this fragment's most recently created view.
       */
      public ImageButton btn1,btn2,btn3,btn4;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, leaving that step to the fragment host.
        return inflater.inflate(R.layout.startscreen, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        btn1 = (ImageButton) view.findViewById(R.id.e);
        btn1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The Snackbar is anchored to the fragment's root view from getView. Returning
                // true, as every handler here does, consumes the long press so no click follows
                // it.
                Snackbar.make(getView(), "Play Random Sound", Snackbar.LENGTH_LONG).show();
                return true;
            }
        });

        btn2 = (ImageButton) view.findViewById(R.id.i);
        btn2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Snackbar.make(getView(), "Share Google Play Link", Snackbar.LENGTH_LONG).show();
                return true;
            }
        });

        btn3 = (ImageButton) view.findViewById(R.id.j);

        btn3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {


                Snackbar.make(getView(), "Settings", Snackbar.LENGTH_LONG).show();
                return true;
            }
        });

        btn4 = (ImageButton) view.findViewById(R.id.f);

        btn4.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {



                Snackbar.make(getView(), "About", Snackbar.LENGTH_LONG).show();
                return true;
            }
        });

    }
}
