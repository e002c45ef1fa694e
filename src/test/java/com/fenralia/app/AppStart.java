package com.fenralia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.reslib.util.DataInvokeUtil;

import newsapp.server.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user does, under Robolectric (the app's host here): the stand-in server, then the
 * launcher entry; waits for the first tab's list and saves the screen to target/home.png.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        NewsServer server = NewsServer.start(0);
        // The property is set before the activity is built, so the app's client takes this address
        // from its first request.
        System.setProperty(DataInvokeUtil.SERVER_PROPERTY, server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // Takes the first launcher entry of the app's own package; get(0) throws if the
            // manifest declares none.
            ResolveInfo entry = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
            // For an activity-alias, activityInfo.name is the alias and targetActivity the real
            // class. The class is loaded from the target, while the intent keeps the alias as its
            // component, as a launcher would send it.
            String target = entry.activityInfo.targetActivity != null ? entry.activityInfo.targetActivity : entry.activityInfo.name;
            launcher.setClassName(app, entry.activityInfo.name);
            // visible() attaches the window, so the decor view gets a size and isShown can return
            // true in listShown.
            Activity home = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), launcher).setup().visible().get();
            View root = home.getWindow().getDecorView();
            // At most 400 rounds of 25 ms, about 10 s in all. Each round idles the main looper so
            // posted work such as network answers gets handled.
            for (int i = 0; i < 400 && !listShown(root); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // One last idle runs whatever was posted after the final check, before the screen is
            // drawn.
            shadowOf(Looper.getMainLooper()).idle();
            // The size comes from the qualifiers: 360x740 dp at xxhdpi (3x) gives a 1080x2220
            // pixel bitmap.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The picture is saved even when no list appeared; the note in the output marks that
            // case.
            System.out.println("home screen: " + png.getAbsolutePath() + (listShown(root) ? "" : " (no list rows shown)"));
        } finally {
            System.clearProperty(DataInvokeUtil.SERVER_PROPERTY);
            server.stop();
        }
    }

    /**
     * Depth-first search of the view tree. It is true at the first shown RecyclerView or
     * AbsListView that has at least one child row.
     */
    private static boolean listShown(View v) {
        if ((v instanceof RecyclerView || v instanceof AbsListView) && v.isShown() && ((ViewGroup) v).getChildCount() > 0) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (listShown(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
