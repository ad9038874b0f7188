package com.prinolix.vodcy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.prinolix.vodcy.base.App;
import com.prinolix.vodcy.base.FragmentHost;
import com.prinolix.vodcy.util.AppInfoUtil;
import com.prinolix.vodcy.util.DayCalculator;
import com.prinolix.vodcy.util.InviteConfig;
import com.prinolix.vodcy.util.LocalTextCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * The four hint texts, read from the day's text file.
 */
@RunWith(RobolectricTestRunner.class)
public class HintTextFragmentTest {

    @Test
    public void showsTexts816_861_846_853OfTheDayFile() throws Exception {
        int[] ids = {816, 861, 846, 853};
        StringBuilder json = new StringBuilder("{\"data\":{\"android\":{");
        for (int id : ids) {
            // Random values: this test's own file, no text of the app.
            json.append(id == ids[0] ? "" : ",").append("\"string").append(id).append("\":\"").append(UUID.randomUUID()).append('"');
        }
        long day = DayCalculator.calculate(App.getInstance());
        File file = new File(InviteConfig.getRootPath() + File.separator + day, day + AppInfoUtil.getFileSuffix() + ".txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.append("}}}").toString().getBytes(StandardCharsets.UTF_8));
        // The cache loads once per process; it reads this file again here.
        LocalTextCache.getInstance().load();

        HintTextFragment hints = FragmentHost.show(new HintTextFragment());
        CharSequence[] shown = {hints.tv_context1.getText(), hints.tv_context2.getText(), hints.tv_context3.getText(),
                hints.tv_context4.getText()};
        for (int i = 0; i < ids.length; i++) {
            assertNotEquals("TEXT", LocalTextCache.getInstance().getString(ids[i]));
            assertEquals(LocalTextCache.getInstance().getString(ids[i]), shown[i].toString());
        }
    }
}
