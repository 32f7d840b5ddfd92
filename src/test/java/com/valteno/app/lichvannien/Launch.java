/*
 * Runs the app's start inside Robolectric twice and prints how far each got. launch builds the
 * activity the package's launch intent names, follows one activity it starts if there is one, then
 * prints every visible non-blank text in the window and draws the window into a PNG. main runs the
 * two test methods one at a time through JUnitCore, reports where a failed run stopped, and exits
 * 0 only if the MyApplication run stopped in verifyPackage and the other run passed.
 */
package com.valteno.app.lichvannien;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start in its host (Robolectric). First the real start, MyApplication, which stops at
 * the signature check: it prints where. Then the same launch behind the checks, on the test
 * application: the launcher activity, then the screen it opens, whose texts are printed and
 * drawn to target/screenshot.png. Not a test (mvn test skips it);
 * README: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    /**
     * Swaps in MyApplication, so this run goes through its onCreate instead of the test
     * application's.
     */
    @Test
    @Config(application = MyApplication.class)
    public void realStart() throws Exception {
        launch();
    }

    @Test
    public void behindTheChecks() throws Exception {
        launch();
    }

    private static void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The app's server is the local stand-in, on a free loopback port.
        com.valteno.stub.server.SharedServer.pointTheAppAtIt();
        System.out.println("APPLICATION " + ctx.getClass().getName());
        Intent i = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // The launcher activity class is loaded by name from the intent's component and built with
        // that same intent.
        Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName())
                .asSubclass(Activity.class), i).setup().get();
        idleMainLooper();
        // Only one hand-off is followed: if the launcher started an activity, that one is built
        // with its intent and becomes the screen reported.
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("LAUNCHER " + a.getClass().getSimpleName() + " opened " + next.getComponent().getClassName());
            a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            idleMainLooper();
        }
        View root = a.getWindow().getDecorView();
        System.out.println("SCREEN " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finishing)" : ""));
        dump(root);
        // The bitmap takes the decor view's laid-out size, which the class-level qualifiers set to
        // 360x640 dp at xhdpi, that is 720x1280 px.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static void dump(View v) {
        // A view that is not visible is skipped along with all its children; a text is printed
        // trimmed, and only if anything is left.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) System.out.println("  " + t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) dump(g.getChildAt(k));
        }
    }

    /**
     * Where a failed run stopped: the innermost cause and the app's own frames.
     */
    private static Throwable report(Result r) {
        if (r.wasSuccessful()) return null;
        // Only the first failure is used; its cause chain is walked to the innermost throwable,
        // and only frames from the app's packages are printed.
        Throwable t = r.getFailures().get(0).getException();
        while (t.getCause() != null) t = t.getCause();
        System.out.println("START STOPPED: " + t);
        for (StackTraceElement e : t.getStackTrace()) {
            if (e.getClassName().startsWith("com.valteno") || e.getClassName().startsWith("app.")) System.out.println("    at " + e);
        }
        return t;
    }

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");

        System.out.println("== The real start (MyApplication)");
        Throwable stop = report(new JUnitCore().run(Request.method(Launch.class, "realStart")));
        // A null stop, a different error type, or an error whose top frame is not verifyPackage
        // each leave this false.
        boolean stoppedAtSignature = stop instanceof IllegalAccessError
                && stop.getStackTrace().length > 0 && "verifyPackage".equals(stop.getStackTrace()[0].getMethodName());
        if (stoppedAtSignature) System.out.println("The real start stops at the signature check (AppUtils.verifyPackage).");

        System.out.println("== The same launch behind the checks (test application)");
        boolean ran = report(new JUnitCore().run(Request.method(Launch.class, "behindTheChecks"))) == null;

        // Both conditions must hold for exit 0; either one failing gives 1.
        System.exit(stoppedAtSignature && ran ? 0 : 1);
    }
}
