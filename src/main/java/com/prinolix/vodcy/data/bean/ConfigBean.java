package com.prinolix.vodcy.data.bean;

/**
 * The app's remote configuration (held by AdManager).
 */
public class ConfigBean {
}
