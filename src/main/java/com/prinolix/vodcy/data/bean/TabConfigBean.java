package com.prinolix.vodcy.data.bean;

/**
 * The remote tab configuration; AdManager holds its tab 9.
 */
public class TabConfigBean {

    public static class DataBean {

        public static class Tab9Bean {
        }
    }
}
