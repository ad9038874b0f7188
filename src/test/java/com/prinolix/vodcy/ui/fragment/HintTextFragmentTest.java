/*
 * Writes four random strings into the day's text file under the ids the hint fragment reads. It
 * then checks that the fragment's four text views show the matching cached texts in the same
 * order. Because the values are random, a match can only come from this file.
 */
package com.prinolix.vodcy.ui.fragment;

import static com.prinolix.vodcy.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.prinolix.vodcy.base.FragmentHost;
import com.prinolix.vodcy.util.LocalTextCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/**
 * The four hint texts, read from the day's text file.
 */
@RunWith(RobolectricTestRunner.class)
public class HintTextFragmentTest {

    @Test
    public void showsTexts816_861_846_853OfTheDayFile() throws Exception {
        int[] ids = {816, 861, 846, 853};
        StringBuilder entries = new StringBuilder();
        // Each id becomes a JSON member of the form "string816":"<uuid>", with a comma before
        // every entry except the first.
        for (int id : ids) {
            // Random values: this test's own file, no text of the app.
            entries.append(id == ids[0] ? "" : ",").append("\"string").append(id).append("\":\"").append(UUID.randomUUID()).append('"');
        }
        texts(entries.toString());

        HintTextFragment hints = FragmentHost.show(new HintTextFragment());
        CharSequence[] shown = {hints.tv_context1.getText(), hints.tv_context2.getText(), hints.tv_context3.getText(),
                hints.tv_context4.getText()};
        for (int i = 0; i < ids.length; i++) {
            // This first makes sure the cache holds a real value for the id rather than the
            // literal TEXT, so two equal defaults cannot pass the comparison.
            assertNotEquals("TEXT", LocalTextCache.getInstance().getString(ids[i]));
            assertEquals(LocalTextCache.getInstance().getString(ids[i]), shown[i].toString());
        }
    }
}
