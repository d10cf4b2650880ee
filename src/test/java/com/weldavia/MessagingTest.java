/*
 * Checks that McSdkManager hands each message to the sub-SDK its what value names, sends nothing
 * to paysdk, ggsdk or otsdk for a string without a colon, and passes six Activity lifecycle calls
 * on to those three fields but never touches usdisdk. Before each test, Mockito mocks replace the
 * four sub-SDK fields on the shared manager instance, and SdkTestBase clears that instance
 * afterwards so every test begins with a new one.
 */
package com.weldavia;

import android.content.Intent;

import com.weldavia.lkaieggic.ChotInterface;
import com.weldavia.lkaieggic.UmentSDKInterface;
import com.weldavia.lyqtu.ChSdkManager;
import com.weldavia.r.ChggManager;

import org.junit.Before;
import org.junit.Test;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;

/** McSdkManager's routing to its sub-SDKs, observed through mocks put in their place. */
public class MessagingTest extends SdkTestBase {

    private McSdkManager m;

    /**
     * This runs before each test and writes the mocks into the instance getInstance returns, so
     * any call the manager routes during the test reaches a mock and can be verified.
     */
    @Before
    public void mockSubSdks() {
        m = McSdkManager.getInstance();
        m.paysdk = mock(ChSdkManager.class);
        m.ggsdk = mock(ChggManager.class);
        m.otsdk = mock(ChotInterface.class);
        m.usdisdk = mock(UmentSDKInterface.class);
    }

    @Test
    public void messagesGoToTheirTarget() {
        // Each pair sends one message and checks that the sub-SDK its what value selects got the
        // same string unchanged: qd goes to paysdk, ad to ggsdk and share to otsdk.
        m.sendMessage("what:qd,msg:login", null);
        verify(m.paysdk).getMessage("what:qd,msg:login", null);
        m.sendMessage("what:ad,msg:banner", null);
        verify(m.ggsdk).getMessage("what:ad,msg:banner", null);
        m.sendMessage("what:share,msg:x", null);
        verify(m.otsdk).getMessage("what:share,msg:x", null);
        // aqIdIndex(4) does not send a message from the test; the manager is expected to build one
        // itself, with 4 as canshu, and send it to ggsdk.
        m.aqIdIndex(4);
        verify(m.ggsdk).getMessage("what:ad,msg:nativeinsert_type,canshu:4", null);
    }

    @Test
    public void malformedMessageReachesNoSdk() {
        // The test calls getMessage directly instead of sendMessage, and a string with no
        // key:value part must not reach any of the three routed mocks.
        m.getMessage("no colon here", null);
        verify(m.paysdk, never()).getMessage(any(), any());
        verify(m.ggsdk, never()).getMessage(any(), any());
        verify(m.otsdk, never()).getMessage(any(), any());
    }

    @Test
    public void lifecycleReachesEverySubSdk() {
        Intent intent = new Intent("x");
        m.onStart();
        m.onStop();
        m.onRestart();
        m.onNewIntentInvoked(intent);
        m.onDestroy();
        m.onActivityResult(1, 2, intent);
        verify(m.paysdk).onStart();
        verify(m.ggsdk).onStart();
        verify(m.otsdk).onStart();
        verify(m.paysdk).onStop();
        verify(m.ggsdk).onStop();
        verify(m.otsdk).onStop();
        verify(m.paysdk).onRestart();
        verify(m.ggsdk).onRestart();
        verify(m.otsdk).onRestart();
        verify(m.paysdk).onNewIntentInvoked(intent);
        verify(m.ggsdk).onNewIntentInvoked(intent);
        verify(m.otsdk).onNewIntentInvoked(intent);
        verify(m.paysdk).onDestroy();
        verify(m.ggsdk).onDestroy();
        verify(m.otsdk).onDestroy();
        verify(m.paysdk).onActivityResult(1, 2, intent);
        verify(m.ggsdk).onActivityResult(1, 2, intent);
        verify(m.otsdk).onActivityResult(1, 2, intent);
        // usdisdk gets none of the six lifecycle calls, so these calls are forwarded only to the
        // other three sub-SDKs.
        verifyNoInteractions(m.usdisdk);
    }
}
