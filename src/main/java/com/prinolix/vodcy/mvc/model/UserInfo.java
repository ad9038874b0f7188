package com.prinolix.vodcy.mvc.model;

/**
 * The logged-in user as the server describes it (/115/), with the subscription fields the status
 * checks write onto it.
 */
public class UserInfo {
    public String uid;
    public String email;
    public String user_name;
    /**
     * Avatar URL.
     */
    public String user_face;
    /**
     * "1" third-party login, "2" email login.
     */
    public String logtype;
    /**
     * Product id of the current subscription.
     */
    public String pid;
    /**
     * "1" renewing, "0" cancelled.
     */
    public String sub;
    /**
     * Family plan id; empty when the user has none.
     */
    public String fid;
    public String master;
    public int val;
    public String expires_date_ms;
}
