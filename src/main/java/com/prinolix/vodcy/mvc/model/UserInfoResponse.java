/*
 * Wrapper for the server's user answer, with the user under data.
 */
package com.prinolix.vodcy.mvc.model;

public class UserInfoResponse {
    public UserInfo data;
}
