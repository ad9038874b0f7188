/*
 * Plain holder of a channel's name and its favorite mark.
 */
package com.prinolix.vodcy.data.bean;

public class ChannelItem {
    public boolean favorite;
    public String name;
}
