/*
 * Robolectric tests of the consent dialog, the age notice, and the floating button with its menus,
 * driven through views found by tag. Timed UI work is advanced with idleFor on the main looper
 * before the menus are read. The menu helper takes the last child added to the activity's content
 * view. Setting McSdkManager.umChannel before a floating view is shown picks the channel-specific
 * menu items.
 */
package com.weldavia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.weldavia.example.ExampleActivity;
import com.weldavia.lyqtu.CommonDialog;
import com.weldavia.lyqtu.CommonDialog_slts;
import com.weldavia.lyqtu.YsceDialogview;
import com.weldavia.ui.Callback;
import com.weldavia.util.SyFloatView;
import com.weldavia.util.SyFloatView2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

public class ConsentAndFloatTest extends SdkTestBase {

    /**
     * Advances the main looper's clock by millis, running each task that falls due.
     */
    private static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String message(Dialog dialog) {
        return ((TextView) tagged(dialog, "message_sdk")).getText().toString();
    }

    /** The menu strip that a floating button adds to the activity's content. */
    private static ViewGroup menu(ExampleActivity act) {
        ViewGroup content = act.findViewById(android.R.id.content);
        // Relies on the menu strip being added after all other content children.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void agreementConsentNeedsTickedBox() {
        ExampleActivity act = startActivity();
        Callback cb = mock(Callback.class);
        McSdkManager.getInstance().showDialogYszc(act, cb);
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof YsceDialogview);
        // Without the tick, the agree button only shows a toast and leaves cb uncalled.
        tagged(dialog, "positive_sdk").performClick();
        assertEquals("您需要勾选同意才能进入游戏", ShadowToast.getTextOfLatestToast());
        verify(cb, never()).doCallBack();
        ((CheckBox) tagged(dialog, "agree_CheckBox")).setChecked(true);
        // Once ticked, agree runs cb and dismisses the dialog.
        tagged(dialog, "positive_sdk").performClick();
        verify(cb).doCallBack();
        assertFalse(dialog.isShowing());

        McSdkManager.getInstance().showDialogYszc(act, cb);
        // On a fresh dialog, the disagree button finishes the activity.
        tagged(latestDialog(), "negtive_sdk").performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void ageNoticeNamesAgeAndMessage() {
        // Age 18 and the extra note must both appear in the message, and the single button closes
        // the dialog.
        McSdkManager.getInstance().shilingtishi(startActivity(), 18, "每天游戏不超过1小时");
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof CommonDialog_slts);
        assertEquals("适龄提示", ((TextView) tagged(dialog, "title_sdk")).getText().toString());
        assertTrue(message(dialog).contains("18周岁"));
        assertTrue(message(dialog).contains("每天游戏不超过1小时"));
        tagged(dialog, "positive_sdk").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void floatingButtonTapShowsAgeNoticeWithConfigAge() {
        startActivity();
        // Lets a second of delayed main-looper work run before the floating button is looked up.
        idleFor(1000);
        View ball = floatingButton();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap, not a drag; the notice is then
        // expected to name age 16.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(message(latestDialog()).contains("16周岁"));
    }

    @Test
    public void floatingMenuButtonShowsAgeNotice() {
        // Built directly with Robolectric so the controller can recreate the activity later.
        ActivityController<ExampleActivity> c = Robolectric.buildActivity(ExampleActivity.class).setup();
        SyFloatView.getInstance(c.get(), 0, 30).show();
        // Advances 2700 ms of looper time before the menu strip is read.
        idleFor(2700);
        menu(c.get()).getChildAt(0).performClick();
        Dialog notice = latestDialog();
        assertTrue(message(notice).contains("12周岁"));

        // After recreation, getInstance with the new activity must produce a new notice instead of
        // reusing the old activity's dialog.
        c.recreate();
        SyFloatView.getInstance(c.get(), 0, 30).show();
        idleFor(2700);
        menu(c.get()).getChildAt(0).performClick();
        assertNotSame(notice, latestDialog());
    }

    @Test
    public void floatingMenuOpensPrivacyAndClearsDataOnHuaweiChannel() {
        ExampleActivity act = startActivity();
        // HW_store is set before the floating view is shown, so its three-item menu carries the
        // data-clearing entry.
        McSdkManager.getInstance().umChannel = "HW_store";
        // Seeds a preference, a database and a directory so the wipe has something to remove.
        act.getSharedPreferences("save", Context.MODE_PRIVATE).edit().putInt("level", 9).commit();
        act.openOrCreateDatabase("game.db", Context.MODE_PRIVATE, null).close();
        assertTrue(new File(act.getFilesDir(), "slot1").mkdirs());
        SyFloatView2.getInstance(act, 0, 30).show();
        idleFor(2700);
        ViewGroup menu = menu(act);
        assertEquals(3, menu.getChildCount());

        menu.getChildAt(0).performClick();
        assertTrue(message(latestDialog()).contains("12周岁"));
        menu.getChildAt(1).performClick();
        assertTrue(latestDialog() instanceof CommonDialog);

        // The third item asks for confirmation; accepting it and idling must leave no preferences,
        // no databases and no files.
        menu.getChildAt(2).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定清除数据存档吗", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(act.getSharedPreferences("save", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(0, act.databaseList().length);
        assertEquals(0, act.getFilesDir().list().length);
    }

    @Test
    public void floatingMenuOffersMoreGamesOnOppoChannel() {
        ExampleActivity act = startActivity();
        // Under OPPO_store the third item is the more-games entry, which shows its title as a
        // toast.
        McSdkManager.getInstance().umChannel = "OPPO_store";
        SyFloatView2.getInstance(act, 0, 30).show();
        idleFor(2700);
        ViewGroup menu = menu(act);
        assertEquals(3, menu.getChildCount());
        menu.getChildAt(2).performClick();
        assertEquals("更多游戏", ShadowToast.getTextOfLatestToast());
    }
}
