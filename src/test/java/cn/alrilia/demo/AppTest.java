/*
 * Robolectric tests for the application startup and its logging. A start clears the stored phone
 * number. An uncaught exception on any thread is appended with its stack trace to the trans_ log
 * in the cache directory, then passed on to the handler installed before. Logger.save writes one
 * line per call to the same log. AppTest.logText is also read by VerifyTest.
 */
package cn.alrilia.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.alrilia.demo.util.FileUtils;
import cn.alrilia.demo.util.Logger;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Returns the cache-directory files whose names start with prefix. It may be empty, but it may
     * also be null if the directory cannot be listed.
     */
    private static File[] cacheFiles(final String prefix) {
        return App.context.getCacheDir().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(prefix);
            }
        });
    }

    /** What Logger.save has written to the log file. */
    static String logText() throws IOException {
        // Only the first trans_ file is read. No file at all gives an empty string, so checks with
        // contains simply fail.
        File[] logs = cacheFiles("trans_");
        return logs.length == 0 ? "" : FileUtils.readFileToString(logs[0]);
    }

    @Test
    public void aStartClearsTheStoredPhoneNumber() {
        App app = (App) RuntimeEnvironment.getApplication();
        SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
        // commit writes synchronously, so the number is stored before the startup runs.
        config.edit().putString("phone_number", "13812345678").commit();
        // Runs the application's onCreate again on the already-created application, to repeat the
        // startup work.
        app.onCreate();
        // The key is expected to remain, holding an empty string rather than being removed.
        assertEquals("", config.getString("phone_number", null));
    }

    @Test
    public void anUncaughtExceptionIsLoggedAndHandedOn() throws Exception {
        final List<Throwable> handedOn = new ArrayList<>();
        // Installed before onCreate, so the handler set up during startup has this one to pass
        // exceptions on to. handedOn records what arrives.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                handedOn.add(ex);
            }
        });
        RuntimeEnvironment.getApplication().onCreate();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom");
            }
        }, "worker");
        worker.start();
        // A thread dies only after its uncaught-exception handler returns, so after join the
        // record is already written.
        worker.join();
        String log = logText();
        // The expected record shows the package, "crashed:", the exception, then the thread name
        // on its own line.
        assertTrue(log, log.contains("cn.alrilia.demo crashed: java.lang.IllegalStateException: boom\nThread: worker"));
        // Stack frames follow as tab-prefixed "at" lines. This one comes from the anonymous
        // Runnable in this test class.
        assertTrue(log, log.contains("\tat cn.alrilia.demo.AppTest$"));
        // The crash is expected only in the trans_ log, with no separate crash_ file.
        assertEquals(0, cacheFiles("crash_").length);
        assertEquals("boom", handedOn.get(0).getMessage());
        // Clears the default handler, so later tests do not send their exceptions to this list.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void loggerSaveAppendsOneRecordPerCall() throws Exception {
        Logger.save("first");
        Logger.save("second");
        // Each record is expected to end with a newline. "first\nsecond\n" splits into exactly two
        // items, because split drops trailing empty strings.
        assertArrayEquals(new String[]{"first", "second"}, logText().split("\n"));
    }
}
