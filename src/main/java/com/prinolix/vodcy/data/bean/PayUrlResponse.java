package com.prinolix.vodcy.data.bean;

/**
 * Answer of the web checkout (/299/): the pay page.
 */
public class PayUrlResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
