package com.prinolix.vodcy.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One section of movies; moreflag tells which kind ("relatedm_info2" = related movies).
 */
public class MovieTabBean implements Serializable {
    public String moreflag;
    public List<MovieListBean.DataBeanX.DataBean.Movies20Bean> featureData;
}
