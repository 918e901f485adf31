/*
 * A one-test launch run with no assertions. It fails only if resolving the launcher, setting up
 * the activity, drawing or writing the file throws. The fixed screen qualifier and native graphics
 * make the drawn image match a real device.
 */
package cn.alrilia.demo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app as Android does, with Robolectric as the host: the Application that the manifest
 * names, then the activity that the manifest's launcher intent resolves to. Prints the texts the
 * screen shows and draws it to target/start.png. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name and narrowed to Activity so buildActivity accepts it.
        // asSubclass throws ClassCastException if it is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Idling runs the work that setup posted, so texts and drawing reflect the settled screen.
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        System.out.println(app.getClass().getName() + " started " + screen.getName());
        printTexts(decor);
        // The decor view was laid out by setup, so its size comes from the configured screen. For
        // example, 360 dp at xhdpi's factor of 2 gives a width of 720 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. try-with-resources closes the
        // file even if compressing fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to target/start.png");
    }

    /**
     * Walks the view tree depth-first in child order. isShown leaves out views hidden themselves
     * or by an ancestor. Hidden groups are still descended into, but their texts then fail
     * isShown.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
