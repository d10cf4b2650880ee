/*
 * Robolectric tests of McSdkManager's channel side. They cover payment refusal and success, the
 * test price override and order queries. They also cover the more-games page, the game-centre
 * award callback, the exit prompt and the forwarding of activity creation. Several tests swap
 * McSdkManager.paysdk for a Mockito mock to see exactly what reaches the channel. ChSdkManager's
 * test switches set the paid and awarded states.
 */
package com.weldavia;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;

import com.weldavia.example.ExampleActivity;
import com.weldavia.gll.ValueDealUtil;
import com.weldavia.lkaieggic.ExitListener;
import com.weldavia.lkaieggic.PayListener;
import com.weldavia.lyqtu.ChSdkManager;
import com.weldavia.lyqtu.CommonDialog1;
import com.weldavia.util.NormalCallBack;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;

public class ChannelTest extends SdkTestBase {

    @Test
    public void payIsRefusedUnlessPaidAndPriceOverrideIsInYuan() {
        McSdkManager m = McSdkManager.getInstance();
        PayListener pl = mock(PayListener.class);
        // Without a paid state, the payment is expected to fail for index 1 and never succeed.
        m.mcpay(1, 6f, "c1", pl);
        verify(pl).payFailed(eq(1), anyString());
        verify(pl, never()).paySuccess(1);

        ChSdkManager.setPaidForTest(true);
        m.mcpay(1, 6f, "c1", pl);
        verify(pl).paySuccess(1);

        // With paysdk mocked and testValue 1, the 6f passed in is expected to reach the channel as
        // 0.01f, i.e. one cent.
        m.paysdk = mock(ChSdkManager.class);
        ValueDealUtil.getInstance().testValue = 1;
        m.mcpay(2, 6f, "c2", pl);
        verify(m.paysdk).mcpay(2, 0.01f, "c2", pl);
    }

    @Test
    public void queryReportsPaidOrders() {
        McSdkManager m = McSdkManager.getInstance();
        PayListener pl = mock(PayListener.class);
        // No paid order exists yet, so the query must not touch the listener.
        m.doQuery(pl);
        verifyNoInteractions(pl);
        ChSdkManager.setPaidForTest(true);
        // After a paid order for index 5, the query is expected to report it as a success.
        m.mcpay(5, 1f, "c5", mock(PayListener.class));
        m.doQuery(pl);
        verify(pl).paySuccess(5);
    }

    @Test
    public void moreGamesPage() {
        startActivity();
        McSdkManager m = McSdkManager.getInstance();
        assertTrue(m.hasMore());
        m.more();
        assertEquals("更多游戏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameCentreCallbackRunsOnResumeOnlyAfterAward() {
        ExampleActivity act = startActivity();
        McSdkManager m = McSdkManager.getInstance();
        m.enterGameCenter(act);
        assertEquals("游戏中心", ShadowToast.getTextOfLatestToast());
        NormalCallBack cb = mock(NormalCallBack.class);
        m.regGameCenterOpen(cb);
        // A resume without the award leaves the callback uncalled; after grantAwardForTest the
        // next resume runs it exactly once.
        m.onResume();
        assertFalse(m.isGetAward());
        verify(cb, never()).doCallBack();
        ChSdkManager.grantAwardForTest(true);
        m.onResume();
        verify(cb, times(1)).doCallBack();
    }

    @Test
    public void exitCancelsOrConfirmsAndGoesHome() {
        final ExampleActivity act = startActivity();
        McSdkManager m = McSdkManager.getInstance();
        ExitListener el = mock(ExitListener.class);
        m.exit(el);
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof CommonDialog1);
        // The negative button cancels: the listener hears onCancel and the dialog closes.
        tagged(dialog, "negtive_sdk").performClick();
        verify(el).onCancel();
        assertFalse(dialog.isShowing());

        final Intent[] started = new Intent[1];
        // Replaces the SDK's context so that starting the home screen records the intent and
        // throws, which keeps the steps after it from running in the test.
        McSdkManager.actContext = new ContextWrapper(act) {
            @Override
            public void startActivity(Intent intent) {
                started[0] = intent;
                throw new IllegalStateException("process end stopped by the test");
            }
        };
        m.exit(el);
        try {
            tagged(latestDialog(), "positive_sdk").performClick();
            fail("the exit did not go home");
        } catch (IllegalStateException expected) {
            verify(el).onExit();
            assertTrue(started[0].hasCategory(Intent.CATEGORY_HOME));
        }
    }

    @Test
    public void activityOncreateReachesChannel() {
        ExampleActivity act = startActivity();
        McSdkManager m = McSdkManager.getInstance();
        // A mocked paysdk lets the test see the same activity reach the channel.
        m.paysdk = mock(ChSdkManager.class);
        m.requestActivityOncreate(act);
        verify(m.paysdk).requestActivityOncreate(act);
    }
}
