package com.prinolix.vodcy.data.bean;

/**
 * How far one movie was played: position and length in milliseconds.
 */
public class PlayProgressBean {
    public long totalPlayProgress;
    public long playProgress;
    public String movieId;
}
