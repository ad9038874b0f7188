package com.prinolix.vodcy.data.bean;

/**
 * The app's remote configuration (held by AdManager): the answer of /87/.
 */
public class ConfigBean {
    public Data data;

    public static class Data {
        /** The server's current time in milliseconds. */
        public long timestamp;
        /** The code that unlocks more when typed into the code box. */
        public String slot;
        public String download_slot;
        public String movie_slot;
    }
}
