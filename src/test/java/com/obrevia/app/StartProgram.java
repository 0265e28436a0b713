package com.obrevia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: Robolectric builds the manifest's application and launcher
 * activity, runs the main looper, follows the activities that get started and prints what the
 * screen shows. Run only by that command (surefire leaves it out of the test run). The stand-in
 * servers (stubs/servers.py: config, geo, NTP) run for the length of the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @BeforeClass
    public static void startServers() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopServers() {
        StandIns.stop();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("application: " + context.getClass().getName());
        // This is null when no activity in the manifest has the launcher category.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            System.out.println("the manifest names no launcher activity in the build yet");
            return;
        }
        Activity activity;
        try {
            // setup() runs create, start and resume. An exception thrown in onCreate comes back
            // wrapped, which is why the catch unwinds it.
            activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
        } catch (RuntimeException e) {
            // The innermost cause is printed because the outer wrappers come from the test
            // framework and say little about what stopped.
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            System.out.println("activity: " + launch.getComponent().getClassName() + " stopped in onCreate: " + cause);
            return;
        }
        // At most 20 rounds, so about 5 s of real sleep and 10 s of looper time. Each round runs
        // due tasks, gives background threads 250 ms to post, then drains what they posted.
        for (int step = 0; step < 20; step++) {
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(250);
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only intents that name a component are followed; an implicit intent is not.
            if (next != null && next.getComponent() != null) {
                // The screen that is left is printed before the next one is built.
                show(activity);
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        }
        show(activity);
    }

    private static void show(Activity activity) {
        System.out.println("activity: " + activity.getClass().getName());
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("texts:" + texts);
        // The latest dialog may belong to an earlier screen, so it is printed only while it still
        // shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            StringBuilder dialogTexts = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("dialog:" + dialogTexts);
        }
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; each text is printed as " [text]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
