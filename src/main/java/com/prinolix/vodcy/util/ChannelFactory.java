/*
 * Builds ChannelItem markers for the favorites and recently-played lists. Each call returns a new
 * item named by one of the two fixed keys, and its favorite flag tells the two apart.
 */
package com.prinolix.vodcy.util;

import android.content.Context;

import com.prinolix.vodcy.data.bean.ChannelItem;

public class ChannelFactory {

	public static final String KEY_FAVORITE = "_KEY_FAVORITE";
	public static final String KEY_RECENTLY = "_KEY_RECENTLY";

	/**
	 * 创建收藏频道
	 */
	public static ChannelItem createFavoriteChannel(Context context) {
		ChannelItem channel = new ChannelItem();
		channel.favorite=true;
		channel.name=KEY_FAVORITE;
		return channel;
	}

	/**
	 * 创建最近播放频道
	 */
	public static ChannelItem createRecentlyChannel(Context context) {
		ChannelItem channel = new ChannelItem();
		channel.favorite=false;
		channel.name=KEY_RECENTLY;
		return channel;
	}

}
