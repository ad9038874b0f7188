/*
 * Gson target for the send-code answer; holds only its numeric status.
 */
package com.prinolix.vodcy.data.bean;

public class SendCodeResponse {
    public int status;
}
