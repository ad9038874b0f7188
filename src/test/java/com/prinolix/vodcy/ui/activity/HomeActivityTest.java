package com.prinolix.vodcy.ui.activity;

import static com.prinolix.vodcy.TestSupport.await;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void startShowsCodeBoxAndTrailersFromServer() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        RecyclerView grid = home.findViewById(R.id.ddaS);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        assertTrue(home.findViewById(R.id.dgmJ).isShown());
    }
}
