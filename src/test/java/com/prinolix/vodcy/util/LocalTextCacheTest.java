package com.prinolix.vodcy.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app's texts come from today's file under InviteConfig.getRootPath(); without one every text
 * is "TEXT".
 */
@RunWith(RobolectricTestRunner.class)
public class LocalTextCacheTest {

    @Test
    public void textsComeFromTodaysFileOrAreTEXT() throws Exception {
        LocalTextCache withoutFile = new LocalTextCache();
        withoutFile.load();
        assertEquals("TEXT", withoutFile.getString(12));

        long day = DayCalculator.calculate(ResourceUtils.getContext());
        File folder = new File(InviteConfig.getRootPath(), String.valueOf(day));
        folder.mkdirs();
        Files.write(new File(folder, day + AppInfoUtil.getFileSuffix() + ".txt").toPath(),
                "{\"data\":{\"android\":{\"string12\":\"twelve\",\"string13\":\"\"}}}".getBytes(StandardCharsets.UTF_8));
        LocalTextCache withFile = new LocalTextCache();
        withFile.load();
        assertEquals("twelve", withFile.getString(12));
        // An empty or missing entry reads as "TEXT" too.
        assertEquals("TEXT", withFile.getString(13));
        assertEquals("TEXT", withFile.getString(14));
    }
}
