/*
 * Starts the example Activity under Robolectric, lets one second of main-looper time pass, and
 * prints what the SDK read, then one line for each window the global WindowManager holds. A window
 * whose type is an attached dialog is reported as the floating button, and describe walks that
 * window's view tree for the line. Nothing is asserted, so the test fails only if startup throws.
 */
package com.weldavia.example;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.weldavia.McSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -B test -Dtest=Start): the Application and the example Activity
 * under Robolectric through create, start and resume, then what is on screen and what the SDK read.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // The second of looper time lets delayed startup posts run before the windows are listed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        McSdkManager sdk = McSdkManager.getInstance();
        System.out.println("== started: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : " (resumed)"));
        System.out.println("== channel: " + sdk.umChannel + ", SDK type: " + sdk.getSDKTypeName()
                + ", language code: " + sdk.getLanguageType());
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
            String kind = lp.type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
                    ? "floating button" : "activity window";
            System.out.println("== window: " + kind + " " + v.getClass().getSimpleName() + " at (" + lp.x + ","
                    + lp.y + ") " + v.getWidth() + "x" + v.getHeight() + ", " + describe(v));
        }
    }

    /**
     * Recursive. A view that is not a group prints its simple class name, with "(hidden)" unless
     * it is VISIBLE. A group prints its name and its children in brackets, for example
     * FrameLayout[TextView, ImageView (hidden)].
     */
    private static String describe(View v) {
        if (!(v instanceof ViewGroup)) {
            return v.getClass().getSimpleName() + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)");
        }
        StringBuilder sb = new StringBuilder(v.getClass().getSimpleName()).append("[");
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            sb.append(i == 0 ? "" : ", ").append(describe(g.getChildAt(i)));
        }
        return sb.append("]").toString();
    }
}
