/*
 * get loads android.os.SystemProperties by reflection and invokes its static get(String, String),
 * passing def as the platform's own fallback.
 */
package com.conviva.utils;

import java.lang.reflect.Method;

/**
 * Reads Android system properties, which the platform keeps out of the public API.
 */
public final class SystemProperties {
    private SystemProperties() {
    }

    /** The property's value, or def when it is unset or cannot be read. */
    public static String get(String key, String def) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, def);
            // A missing class, a failed call or a non-String result all fall back to def.
            return value instanceof String ? (String) value : def;
        } catch (Exception e) {
            return def;
        }
    }
}
