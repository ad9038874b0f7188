/*
 * Gson target for one title's details; every field is public and read directly. Serializable on
 * each level lets the whole object be put in an Intent or Bundle.
 */
package com.prinolix.vodcy.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One title's details: rating, info line, stars, description and cast.
 */
public class MovieDetailResponse implements Serializable {
    public MovieTVSeriesMyflixerDetailBean2 data;

    public static class MovieTVSeriesMyflixerDetailBean2 implements Serializable {
        public String rate;
        public String pub_date;
        public String country;
        public String tags;
        public String stars;
        public String description;
        /**
         * Null when the answer has no casts key, so readers must check it before iterating.
         */
        public List<MovieTVSeriesMyflixerDetailBean3> casts;
    }

    /**
     * One cast entry.
     */
    public static class MovieTVSeriesMyflixerDetailBean3 implements Serializable {
        public String name;
    }
}
