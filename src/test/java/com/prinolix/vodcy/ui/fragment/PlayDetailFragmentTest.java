/*
 * Checks which movies PlayDetailFragment shows in each section row once play progress is known.
 * Each test stores progress records in the PlayRecordManager singleton, builds sections as JSON,
 * and parses them into MovieTabBean objects. It then hosts the fragment, lays out its list, and
 * reads every row's movie titles. The records are cleared before each test, so one test's records
 * never filter another's movies.
 */
package com.prinolix.vodcy.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.FragmentHost;
import com.prinolix.vodcy.core.utils.JsonUtils;
import com.prinolix.vodcy.data.bean.MovieTabBean;
import com.prinolix.vodcy.data.bean.PlayProgressBean;
import com.prinolix.vodcy.downservice.movieservice.PlayRecordManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The related-movie sections, with movies watched past 90 % left out of the first related section.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayDetailFragmentTest {

    @Before
    public void setUp() {
        // The record list is shared by every test in the run, so it has to be emptied before any
        // records are added.
        PlayRecordManager.getInstance().getPlayRecords().clear();
    }

    /**
     * A movie counts as watched when played divided by total passes the limit the tests probe; the
     * total is the movie's full length.
     */
    private static void record(String movieId, long played, long total) {
        PlayProgressBean record = new PlayProgressBean();
        record.movieId = movieId;
        record.playProgress = played;
        record.totalPlayProgress = total;
        PlayRecordManager.getInstance().getPlayRecords().add(record);
    }

    /** A section whose movies have these ids, each titled with its id. */
    private static String section(String flag, String... ids) {
        // Each movie's title is its own id, so the text read back from a row names the movie
        // directly.
        List<String> movies = new ArrayList<>();
        for (String id : ids) {
            movies.add("{\"id\":\"" + id + "\",\"title\":\"" + id + "\"}");
        }
        // The moreflag picks the kind of section; the tests use "relatedm_info2" for related
        // sections and "hot" for another kind.
        return "{\"moreflag\":\"" + flag + "\",\"featureData\":[" + String.join(",", movies) + "]}";
    }

    /** Shows the sections and returns each shown row's titles. */
    private static List<String> shown(String... sections) {
        // The sections are joined into one JSON array so that a single parse yields them in the
        // order given.
        MovieTabBean[] beans = JsonUtils.fromJson("[" + String.join(",", sections) + "]", MovieTabBean[].class);
        PlayDetailFragment detail = FragmentHost.show(PlayDetailFragment.newInstance(new ArrayList<>(Arrays.asList(beans))));
        // The list creates child views only when measured and laid out; 1080 by 5000 px is tall
        // enough for every row these tests build.
        detail.rv_data.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        detail.rv_data.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < detail.rv_data.getChildCount(); i++) {
            // Each row holds its movies as TextViews inside item_play_section_movies; a section
            // without movies gives an empty string.
            ViewGroup movies = detail.rv_data.getChildAt(i).findViewById(R.id.item_play_section_movies);
            List<String> titles = new ArrayList<>();
            for (int j = 0; j < movies.getChildCount(); j++) {
                titles.add(((TextView) movies.getChildAt(j)).getText().toString());
            }
            rows.add(String.join(" ", titles));
        }
        return rows;
    }

    @Test
    public void firstFilledRelatedSectionLosesMoviesWatchedPast90Percent() {
        // 950 of 1000 is 95 %, past the 90 % limit.
        record("a", 950, 1000);
        // The first related section is empty and the "hot" section is not filtered, so the first
        // filled related section (a b c) loses "a" and shows "b c"; the last related section still
        // shows "a".
        assertEquals(Arrays.asList("", "a b", "b c", "a"), shown(section("relatedm_info2"), section("hot", "a", "b"),
                section("relatedm_info2", "a", "b", "c"), section("relatedm_info2", "a")));
    }

    @Test
    public void onlyStrictlyMoreThan90PercentOfAKnownLengthCounts() {
        // 900 of 1000 is exactly 90 % and is kept; 901 of 1000 is just over and is dropped; a
        // total of 0 gives no known length, so "c" stays.
        record("a", 900, 1000);
        record("b", 901, 1000);
        record("c", 5, 0);
        assertEquals(Arrays.asList("a c"), shown(section("relatedm_info2", "a", "b", "c")));
    }

    @Test
    public void eachRecordRemovesOneMovie() {
        // One record removes only the first "a" of "a b a", which leaves "b a".
        record("a", 1000, 1000);
        assertEquals(Arrays.asList("b a"), shown(section("relatedm_info2", "a", "b", "a")));
    }
}
