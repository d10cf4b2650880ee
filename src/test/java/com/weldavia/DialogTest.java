/*
 * Robolectric tests of the SDK's dialogs. They check which page the privacy and agreement web
 * dialogs load, the text-only privacy dialog, and the consent checkbox rule with its clickable
 * links. They also check button labels that depend on the channel and the three consent types of
 * CommonDialog_hw. A local HttpServer decides whether the privacy page loads online or falls back
 * to the bundled asset. Helpers read views by their tags.
 */
package com.weldavia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.weldavia.example.ExampleActivity;
import com.weldavia.lyqtu.CommonDialog;
import com.weldavia.lyqtu.CommonDialog1;
import com.weldavia.lyqtu.CommonDialog2;
import com.weldavia.lyqtu.CommonDialog2_1;
import com.weldavia.lyqtu.CommonDialog2_2;
import com.weldavia.lyqtu.CommonDialog_hw;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

public class DialogTest extends SdkTestBase {

    /**
     * Asserts the newest dialog is a web dialog and returns the URL its WebView loaded last.
     */
    private static String loadedPage() {
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof CommonDialog);
        return shadowOf((WebView) tagged(dialog, "webview")).getLastLoadedUrl();
    }

    private static String text(Dialog dialog, String tag) {
        return ((TextView) tagged(dialog, tag)).getText().toString();
    }

    @Test
    public void privacyPageIsOnlineWhenItAnswersElseBundled() throws Exception {
        ExampleActivity act = startActivity();
        // With no server listening, the bundled asset page is expected.
        McSdkManager.getInstance().ysxy(act);
        assertEquals("file:///android_asset/test.html", loadedPage());

        CountDownLatch answerLate = new CountDownLatch(1);
        AtomicBoolean slow = new AtomicBoolean();
        // Serves /privacy.html on a fixed local port; when slow is set, the handler waits up to 10
        // s on answerLate before it replies.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 38765), 0);
        server.createContext("/privacy.html", exchange -> {
            try {
                answerLate.await(slow.get() ? 10 : 0, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Status 200 with length -1 sends the headers and no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // A prompt answer makes ysxy load the online URL.
            McSdkManager.getInstance().ysxy(act);
            assertEquals("http://127.0.0.1:38765/privacy.html", loadedPage());
            slow.set(true);
            // A reply held back by up to 10 s must make ysxy fall back to the bundled page.
            McSdkManager.getInstance().ysxy(act);
            assertEquals("file:///android_asset/test.html", loadedPage());
        } finally {
            // Releases the held handler so that stopping the server with no delay does not leave
            // it waiting.
            answerLate.countDown();
            server.stop(0);
        }
    }

    @Test
    public void userAgreementPage() {
        McSdkManager.getInstance().yhxy(startActivity());
        // The agreement page is expected to load from the app's assets.
        assertEquals("file:///android_asset/useragreement20210224.html", loadedPage());
    }

    @Test
    public void privacyTextNamesCompany() {
        McSdkManager.getInstance().ysxy1(startActivity());
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof CommonDialog1);
        assertEquals("隐私政策", text(dialog, "title_sdk"));
        assertTrue(text(dialog, "message_sdk").contains("欢迎您选择由Weldavia Games"));
        // ysxy1 shows a one-button text dialog, so the negative button is hidden.
        assertEquals(View.GONE, tagged(dialog, "negtive_sdk").getVisibility());
    }

    @Test
    public void consentNeedsTickedBoxAndLinksOpenPages() {
        ExampleActivity act = startActivity();
        CommonDialog2 dialog = new CommonDialog2(act);
        CommonDialog2.OnClickBottomListener l = mock(CommonDialog2.OnClickBottomListener.class);
        // setTitle and setOnClickBottomListener return the dialog, so the calls chain into show.
        dialog.setTitle("协议").setOnClickBottomListener(l).show();
        assertEquals("同意并继续", text(dialog, "positive_sdk"));
        assertEquals("不同意", text(dialog, "negtive_sdk"));
        // Unticked, the positive button only shows a toast; the listener hears nothing.
        tagged(dialog, "positive_sdk").performClick();
        assertEquals("您需要勾选同意才能进入游戏", ShadowToast.getTextOfLatestToast());
        verify(l, never()).onPositiveClick();
        ((CheckBox) tagged(dialog, "agree_CheckBox")).setChecked(true);
        tagged(dialog, "positive_sdk").performClick();
        verify(l).onPositiveClick();
        // The negative button needs no tick.
        tagged(dialog, "negtive_sdk").performClick();
        verify(l).onNegtiveClick();

        Spanned agree = (Spanned) ((TextView) tagged(dialog, "agree_text")).getText();
        String s = agree.toString();
        // Finds the clickable span over the first character of the privacy link and clicks it with
        // a null view. It must open the bundled privacy page, and the agreement link must open the
        // agreement page.
        agree.getSpans(s.indexOf("《隐私政策》"), s.indexOf("《隐私政策》") + 1, ClickableSpan.class)[0].onClick(null);
        assertEquals("file:///android_asset/test.html", loadedPage());
        agree.getSpans(s.indexOf("《用户服务协议》"), s.indexOf("《用户服务协议》") + 1, ClickableSpan.class)[0].onClick(null);
        assertEquals("file:///android_asset/useragreement20210224.html", loadedPage());
    }

    @Test
    public void consentNegativeLabelFollowsChannel() {
        ExampleActivity act = startActivity();
        // With XM_store set, CommonDialog2_1 is expected to label its buttons 退出 and 同意.
        McSdkManager.getInstance().umChannel = "XM_store";
        CommonDialog2_1 d21 = new CommonDialog2_1(act);
        d21.show();
        assertEquals("退出", text(d21, "negtive_sdk"));
        assertEquals("同意", text(d21, "positive_sdk"));
        // Under OPPO_store, CommonDialog2_2 shows 拒绝 and runs the positive listener only once the
        // box is ticked.
        McSdkManager.getInstance().umChannel = "OPPO_store";
        CommonDialog2_2 d22 = new CommonDialog2_2(act);
        CommonDialog2_2.OnClickBottomListener l = mock(CommonDialog2_2.OnClickBottomListener.class);
        d22.setOnClickBottomListener(l).show();
        assertEquals("拒绝", text(d22, "negtive_sdk"));
        tagged(d22, "positive_sdk").performClick();
        verify(l, never()).onPositiveClick();
        ((CheckBox) tagged(d22, "agree_CheckBox")).setChecked(true);
        tagged(d22, "positive_sdk").performClick();
        verify(l).onPositiveClick();
    }

    @Test
    public void huaweiConsentTypes() {
        ExampleActivity act = startActivity();
        CommonDialog_hw.OnClickBottomListener l = mock(CommonDialog_hw.OnClickBottomListener.class);
        // Type 1 is expected to appear as a platform AlertDialog that carries the message; its
        // positive button reaches the listener after idling.
        new CommonDialog_hw(act, 1).setTitle("协议").setMessage("请同意").setOnClickBottomListener(l).show();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请同意", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        verify(l).onPositiveClick();

        // Types 2 and 3 are expected to use the tagged layout, with the title set, an Agree button
        // and a hidden checkbox.
        for (int type = 2; type <= 3; type++) {
            CommonDialog_hw dialog = new CommonDialog_hw(act, type);
            dialog.setTitle("协议" + type).setOnClickBottomListener(l);
            dialog.show();
            assertEquals("协议" + type, text(dialog, "title_sdk"));
            assertEquals("Agree", text(dialog, "positive_sdk"));
            assertEquals(View.GONE, tagged(dialog, "agree_CheckBox").getVisibility());
            tagged(dialog, "negtive_sdk").performClick();
        }
        // One negative click per type gives two onNegtiveClick calls.
        verify(l, org.mockito.Mockito.times(2)).onNegtiveClick();
    }
}
