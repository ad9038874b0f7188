/*
 * Only Movies20Bean carries data, a movie's id and title filled by Gson from matching keys. It is
 * Serializable, so lists of it can be passed between screens.
 */
package com.prinolix.vodcy.data.bean;

import java.io.Serializable;

/**
 * A movie list; only its movie entry type is used.
 */
public class MovieListBean {

    public static class DataBeanX {

        public static class DataBean {

            public static class Movies20Bean implements Serializable {
                private String id;
                private String title;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
