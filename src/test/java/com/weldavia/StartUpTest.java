/*
 * Checks the setup McSdkManager does when the Application and the example Activity start under
 * Robolectric, and the helpers it offers: channel and SDK type, the floating button, language
 * codes, config parsing and others. Some tests read the instance that already holds the channel
 * without any appInit call in the test. Others build their own McSdkManager and call appInit to
 * control what it reads. SdkTestBase clears the instance after each test.
 */
package com.weldavia;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.WindowManager;

import com.weldavia.example.ExampleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;
import static org.robolectric.Shadows.shadowOf;

public class StartUpTest extends SdkTestBase {

    @Test
    public void appStartReadsChannelAndSdkType() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof McApplication);
        McSdkManager m = McSdkManager.getInstance();
        assertEquals("DEFAULT", m.umChannel);
        assertEquals("standard", m.getSDKTypeName());

        // An empty sdktypeName makes getSDKTypeName show the toast that is checked on the next
        // line.
        m.sdktypeName = "";
        m.getSDKTypeName();
        assertEquals("没有获取到SDKTypeName，请确认是否是最新版本", ShadowToast.getTextOfLatestToast());

        // The spy's getAssetFile is stubbed, so appInit reads a config.txt with only an age key,
        // and the SDK type then comes back as an empty string.
        McSdkManager noType = spy(new McSdkManager());
        doReturn("<key>age</key><string>16</string>").when(noType).getAssetFile(any(), eq("config.txt"));
        noType.appInit(RuntimeEnvironment.getApplication());
        assertEquals("", noType.getSDKTypeName());
    }

    @Test
    public void channelFallsBackToPlatformChannel() {
        // The manifest metaData is edited through the shadow PackageManager before a new manager
        // runs appInit. With UMENG_CHANNEL removed, the value of PLATFORM_CHANNEL becomes the
        // channel.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData.remove("UMENG_CHANNEL");
        info.applicationInfo.metaData.putString("PLATFORM_CHANNEL", "XM_store");
        McSdkManager m = new McSdkManager();
        m.appInit(app);
        assertEquals("XM_store", m.umChannel);
    }

    @Test
    public void activityStartShowsFloatingButtonAndImmersiveMode() {
        ExampleActivity act = startActivity();
        assertSame(act, McSdkManager.actContext);
        // One second of looper time passes so that delayed posted work has run before the floating
        // button is looked for.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(floatingButton());
        int flags = act.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        // A second Activity is recreated. The button's window token must then equal that
        // Activity's decor-view token, which shows the button is attached to the new window.
        ActivityController<ExampleActivity> rotated = Robolectric.buildActivity(ExampleActivity.class).setup();
        rotated.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(rotated.get().getWindow().getDecorView().getWindowToken(),
                ((WindowManager.LayoutParams) floatingButton().getLayoutParams()).token);
    }

    @Test
    public void activityStartWithoutChannelToastsAndStops() {
        // With umChannel null, starting the Activity shows this toast, and no floating button
        // appears even after a second of looper time.
        McSdkManager.getInstance().umChannel = null;
        startActivity();
        assertEquals("检查下有没有设置Application的name属性1", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(floatingButton());
    }

    @Test
    public void languageCodeFollowsLocale() {
        McSdkManager m = McSdkManager.getInstance();
        // The default test locale gives the English code. setQualifiers changes the locale between
        // calls, and Italian, which has no code of its own here, gets china_Language_rCN.
        assertEquals(McSdkManager.english_Language_en, m.getLanguageType());
        RuntimeEnvironment.setQualifiers("ja-rJP");
        assertEquals(McSdkManager.riben_Language_rJP, m.getLanguageType());
        RuntimeEnvironment.setQualifiers("zh-rTW");
        assertEquals(McSdkManager.china_Language_rHK_rTW, m.getLanguageType());
        RuntimeEnvironment.setQualifiers("it");
        assertEquals(McSdkManager.china_Language_rCN, m.getLanguageType());
    }

    @Test
    public void adValueAndResourceIds() {
        McSdkManager m = McSdkManager.getInstance();
        // getResId turns a resource name and type into its generated id and returns 0 when no
        // resource matches.
        m.setGGValue(3);
        assertEquals(3, m.getGGValue());
        assertNotEquals(0, m.getResId("language_wppsdk_strings", "string"));
        assertEquals(0, m.getResId("no_such_string", "string"));
    }

    @Test
    public void backgroundFollowsProcessImportance() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo();
        p.processName = app.getPackageName();
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // isBackground reads this process list: a foreground importance counts as not in
        // background, and after p is changed to cached it counts as in background.
        shadowOf(am).setProcesses(Collections.singletonList(p));
        assertFalse(McSdkManager.isBackground(app));
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        assertTrue(McSdkManager.isBackground(app));
    }

    @Test
    public void activityStartsByNameThroughMainHandler() {
        ExampleActivity act = startActivity();
        // The start is posted to the main handler, so nothing is recorded until idle runs it. The
        // started intent then names the class that was passed as a string.
        McSdkManager.getInstance().sendMessageIntentAct(act, ExampleActivity.class.getName());
        idle();
        assertEquals(ExampleActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void configValuesAreReadBetweenTags() {
        McSdkManager m = McSdkManager.getInstance();
        // getStr finds the key and returns the text between the given tags after it. A missing
        // key, or a missing close tag as in the fourth check, gives null, and getAssetFile gives
        // an empty string for an asset that does not exist.
        String cfg = m.getAssetFile(RuntimeEnvironment.getApplication(), "config.txt");
        assertEquals("Weldavia Games", m.getStr(cfg, "COMPANYNAME", "<string>", "</string>"));
        assertEquals("16", m.getStr(cfg, "age", "<string>", "</string>"));
        assertNull(m.getStr(cfg, "NO_SUCH_KEY", "<string>", "</string>"));
        assertNull(m.getStr("<key>x</key><string>open", "x", "<string>", "</string>"));
        assertEquals("", m.getAssetFile(RuntimeEnvironment.getApplication(), "missing.txt"));
    }
}
