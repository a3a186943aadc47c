/*
 * Forwards log lines to android.util.Log under one fixed tag, choosing the Log method by level.
 * Levels other than DEBUG, ERROR, INFO and WARNING are dropped silently.
 */
package com.conviva.android;

import com.conviva.api.logging.LogLevel;
import com.conviva.api.services.Logger;

public class AndroidLogger implements Logger {
    protected final String tag = "CONVIVA";
    @Override
    public void log(String s, LogLevel logLevel) {
        if (logLevel == LogLevel.DEBUG) {
            android.util.Log.d(tag, s);
        }
        else if (logLevel == LogLevel.ERROR) {
            android.util.Log.e(tag, s);
        }
        else if (logLevel == LogLevel.INFO) {
            android.util.Log.i(tag, s);
        }
        else if (logLevel == LogLevel.WARNING) {
            android.util.Log.w(tag, s);
        }
    }
}
