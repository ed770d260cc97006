/*
 * Runs the app's start under Robolectric for a person to watch. With SdkServer running, it
 * launches SplashAdActivity, lets two seconds of looper time pass, then launches whatever activity
 * the splash started, using that same intent, and prints each activity's view tree. Each printed
 * line shows a view's class, its text for a TextView, and the resource names of its image and
 * background where they came from resources.
 */
package com.melvito.promotion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The app's start under Robolectric, its Android host here (README: how to start it): starts the
 * SDK server stand-in, launches SplashAdActivity (App comes from the manifest), follows it to the
 * activity it opens and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startServer() {
        TestSupport.server();
    }

    @Test
    public void start() throws ClassNotFoundException {
        // Sends the app's log calls to standard output, so they appear between the printed trees.
        ShadowLog.stream = System.out;
        Activity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        print(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> nextClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        print(Robolectric.buildActivity(nextClass, next).setup().get());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    /**
     * Prints one view per line, indenting each level of children by two more spaces.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ImageView) {
            line.append(" image ").append(name(view, ((ImageView) view).getDrawable()));
        }
        if (view.getBackground() != null) {
            line.append(" background ").append(name(view, view.getBackground()));
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String name(View view, Drawable drawable) {
        // Zero stands for either no drawable or one not made from a resource; in that case the
        // drawable's own toString is printed, or "null" when there is none.
        int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
        return id <= 0 ? String.valueOf(drawable) : view.getResources().getResourceName(id);
    }
}
