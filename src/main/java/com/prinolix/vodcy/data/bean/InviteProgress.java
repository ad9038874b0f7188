package com.prinolix.vodcy.data.bean;

/**
 * Answer of the invite progress request (/182/): invites needed and invites made.
 */
public class InviteProgress {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int cnts;
        private int cur_cnts;

        public int getCnts() {
            return cnts;
        }

        public int getCur_cnts() {
            return cur_cnts;
        }
    }
}
