package com.prinolix.vodcy.data.bean;

import java.util.List;

/**
 * Answer of the Play purchase report (/263/).
 */
public class SubscriptionVerifyResult {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * A user's subscription state on the server: value or val 1 means subscribed, logout 1 that
     * the user must log in again.
     */
    public static class Data {
        private int logout;
        private int value;
        private int val;
        private String fid;
        private String master;
        private String pid;
        private String expires_date_ms;
        private String startTimeMillis;

        public int getLogout() {
            return logout;
        }

        public int getValue() {
            return value;
        }

        public int getVal() {
            return val;
        }

        public String getFid() {
            return fid;
        }

        public String getMaster() {
            return master;
        }

        public String getPid() {
            return pid;
        }

        public String getExpires_date_ms() {
            return expires_date_ms;
        }

        public String getStartTimeMillis() {
            return startTimeMillis;
        }
    }
}
