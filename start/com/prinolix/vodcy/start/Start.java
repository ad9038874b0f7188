package com.prinolix.vodcy.start;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.server.AppServer;
import com.prinolix.vodcy.ui.activity.HomeActivity;
import com.prinolix.vodcy.util.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric (the host here) against the server stand-in on the base_url
 * port, opens the launcher screen as a person would, and prints what it shows. Run it with the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        AppServer server = AppServer.start(Uri.parse(ResourceUtils.getString(R.string.base_url)).getPort());
        try {
            HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
            RecyclerView grid = home.findViewById(R.id.ddaS);
            long end = System.currentTimeMillis() + 10000;
            while ((grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            home.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            home.getWindow().getDecorView().layout(0, 0, 1080, 2400);
            System.out.println("=== " + home.getClass().getSimpleName() + " ===");
            print(home.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /**
     * One line per shown text: a text box's hint or text, a label's text.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText) {
            CharSequence hint = ((EditText) view).getHint();
            System.out.println("[text box]" + (hint == null ? "" : " " + hint));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
