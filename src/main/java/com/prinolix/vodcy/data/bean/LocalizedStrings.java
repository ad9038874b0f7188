package com.prinolix.vodcy.data.bean;

import java.util.Map;

/**
 * A day's text file: {"data":{"android":{"string12":"…"}}}.
 */
public class LocalizedStrings {
    public Data data;

    public static class Data {
        public Map<String, String> android;
    }
}
