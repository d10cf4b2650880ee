/*
 * Base class for the Robolectric tests. Its helpers start the example Activity through create,
 * start and resume, run the queued work on the main looper, fetch the latest dialog, find the
 * floating button's window and look up views by tag. After each test it resets static state, so no
 * test sees singletons or flags left by another.
 */
package com.weldavia;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.weldavia.example.ExampleActivity;
import com.weldavia.gll.ValueDealUtil;
import com.weldavia.lyqtu.ChSdkManager;
import com.weldavia.util.SyFloatView;
import com.weldavia.util.SyFloatView1;
import com.weldavia.util.SyFloatView2;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Starts the example Activity as a game does and clears the SDK's singletons after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected ExampleActivity startActivity() {
        return Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }

    /**
     * Runs the main-looper tasks that are due now, so work posted through a Handler has finished
     * before a test checks its effects.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * It idles first, so a dialog shown from a posted task is already the latest one when it is
     * looked up.
     */
    protected static Dialog latestDialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The floating button's window, or null when none is on screen. */
    protected static View floatingButton() {
        // Each window held by the global WindowManager is checked, and the first one whose type is
        // an attached dialog is taken as the floating button; the Activity's own window has a
        // different type.
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG) {
                return v;
            }
        }
        return null;
    }

    protected static View tagged(Dialog dialog, String tag) {
        return dialog.getWindow().getDecorView().findViewWithTag(tag);
    }

    @After
    public void resetSingletons() throws Exception {
        // These statics are set to null directly; otherwise getInstance would give the next test
        // the same object, still holding the mocks and context of the previous test.
        McSdkManager.instance = null;
        McSdkManager.actContext = null;
        ChSdkManager.setPaidForTest(false);
        ChSdkManager.grantAwardForTest(false);
        // In each listed class, every static field whose type is that class itself is set to null
        // by reflection, whatever the field is called. Static fields of any other type are left as
        // they are.
        for (Class<?> c : new Class<?>[]{ValueDealUtil.class, ChSdkManager.class,
                com.weldavia.r.ChggManager.class, SyFloatView.class, SyFloatView1.class, SyFloatView2.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // The IS_SHOW_BALL flags are static booleans, not fields of their own class's type, so the
        // loop above skips them and they are reset here.
        SyFloatView.IS_SHOW_BALL = false;
        SyFloatView1.IS_SHOW_BALL = false;
        SyFloatView2.IS_SHOW_BALL = false;
    }
}
