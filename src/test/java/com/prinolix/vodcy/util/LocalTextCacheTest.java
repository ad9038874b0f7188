package com.prinolix.vodcy.util;

import static com.prinolix.vodcy.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertFalse(withoutFile.isLocalTextCached());

        texts("\"string12\":\"twelve\",\"string13\":\"\"");
        assertTrue(withoutFile.isLocalTextCached());
        LocalTextCache withFile = new LocalTextCache();
        withFile.load();
        assertEquals("twelve", withFile.getString(12));
        // An empty or missing entry reads as "TEXT" too.
        assertEquals("TEXT", withFile.getString(13));
        assertEquals("TEXT", withFile.getString(14));
    }
}
