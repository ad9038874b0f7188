/*
 * Tests the launcher screen, a code box and a button above a trailer grid fed by the test server.
 * Before the app starts, the server config sets slot to open-sesame. With the server reached at
 * start, entering that value turns on download mode and replaces the grid fragment. Any other
 * word, or the same word when the server was down at start, opens search results with the word as
 * an extra.
 */
package com.prinolix.vodcy.ui.activity;

import static com.prinolix.vodcy.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.TestSupport;
import com.prinolix.vodcy.data.DataSource;
import com.prinolix.vodcy.ui.x.Sharpi.SearchResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launcher screen: the code box above the trailer grid.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * A fresh home screen is started in setUp for each test.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The config must be in place before startApp, because the offline test shows the value
        // only takes effect when the server was reached at start.
        TestSupport.server().setConfig("slot", "open-sesame");
        home = TestSupport.startApp();
    }

    @Test
    public void startShowsCodeBoxAndTrailersFromServer() {
        RecyclerView grid = home.findViewById(R.id.ddaS);
        // The grid's adapter is attached and filled only once the trailers arrive from the server.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        assertTrue(home.findViewById(R.id.dgmJ).isShown());
        assertTrue(home.findViewById(R.id.dhYh).isShown());
    }

    @Test
    public void searchKeyOpensResultsPreFilteredByTheWord() {
        EditText code = home.findViewById(R.id.dgmJ);
        // The keyboard search action alone, without the button, starts the results screen.
        code.setText("orbit");
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("orbit", started.getStringExtra("word"));

        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, started).setup().get();
        RecyclerView grid = results.findViewById(R.id.ddaS);
        // The results screen filters the server's titles by the word, which leaves one here.
        await(() -> grid.getAdapter().getItemCount() == 1);
        // There the settings button is the way back.
        results.findViewById(R.id.dArc).performClick();
        assertTrue(results.isFinishing());
    }

    @Test
    public void theServersUnlockCodeTurnsOnDownloadModeAndReloadsThePages() {
        // This reference is kept to compare by identity after the unlock, since a reload puts a
        // new fragment in the same container.
        Fragment gridBefore = home.getSupportFragmentManager().findFragmentById(R.id.home_grid);

        ((EditText) home.findViewById(R.id.dgmJ)).setText("open-sesame");
        home.findViewById(R.id.dhYh).performClick();
        // Running the posted work makes the mode change and the fragment swap happen before the
        // assertions.
        ShadowLooper.idleMainLooper();

        assertTrue(DataSource.isDowbload());
        // The unlock code starts no search page.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNotSame(gridBefore, home.getSupportFragmentManager().findFragmentById(R.id.home_grid));
    }

    @Test
    public void withTheServerDownAtStartTheCodeUnlocksNothing() {
        // The server is stopped before a second app start, so the unlock value was never fetched
        // and the code is treated as a plain search word.
        TestSupport.stopServer();
        HomeActivity offline = TestSupport.startApp();
        ((EditText) offline.findViewById(R.id.dgmJ)).setText("open-sesame");
        offline.findViewById(R.id.dhYh).performClick();
        assertFalse(DataSource.isDowbload());
        assertEquals("open-sesame", shadowOf(offline).getNextStartedActivity().getStringExtra("word"));
    }
}
