/*
 * Uses Robolectric shadows in place of the user and the clock. It reads the recorded permission
 * request and answers it, advances the main looper so delayed callbacks run, and then walks the
 * visible view tree.
 */
package com.raldenor.zjfm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start command (README), not a test: starts the app in its host as Android does, answers the
 * permission request like a user, runs the start-up steps, presses the login button and prints
 * what the screen shows, with the program's log.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        // Sends ShadowLog output to the console so the program's log prints next to the screen
        // dumps.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every permission counts as
        // granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // Advances the main looper clock three seconds so the delayed callbacks of the start-up
        // steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        printScreen(activity, "after start-up");

        activity.findViewById(R.id.loginBtn).performClick();
        // Runs only tasks already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        printScreen(activity, "after the login button");
    }

    private static void printScreen(MainActivity activity, String when) {
        System.out.println("===== screen " + when + " =====");
        printView(activity.findViewById(R.id.mylayout), "");
        Application app = RuntimeEnvironment.getApplication();
        // Lists every toast the application has shown so far, not only those since the last dump.
        for (Toast toast : shadowOf(app).getShownToasts()) {
            System.out.println("toast: " + shadowOf(toast).getTextOfLatestToast());
        }
    }

    private static void printView(View view, String indent) {
        // Invisible and gone views are skipped with all their children, so only what a user could
        // see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String line = indent + view.getClass().getSimpleName() + " " + id;
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof WebView) {
            line += " loaded " + shadowOf((WebView) view).getLastLoadedUrl();
        }
        System.out.println(line);
        // WebView is itself a ViewGroup; its children are not walked, and only its last loaded URL
        // is shown.
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printView(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
