package com.prinolix.vodcy.data.bean;

/**
 * Extra query fields ApiRequests appends to a list request.
 */
public class ExtraParams {

    public static class Params {
        private String key1;
        private String val1;

        public String getKey1() {
            return key1;
        }

        public String getVal1() {
            return val1;
        }
    }
}
