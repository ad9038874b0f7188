package com.prinolix.vodcy.util;

/**
 * Monitor LocalTextCache creates its instance under.
 */
public class SingletonLock {
}
