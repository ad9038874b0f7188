/*
 * A lazily created singleton holds one list of PlayProgressBean entries. getPlayRecords returns
 * that live list itself, so callers add and remove entries on it directly and see each other's
 * changes.
 */
package com.prinolix.vodcy.downservice.movieservice;

import com.prinolix.vodcy.data.bean.PlayProgressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local play-progress store, kept in memory for the process.
 */
public class PlayRecordManager {
    private static PlayRecordManager instance;

    private final List<PlayProgressBean> playRecords = new ArrayList<>();

    /**
     * synchronized so two threads asking at once cannot create two instances.
     */
    public static synchronized PlayRecordManager getInstance() {
        if (instance == null) {
            instance = new PlayRecordManager();
        }
        return instance;
    }

    public List<PlayProgressBean> getPlayRecords() {
        return playRecords;
    }
}
