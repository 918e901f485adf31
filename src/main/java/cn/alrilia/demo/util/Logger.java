/*
 * Static logging helpers: d and e write through Log.e under the tag "cia", but only in debug
 * builds. save appends a line of text to a writer opened through FileUtils.openCacheWriter.
 */
package cn.alrilia.demo.util;

import android.util.Log;

import cn.alrilia.demo.App;
import cn.alrilia.demo.BuildConfig;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * use {@link android.util.Log}
 */
public class Logger {

    public static void log(String message) {
    }

    public static void d(String message) {
        if (BuildConfig.DEBUG) {
            Log.e("cia", message);
        }
    }

    public static void e(String message) {
        if (BuildConfig.DEBUG) {
            Log.e("cia", message);
        }
    }

    public static void json(Object o) {
    }

    public static void save(String text) {
        // Nothing is written while App.context is null. Write and close failures are printed
        // rather than thrown, and finally closes the writer even when the write fails.
        if (App.context != null) {
            BufferedWriter bw = null;
            try {
                // Each call opens a new writer and appends the text and a line break.
                bw = new BufferedWriter(FileUtils.openCacheWriter("trans_"));
                bw.write(text);
                bw.newLine();
                bw.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bw != null) {
                        bw.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
