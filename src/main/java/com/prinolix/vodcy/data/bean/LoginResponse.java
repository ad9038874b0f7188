package com.prinolix.vodcy.data.bean;

/**
 * Answer of a login or sign-up (/286/).
 */
public class LoginResponse {
    public Data data;

    public static class Data {
        public String uid;
        public String fav_plid;
    }
}
