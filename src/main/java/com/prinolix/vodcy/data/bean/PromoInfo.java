package com.prinolix.vodcy.data.bean;

/**
 * A promo code for a plan (/295/); begin and end are epoch seconds.
 */
public class PromoInfo {
    public Data data;

    public static class Data {
        public String pid;
        public String code;
        public String len;
        public long begin;
        public long end;
    }
}
