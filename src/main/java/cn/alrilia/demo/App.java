/*
 * Application entry point. It initialises config storage, stores an empty phone number and starts
 * the verification SDK with the app credentials. It also installs a crash handler that appends
 * each report to the local log instead of sending it.
 */
package cn.alrilia.demo;

import android.app.Application;
import android.content.Context;

import cn.alrilia.demo.util.ConfigUtil;
import cn.alrilia.demo.util.FileUtils;
import cn.alrilia.demo.util.Logger;
import cn.alrilia.sdk.CIAService;

import com.githang.androidcrash.AndroidCrash;
import com.githang.androidcrash.reporter.AbstractCrashHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class App extends Application {

    protected static final String appId = "YOUR_APP_ID";
    protected static final String authKey = "YOUR_AUTH_KEY";
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        ConfigUtil.init(this);
        // This runs on every process start, so any phone number stored earlier is overwritten with
        // an empty one.
        ConfigUtil.putString("phone_number", "");
        CIAService.init(this, appId, authKey);
        // context is assigned only here, so App.context is still null while ConfigUtil.init and
        // CIAService.init run.
        context = this;
        initEmailReporter();
    }

    private void initEmailReporter() {
        AbstractCrashHandler abstractCrashHandler = new AbstractCrashHandler(this) {
            @Override
            protected void sendReport(String subject, String body, File attached) {
                try {
                    // hh gives a 12-hour clock.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                    Logger.save("------------------------" + format.format(new Date()) + "----------------------\n" + subject + "\n" + body + "\n" + FileUtils.readFileToString(attached) + "\n");
                    // The attachment is deleted only after its text is saved; if reading or saving
                    // throws, the stack trace is printed and the file is kept.
                    attached.delete();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        };
        AndroidCrash androidCrash = AndroidCrash.getInstance();
        androidCrash.setCrashReporter(abstractCrashHandler).init(this);
    }

}
