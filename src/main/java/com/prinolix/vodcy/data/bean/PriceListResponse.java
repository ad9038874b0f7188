/*
 * Gson target for three PriceData plans, week, month and year, plus one TrialData. Every value
 * stays the string the server sent, so callers parse prices and counts themselves. A plan absent
 * from the answer reads as null from its getter.
 */
package com.prinolix.vodcy.data.bean;

/**
 * The web-pay plans (/300/). Prices read like "$7.00".
 */
public class PriceListResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private PriceData week;
        private PriceData month;
        private PriceData year;
        /**
         * Gson reads this from the answer's "trail" key, since it matches JSON keys to field
         * names.
         */
        private TrialData trail;

        public PriceData getWeek() {
            return week;
        }

        public PriceData getMonth() {
            return month;
        }

        public PriceData getYear() {
            return year;
        }

        public TrialData getTrail() {
            return trail;
        }
    }

    public static class PriceData {
        private String id;
        private String price;

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }
    }

    /**
     * show "1" offers a trial of the plan named "week", "month" or "year".
     */
    public static class TrialData {
        private String show;
        private String cnt;
        private String name;

        public String getShow() {
            return show;
        }

        public String getCnt() {
            return cnt;
        }

        public String getName() {
            return name;
        }
    }
}
