/*
 * Tests the home screen's trailer grid under Robolectric. Each test starts the test server through
 * TestSupport, opens HomeActivity and waits until the grid's adapter has items. shownTitles lays
 * the grid out in a fixed tall box, reads the title of each laid-out cell and sorts the titles, so
 * results can be compared with a fixed list. The tests check the full list, case-insensitive
 * filtering, the offline retry path, opening a trailer's detail page and the two header buttons.
 */
package com.prinolix.vodcy.ui.x.Sharpi;

import static com.prinolix.vodcy.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.TestSupport;
import com.prinolix.vodcy.ui.activity.HomeActivity;
import com.prinolix.vodcy.ui.activity.OneTimePaidServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The trailer grid of the launcher screen, loaded from the server stand-in's /194/.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * Kept in sorted order because shownTitles sorts before returning, and List.equals compares
     * element by element.
     */
    private static final List<String> TRAILERS = Arrays.asList("Harbor Lights", "Paper Wings", "Quiet Orbit",
            "Saturday Kitchen Wars", "The Lighthouse Keeper's Map");

    private HomeActivity home;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the activity is created, or the first load has nothing
        // to answer it.
        TestSupport.server();
        home = Robolectric.setupActivity(HomeActivity.class);
        grid = home.findViewById(R.id.ddaS);
        // Polls until the asynchronous load has bound at least one item, so every test starts with
        // a filled adapter.
        await(() -> grid.getAdapter().getItemCount() > 0);
    }

    private List<String> shownTitles() {
        // Measuring and laying out by hand makes the RecyclerView create child views. At 1080 by
        // 20000 pixels, the five trailers fit as children instead of being left off-screen.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.dGSA)).getText().toString());
        }
        // Sorting drops the grid's display order, so only the set of titles is asserted.
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void gridShowsEveryTrailerOfTheServer() {
        assertEquals(TRAILERS, shownTitles());
    }

    @Test
    public void typingFiltersByTitleIgnoringCaseAndEmptyTextRestores() {
        EditText search = home.findViewById(R.id.ddfm);
        // "LIGHT" in capitals still matches "Lights" and "Lighthouse", which shows case is
        // ignored. The three other titles do not contain the word and drop out.
        search.setText("LIGHT");
        assertEquals(Arrays.asList("Harbor Lights", "The Lighthouse Keeper's Map"), shownTitles());
        // Clearing the text must bring back all five trailers, not leave the last filtered result.
        search.setText("");
        assertEquals(TRAILERS, shownTitles());
    }

    @Test
    public void serverDownShowsNoDataAndRetryReloads() throws Exception {
        // The server is stopped before a second activity is built, so that activity's load fails.
        // The activity from setUp has already loaded.
        TestSupport.stopServer();
        HomeActivity offline = Robolectric.setupActivity(HomeActivity.class);
        View retry = offline.findViewById(R.id.dDrL);
        await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.dBlo).getVisibility());

        // The server is restarted before the click, so the reload triggered by retry succeeds and
        // the grid fills to all five items.
        TestSupport.server();
        retry.performClick();
        RecyclerView offlineGrid = offline.findViewById(R.id.ddaS);
        await(() -> offlineGrid.getAdapter().getItemCount() == TRAILERS.size());
        assertEquals(View.GONE, offline.findViewById(R.id.dBlo).getVisibility());
    }

    @Test
    public void tappingTrailerOpensItsDetail() {
        // Called only for its layout side effect, so that child 0 exists to be clicked.
        shownTitles();
        View cell = grid.getChildAt(0);
        String title = ((TextView) cell.findViewById(R.id.dGSA)).getText().toString();
        cell.performClick();

        // Robolectric records the started intent instead of launching it. The test then builds the
        // detail activity from that same intent and checks that the title, the genres, release and
        // description extras, and the image appear on it.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), started.getComponent().getClassName());
        MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class, started).setup().get();
        assertEquals(title, ((TextView) detail.findViewById(R.id.ddXP)).getText().toString());
        assertEquals(started.getStringExtra("genres"), ((TextView) detail.findViewById(R.id.dfcq)).getText().toString());
        assertEquals(started.getStringExtra("release"), ((TextView) detail.findViewById(R.id.dFgy)).getText().toString());
        assertEquals(started.getStringExtra("description"), ((TextView) detail.findViewById(R.id.dFuf)).getText().toString());
        assertNotNull(((ImageView) detail.findViewById(R.id.dDRR)).getDrawable());
    }

    @Test
    public void removeAdAndSettingsButtonsOpenTheirPages() {
        // Each click only records an intent. The settings one must target the app-details page of
        // this package through a package: URI.
        home.findViewById(R.id.dEhH).performClick();
        assertEquals(OneTimePaidServiceActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.dArc).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
    }
}
