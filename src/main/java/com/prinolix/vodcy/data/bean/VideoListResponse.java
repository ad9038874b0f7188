/*
 * Gson target for the trailer list: data.infolist holds one VideoItem per trailer, all its fields
 * plain strings. infolist is null when the key is absent.
 */
package com.prinolix.vodcy.data.bean;

import java.util.List;

/**
 * The trailer list (/194/).
 */
public class VideoListResponse {
    public Data data;

    public static class Data {
        public List<VideoItem> infolist;
        public String vreg;
    }

    public static class VideoItem {
        public String title;
        public String cover;
        public String video_link;
        public String genres;
        public String release;
        public String description;
    }
}
