package com.prinolix.vodcy.ui.activity;

/**
 * Pages ProfileHostActivity can show; the value travels as extra "BUNDLE_KEY_PAGE".
 */
public enum PageType {
    PROFILE(1);

    private final int value;

    PageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
