/*
 * Tests the info panel for one title, built from a MovieDetailResponse parsed from JSON and shown
 * through FragmentHost. show fills rate and description from its arguments and keeps the other
 * fields fixed. One test covers a full title, and the other covers what an empty rate and
 * description hide. The cast row is a horizontal RecyclerView that must be measured and laid out
 * before its children exist to be read or tapped.
 */
package com.prinolix.vodcy.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prinolix.vodcy.base.FragmentHost;
import com.prinolix.vodcy.core.utils.JsonUtils;
import com.prinolix.vodcy.data.bean.MovieDetailResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * One title's info panel, shown through BaseActivity.setFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieInfoFragmentTest {

    private static MovieInfoFragment show(String rate, String description) {
        // rate and description are spliced into the JSON unescaped, so they must not contain
        // quotes or backslashes.
        MovieDetailResponse response = JsonUtils.fromJson("{\"data\":{\"rate\":\"" + rate + "\",\"pub_date\":\"2019\","
                + "\"country\":\"France\",\"tags\":\"Drama\",\"stars\":\"Ana Lee\",\"description\":\"" + description
                + "\",\"casts\":[{\"name\":\"Ana Lee\"},{\"name\":\"Bo Chen\"},{\"name\":\"Cy Diaz\"}]}}",
                MovieDetailResponse.class);
        return FragmentHost.show(MovieInfoFragment.newInstance(response));
    }

    @Test
    public void showsRatingInfoDescriptionAndTappableCastRow() {
        MovieInfoFragment info = show("8.1", "A long night.");
        List<MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3> tapped = new ArrayList<>();
        // Each cast tap hands its bean to the listener, and the beans are collected here to count
        // and inspect.
        info.setOnHeaderClickListener(tapped::add);

        assertEquals(View.VISIBLE, info.iv_stars.getVisibility());
        assertEquals("8.1", info.tv_stars_num.getText().toString());
        // Date, country and tags are joined with two spaces into the first info line.
        assertEquals("2019  France  Drama", info.tv_movie_info1.getText().toString());
        assertEquals("A long night.", info.tv_movie_info5.getText().toString());
        assertEquals(View.VISIBLE, info.tv_movie_info5.getVisibility());
        // Lines 2 and 3 and the starring line 4 are always hidden.
        assertEquals(View.GONE, info.tv_movie_info2.getVisibility());
        assertEquals(View.GONE, info.tv_movie_info3.getVisibility());
        assertEquals(View.GONE, info.tv_movie_info4.getVisibility());

        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) info.rcyv.getLayoutManager()).getOrientation());
        // An exact 2000 by 200 size leaves room for all three cast entries, so layout binds each
        // of them as a child.
        info.rcyv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        info.rcyv.layout(0, 0, 2000, 200);
        assertEquals(3, info.rcyv.getChildCount());
        TextView second = (TextView) info.rcyv.getChildAt(1);
        assertEquals("Bo Chen", second.getText().toString());
        // Tapping the second child must report exactly one bean, carrying that entry's name.
        second.performClick();
        assertEquals(1, tapped.size());
        assertEquals("Bo Chen", tapped.get(0).name);
    }

    @Test
    public void emptyRateHidesOnlyTheStarAndEmptyDescriptionHidesItsLine() {
        MovieInfoFragment info = show("", "");
        // An empty rate hides the star icon but keeps the number view. An empty description hides
        // its own line, while the first info line stays.
        assertEquals(View.GONE, info.iv_stars.getVisibility());
        assertEquals(View.VISIBLE, info.tv_stars_num.getVisibility());
        assertEquals(View.GONE, info.tv_movie_info5.getVisibility());
        assertEquals(View.VISIBLE, info.tv_movie_info1.getVisibility());
    }
}
