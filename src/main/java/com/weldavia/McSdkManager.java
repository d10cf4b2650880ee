/*
 * Bundles a payment/channel SDK, an ad SDK, a third-party SDK and an analytics SDK behind one
 * lazily created singleton, and forwards game calls to them. The Application calls appInit first,
 * then the main Activity calls activityInit, and after that the lifecycle callbacks. Together
 * these fill the static contexts and the channel and type values that later calls read. Text
 * commands in the form "what:<target>,..." are routed by getMessage to one of the SDKs. Activity
 * launches go through a shared Handler, which is handed to the payment and ad SDKs. Privacy and
 * age dialogs read their switches from the config.txt asset, which is parsed with getStr.
 */
package com.weldavia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.weldavia.gll.ValueDealUtil;
import com.weldavia.lkaieggic.ChannelInterface;
import com.weldavia.lkaieggic.ChotInterface;
import com.weldavia.lkaieggic.ExitListener;
import com.weldavia.lkaieggic.MchGGinterface;
import com.weldavia.lkaieggic.PayListener;
import com.weldavia.lkaieggic.ReturnCallback;
import com.weldavia.lkaieggic.UmentSDKInterface;
import com.weldavia.lkaieggic.nriwqh;
import com.weldavia.lyqtu.ChSdkManager;
import com.weldavia.lyqtu.CommonDialog;
import com.weldavia.lyqtu.CommonDialog1;
import com.weldavia.lyqtu.CommonDialog_slts;
import com.weldavia.lyqtu.YsceDialogview;
import com.weldavia.lyqtu.enwe.wzxyo;
import com.weldavia.r.ChggManager;
import com.weldavia.rpvwagi.rym;
import com.weldavia.ui.Callback;
import com.weldavia.util.AppUtils;
import com.weldavia.util.ImeiUtils;
import com.weldavia.util.NormalCallBack;
import com.weldavia.util.SyFloatView1;
import com.weldavia.util.ulthe;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Implements both the channel (payment/lifecycle) contract and the ad contract, so one object can
 * be passed wherever either is expected.
 */
public class McSdkManager implements ChannelInterface, MchGGinterface {

    /**
     * Filled only by getInstance. There is no locking, so the first call should come from a single
     * thread.
     */
    public static McSdkManager instance;
    /**
     * Set in appInit. getResId, getLanguageType and getSDKTypeName dereference it, so they need
     * appInit to have run first.
     */
    public static Context appContext;
    /**
     * Holds the last Activity passed to activityInit. hideBottomUIMenu, exit and sendAdAction cast
     * it to Activity or use it as a Context.
     */
    public static Context actContext;
    public ChSdkManager paysdk;//渠道sdk
    public ChggManager ggsdk;//广告sdk
    public ChotInterface otsdk;//第3方sdk
    public UmentSDKInterface usdisdk;//友盟

    /**
     * Handler is built with the no-argument constructor, so it binds to the Looper of the thread
     * that constructs this manager. That thread must therefore have a Looper, normally the main
     * thread.
     */
    public MainHandle mh = new MainHandle();

    /**
     * Empty until appInit parses SDK_TYPE from config.txt; it stays empty if the key or its tags
     * are missing.
     */
    String sdktypeName = "";

    /**
     * Creates the manager on first use, which in turn obtains the sub-SDKs and registers the
     * shared handler with them.
     */
    public static McSdkManager getInstance() {
          if (instance == null) {
            instance = new McSdkManager();
        }
        return instance;
    }


    /**
     * Each SDK getInstance is wrapped so that a Throwable from a singleton accessor falls back to
     * a freshly constructed instance, and the manager still gets a non-null paysdk and ggsdk.
     */
    public McSdkManager() {
        try {
            paysdk = ChSdkManager.getInstance();
        } catch (Throwable e) {
            e.printStackTrace();
            paysdk = new ChSdkManager();

        }
        try {
            ggsdk = ChggManager.getInstance();
        } catch (Throwable e) {
            e.printStackTrace();
            ggsdk = new ChggManager();
        }
        // The third-party and analytics SDKs are constructed directly, with no fallback.
        otsdk = new wzxyo();
        usdisdk = new rym();
        // Passes mh to the payment and ad SDKs so they can post messages back here. A failure is
        // only logged, and that SDK then has no handler from this manager.
        try {
            paysdk.setMainHande(mh);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            ggsdk.setMainHande(mh);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached SDK type. When it is empty, a long Toast on appContext warns the user,
     * which means appInit must have set appContext.
     */
    public String getSDKTypeName() {
        if (sdktypeName.equals("")) {
            Toast.makeText(appContext, "没有获取到SDKTypeName，请确认是否是最新版本", Toast.LENGTH_LONG).show();
        }
        return sdktypeName;
    }

    /**
     * Reads the ad type value held by the ValueDealUtil singleton. setGGValue writes to the same
     * singleton, so both share one stored value.
     */
    public int getGGValue() {
        return ValueDealUtil.getInstance().getGType();
    }

    public void setGGValue(int value) {
        ValueDealUtil.getInstance().setGGValue(value);
    }

    /**
     * Looks up a resource id by name and type in this app's package. Like Resources.getIdentifier,
     * it returns 0 when nothing matches.
     */
    public int getResId(String name, String type){
        return appContext.getResources().getIdentifier(name, type, appContext.getPackageName());
    }

    /**
     * Numeric language codes, 0 to 14. getLanguageType returns one of these by parsing a string
     * resource.
     */
    public static int
            english_Language_en = 0,
            china_Language_rCN = 1,
            eyu_Language_ru = 2,
            alabo_Language_ar = 3,
            china_Language_rHK_rTW = 4,
            hanyu_Language_rKR = 5,
            riben_Language_rJP = 6,

            putaoya_Language_pt = 7,
            xibanya_Language_es = 8,
            deyu_Language_de = 9,
            fayu_Language_fr = 10,
            mengjiala_Language_bn = 11,
            malai_Language_ms = 12,
            yindi_Language_hi_rIN = 13,
            yuenan_Language_vi_rVN = 14
                    ;
    /**
     * Reads the string resource named "language_wppsdk_strings" and parses it as an int. For
     * example, a resource value "4" gives 4, which matches china_Language_rHK_rTW.
     */
    public int getLanguageType() {

        // Default used when the resource lookup throws, for example when getResId returns 0. The
        // result is then 1 (china_Language_rCN).
        String str = "1";
        try {
            str = appContext.getResources().getString(getResId("language_wppsdk_strings", "string"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("=====" + str);
        // Integer.valueOf throws NumberFormatException if the resource text is not a plain
        // integer; this call has no catch around it.
        return Integer.valueOf(str);
    }

    /**
     * Channel name from manifest meta-data. activityInit treats null as a sign that appInit never
     * ran or that neither meta-data key is set.
     */
    public String umChannel;

    /**
     * Must run in Application.onCreate before activityInit. It stores the app context, initialises
     * all four SDKs, then resolves umChannel and sdktypeName.
     */
    @Override
    public void appInit(Application app) {
        appContext = app;
        paysdk.appInit(app);
        ggsdk.appInit(app);
        otsdk.appInit(app);
        usdisdk.appinit(app);
        try {
            ApplicationInfo appInfo = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            umChannel = appInfo.metaData == null ? null : appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Second lookup, run only when the first key gave null, so the first key wins when both
        // are present.
        try {
            if (umChannel == null) {
                ApplicationInfo appInfo = appContext.getPackageManager()
                        .getApplicationInfo(appContext.getPackageName(),
                                PackageManager.GET_META_DATA);
                umChannel = appInfo.metaData == null ? null : appInfo.metaData.getString("PLATFORM_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        System.out.println("==umChannel==" + umChannel);
        //获取
        String assetFile = getAssetFile(app, "config.txt");
        // The config asset wraps each value as KEY ... <string>value</string>; getStr pulls the
        // text between the first tags that follow the key.
        String openTag = "<string>", closeTag = "</string>";
        // sdktypeName is "" when SDK_TYPE or its tags are absent from config.txt, or when the
        // asset cannot be read.
        sdktypeName = getStr(assetFile, "SDK_TYPE", openTag, closeTag);
        if (sdktypeName == null) {
            sdktypeName = "";
        }

    }

    /**
     * Registers the Activity with ulthe, stores it as actContext, and initialises the UI manager
     * and the SDKs. The floating button and fullscreen steps run only when appInit found a
     * channel.
     */
    @Override
    public void activityInit(Activity act) {
        ulthe.getInstance().addActivity(act);
        actContext = act;
        McUIManager.getInstance().init(act);
        paysdk.activityInit(act);
        ggsdk.activityInit(act);
        otsdk.activityInit(act);
        usdisdk.init(act);
        // Returning here skips the floating view and hideBottomUIMenu, but every SDK has already
        // been initialised above.
        if (umChannel == null) {
            Toast.makeText(act, "检查下有没有设置Application的name属性1", Toast.LENGTH_LONG).show();
            return;
        }
        String config_info = getAssetFile(act, "config.txt");
        String openTag = "<string>", closeTag = "</string>";
        // The floating button is shown only when config.txt has hasslts set to exactly "1"; a
        // missing key gives null and no button.
        String hasShiLing = getStr(config_info, "hasslts", openTag, closeTag);
        if ("1".equals(hasShiLing)) {
            int startx = 0, starty = 30;
            // 悬浮按钮
            SyFloatView1 syFloatView1 = SyFloatView1.getInstance(actContext, startx, starty);
            syFloatView1.show();
        }
        hideBottomUIMenu();
    }

    /**
     * Puts the stored Activity into sticky immersive fullscreen with the navigation bar hidden. It
     * is called from activityInit and again on every onResume, because the system can show the
     * bars again.
     */
    protected void hideBottomUIMenu() {

        // 隐藏虚拟按键，并且全屏
        System.out.println("hideBottomUIMenu");
        if (actContext == null) {
            System.out.println("未初始化前，不能调用，return");
            return;
        }
        // Casts actContext, so activityInit must have been given an Activity before this runs.
        View decorView = ((Activity) actContext).getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        // From Android P onward, content may also extend into display-cutout areas on the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ((Activity) actContext).getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /**
     * Last value read from paysdk.isGetAward. If that call throws, isGetAward returns this
     * previous value.
     */
    boolean isaward = false;
    /**
     * Set through regGameCenterOpen. onResume invokes it when the payment SDK reports an award.
     */
    NormalCallBack ncb;//下载大厅中奖回调

    /**
     * Forwards a purchase to the payment SDK. A positive test value in ValueDealUtil, stored in
     * hundredths, replaces the price.
     */
    @Override
    public void mcpay(int pindex, float price2, final String couid, final PayListener pl) {
        float moneyValue = price2;
        // Example: testValue 1 gives 1 / 100.0f = 0.01f, so the request is sent for 0.01
        // regardless of price2.
        if (ValueDealUtil.getInstance().testValue > 0) {//测试值
            moneyValue = ValueDealUtil.getInstance().testValue / 100.0f;
        }
        paysdk.mcpay(pindex, moneyValue, couid, pl);
    }

    /**
     * Reflects the hasmore flag kept in ValueDealUtil; more() itself does not check it.
     */
    public boolean hasMore() {
        return ValueDealUtil.getInstance().hasmore;
    }

    @Override
    public void more() {
        paysdk.more();
    }

    public void requestActivityOncreate(Activity mainactivity) {
        try {
            paysdk.requestActivityOncreate(mainactivity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the latest callback; a later call replaces the earlier one.
     */
    public void regGameCenterOpen(NormalCallBack ncb) {
        this.ncb = ncb;
    }

    /**
     * Asks the payment SDK for its award flag each time, caching it in isaward.
     */
    public boolean isGetAward() {
        try {
            isaward = paysdk.isGetAward();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isaward;
    }

    public void onEvent(String uid) {
        try {
            usdisdk.onEvent(uid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onEventValue(String info) {
        try {
            usdisdk.onEventValue(info);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void enterGameCenter(Activity ac) {
        try {
            paysdk.enterGameCenter(ac);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the caller's listener. Confirming exit first notifies the caller, then sends the user
     * to the home screen and ends the process. Cancelling only notifies the caller.
     */
    @Override
    public void exit(ExitListener el) {
        ExitListener ext = new ExitListener() {
            @Override
            public void onExit() {
                el.onExit();

                //自动退出
                System.out.println("==mc-exit--");
                // The home Intent is started from actContext with FLAG_ACTIVITY_NEW_TASK.
                // activityInit must have run, or actContext is null.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                actContext.startActivity(startMain);

                System.out.println("==exit111--");
                // killProcess normally ends the process at once, so System.exit is reached only if
                // it returns.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onCancel() {
                el.onCancel();
            }
        };
        // The payment SDK decides when to call onExit or onCancel on the wrapper.
        paysdk.exit(ext);
    }

    @Override
    public void doQuery(PayListener pl) {
        paysdk.doQuery(pl);
    }

    @Override
    public void aq(nriwqh ql) {
        ggsdk.aq(ql);
        System.out.println("cp");
    }

    /**
     * Routes through getMessage: the "what:ad" prefix sends this to the ad SDK with the index as
     * the value after "canshu:". For example, index 2 produces
     * "what:ad,msg:nativeinsert_type,canshu:2".
     */
    public void aqIdIndex(int index) {
        sendMessage("what:ad,msg:nativeinsert_type,canshu:" + index, null);
    }

    @Override
    public void ygyv(nriwqh ql) {
        ggsdk.ygyv(ql);
        System.out.println("hf");
    }

    @Override
    public void losceowu(nriwqh ql) {
        System.out.println("sp");
        ggsdk.losceowu(ql);
    }

    @Override
    public void nativeCpingObg(int adidindex, int dttype, int id, nriwqh ql) {
        try {
            ggsdk.nativeCpingObg(adidindex, dttype, id, ql);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideNativeCpingObg() {
        try {
            ggsdk.hideNativeCpingObg();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideHengfObg() {
        ggsdk.hideHengfObg();
    }

    @Override
    public void fsSpingObj(nriwqh ql) {
        ggsdk.fsSpingObj(ql);
    }

    /**
     * Resumes every SDK, then polls the award flag. When an award is reported and a callback is
     * registered, the callback runs once per resume while the flag stays true.
     */
    @Override
    public void onResume() {
        paysdk.onResume();
        ggsdk.onResume();
        otsdk.onResume();
        usdisdk.onResume();
        // isGetAward also updates the cached isaward field.
        if (isGetAward()) {
            if (ncb != null) {
                ncb.doCallBack();
            } else {
                System.out.println("ncb=null");
            }
        }
        hideBottomUIMenu();

    }

    /**
     * The analytics SDK gets onPause and onResume, but not the start, stop, restart, new-intent,
     * destroy or result callbacks that the other three receive.
     */
    @Override
    public void onPause() {
        paysdk.onPause();
        ggsdk.onPause();
        otsdk.onPause();
        usdisdk.onPause();
    }

    //判断是否在后台
    public static boolean isBackground(Context context) {
        // Checks the state of this app's process through ActivityManager. It reports background
        // unless a process with the package name has foreground or visible importance.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        boolean isBackground = true;
        // When several processes share the package name, the last one in the list decides the
        // result. If none matches, the result stays true.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    isBackground = false;
                } else {
                    isBackground = true;
                }

            }
        }
        if (isBackground) {
            System.out.println("后台");
        } else {
            System.out.println("前台");
        }
        return isBackground;
    }


    @Override
    public void onStart() {
        paysdk.onStart();
        ggsdk.onStart();
        otsdk.onStart();
    }

    @Override
    public void onStop() {
        paysdk.onStop();
        ggsdk.onStop();
        otsdk.onStop();
    }

    @Override
    public void onRestart() {
        paysdk.onRestart();
        ggsdk.onRestart();
        otsdk.onRestart();
    }

    @Override
    public void onNewIntentInvoked(android.content.Intent intent) {
        paysdk.onNewIntentInvoked(intent);
        ggsdk.onNewIntentInvoked(intent);
        otsdk.onNewIntentInvoked(intent);
    }

    @Override
    public void onDestroy() {
        paysdk.onDestroy();
        ggsdk.onDestroy();
        otsdk.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        paysdk.onActivityResult(requestCode, resultCode, data);
        ggsdk.onActivityResult(requestCode, resultCode, data);
        otsdk.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches a command string by the value after the first colon in its first comma-separated
     * field. "qd" goes to the payment SDK, "ad" to the ad SDK, and anything else to the
     * third-party SDK.
     */
    @Override
    public void getMessage(java.lang.String message, com.weldavia.lkaieggic.ReturnCallback uiCallback) {
        try {
            System.out.println("==getMessage=" + message);
            // Example: "what:ad,msg:x" splits on "," to "what:ad", then on ":" to "ad". A first
            // field with no colon throws ArrayIndexOutOfBoundsException, which the catch below
            // logs, and nothing is forwarded.
            String q = message.split(",")[0].split(":")[1];
            if (q.equals("qd")) {
                paysdk.getMessage(message, uiCallback);
            } else if (q.equals("ad")) {
                ggsdk.getMessage(message, uiCallback);
            } else {
                otsdk.getMessage(message, uiCallback);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Once setOtherGg is called, isSpingReady asks the third-party SDK instead of the ad SDK. No
     * shown code resets it.
     */
    boolean isOtherGg;

    public void setOtherGg() {
        isOtherGg = true;
    }

    /**
     * Both preloads share one try, so an exception from the ad SDK skips the third-party preload.
     */
    @Override
    public void preloadSping() {
        try {
            ggsdk.preloadSping();
            otsdk.preloadSping();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the OAID asynchronously, then reports an ad action with device and package
     * identifiers as query parameters of an HTTP GET. The request runs on a new thread, so the
     * network call stays off the callback thread.
     */
    public void sendAdAction(final int actionType) {
        // actContext must be set before this call, because the OAID, IMEI and package lookups all
        // use it.
        ImeiUtils.getOaid(actContext, new ReturnCallback() {
            @Override
            public void uiCallBack(String oaid) {
                String mobile = "1";
                String imei = ImeiUtils.getImei(actContext);
                String pkg = AppUtils.getPackageName(actContext);
                String action = actionType + "";
                String address = "https://ads.example/salt.aspx?mobile=" + mobile + "&imei=" + imei + "&oaid=" + oaid + "&pkg=" + pkg + "&action=" + action;
                System.out.println(address);
                // A plain thread per call: there is no pooling or retry, and failures are only
                // logged.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpURLConnection httpURLConnection = null;
                        try {
                            URL url = new URL(address);
                            httpURLConnection = (HttpURLConnection) url.openConnection();
                            httpURLConnection.setRequestMethod("GET");
                            // Connect and read each time out after 3000 ms, which bounds how long
                            // the thread can block.
                            httpURLConnection.setConnectTimeout(3000);
                            httpURLConnection.setReadTimeout(3000);
                            httpURLConnection.setRequestProperty("Content-type", "text/html");
                            httpURLConnection.setRequestProperty("Accept-Charset", "utf-8");
                            httpURLConnection.setRequestProperty("contentType", "utf-8");
                            InputStream inputStream = httpURLConnection.getInputStream();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(
                                    inputStream, "utf-8"));
                            StringBuilder sb = new StringBuilder();
                            String line = null;
                            // Joins response lines without separators; the body is only printed.
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                            System.out.println("---ip--：" + sb.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (httpURLConnection != null) {
                                httpURLConnection.disconnect();
                            }
                        }

                    }
                }).start();
            }


        });

    }

    /**
     * Asks whichever ad source setOtherGg selected. If that check throws, it reports true rather
     * than false.
     */
    @Override
    public boolean isSpingReady() {
        try {
            if (isOtherGg) {
                return otsdk.isSpingReady();
            } else {
                return ggsdk.isSpingReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Logs and then routes through getMessage, so the same "what:<target>" format applies.
     */
    public void sendMessage(String msg, ReturnCallback cb) {
        System.out.println("===sendMessage==" + msg);
        getMessage(msg, cb);
    }

    /**
     * Asks the main handler to start an Activity by class name. The Context travels in Message.obj
     * and the name in the Bundle under "classname".
     */
    public void sendMessageIntentAct(Context con, String de) {
        Message msg = Message.obtain();
        msg.obj = con;
        msg.what = 0;
        Bundle data = new Bundle();
        data.putString("classname", de);
        msg.setData(data);
        // Handled later on mh's Looper thread, not on the caller's thread.
        mh.sendMessage(msg);
    }

    // 读取assets目录下的文件内容
    public String getAssetFile(Context context, String s) {

        // Reads an asset as UTF-8 and joins its lines with no line breaks. A missing or unreadable
        // asset gives "" after the exception is logged.
        StringBuffer sb = new StringBuffer();
        // try-with-resources closes the asset stream even when reading fails part way.
        try (InputStream is = context.getResources().getAssets().open(s)) {
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return sb.toString();
    }

    // 取key之后、openTag与closeTag之间的内容，找不到返回null
    public  String getStr(String sb, String key, String openTag, String closeTag) {
        // Example: sb "X<string>a</string>SDK_TYPE<string>abc</string>", key "SDK_TYPE": cut from
        // the key, skip past "<string>", stop at "</string>", giving "abc". The key match is the
        // first occurrence, so a key that appears inside earlier text is matched there.
        try {
            // A null sb throws NullPointerException here, which the catch turns into a null
            // result.
            int indx = sb.indexOf(key);
            if (indx != -1) {
                sb = sb.substring(indx, sb.length());
                int indx2 = sb.indexOf(openTag);
                if (indx2 == -1) {
                    return null;
                }
                // Skips the opening tag itself, so the value starts right after it.
                sb = sb.substring(indx2 + openTag.length(), sb.length());
                int indx3 = sb.indexOf(closeTag);
                if (indx3 == -1) {
                    return null;
                }
                // Returns "" when the tags are adjacent, and null when the key or a tag is
                // missing.
                return sb.substring(0, indx3);
            }
        } catch (Exception e) {
            System.out.println("没找到，返回空");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receives messages posted by sendMessageIntentAct and by the SDKs given this handler through
     * setMainHande.
     */
    class MainHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Only what == 0 is handled, as a start-Activity request; other codes fall through
            // with no action.
            if (msg.what == 0) {
                Context mainContext = (Context) msg.obj;
                Class clazz = null;
                String classname = msg.getData().getString("classname");
                try {
                    // The name must be fully qualified for Class.forName to resolve it.
                    clazz = Class.forName(classname);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // Starting from msg.obj means that Context must be able to start Activities,
                // usually an Activity.
                Intent intent = new Intent(mainContext, clazz);
                mainContext.startActivity(intent);
            }
        }
    }


    //展示协议

    public void showDialogYszc(final Context actContext, final Callback cb) {
        // Creates the privacy-consent view with the caller's callback and lets McUIManager display
        // it. activityInit must therefore have initialised McUIManager.
        YsceDialogview ysceDialogview = new YsceDialogview(actContext, cb);
        McUIManager.getInstance().showDialogView(ysceDialogview);
    }

    //点击协议

    public void ysxy(final Context actContext) {
        ((Activity) actContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Dialog type 0; yhxy builds the same dialog with type 1. Creation and show run on
                // the UI thread through runOnUiThread, which is why the Context is cast to
                // Activity.
                CommonDialog dialog = new CommonDialog(actContext, 0);
                dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }

    public void yhxy(final Context actContext) {
        ((Activity) actContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Same single-button dialog as ysxy, built with type 1; the positive button only
                // dismisses it.
                CommonDialog dialog = new CommonDialog(actContext, 1);
                dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }

    /**
     * Shows the age-notice dialog on the UI thread. config.txt decides whether the help view or
     * the age message is shown.
     */
    public void shilingtishi(final Context actContext, int age, String msg) {
        ((Activity) actContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonDialog_slts dialog_slts = new CommonDialog_slts(actContext);
                String config_info = getAssetFile(actContext, "config.txt");
                String openTag = "<string>", closeTag = "</string>";
                String helpShow = getStr(config_info, "help_show",
                        openTag, closeTag);
                // Shows help only when help_show parses to 1. A missing key gives null and falls
                // back to showslts with the given age and message.
                if (helpShow != null && Integer.valueOf(helpShow) == 1) {
                    dialog_slts.showhelp();
                } else {
                    dialog_slts.showslts(age, msg);
                }
            }
        });
    }

    /**
     * Builds the privacy-policy text with the COMPANYNAME value from config.txt and shows it in a
     * CommonDialog1. It runs on the caller's thread, so it must be called from the UI thread.
     */
    public void ysxy1(final Context actContext) {
        String assetFile = getAssetFile(actContext, "config.txt");
        String openTag = "<string>", closeTag = "</string>";
        // Taken from the same config.txt format used elsewhere; the value is inserted into the
        // text unchanged.
        String company_name = getStr(assetFile, "COMPANYNAME", openTag, closeTag);
        String baomi = "欢迎您选择由" + company_name + "（以下简称“我们”）提供的游戏。建议您完整地阅读本隐私权政策，以帮助您了解维护自己隐私权的方式。如您对本隐私权政策有任何疑问，您可以通过平台公布的联系方式与我们联系。我们重视未成年人的个人信息保护，如您为未成年人，建议您请您的监护人仔细阅读本隐私权政策,并在征得您的监护人 同意的前提下使用我们的服务或向我们提供信息。本隐私政策主要从以下几个方面帮您详细了解我们或我们合作的第三方如何收集、使用、存储、传输、共享与保护个人信息；帮您了解查询、访问、删除、更正、撤回授权个人信息的方式。\n" +
                "\n" +
                "一、如何收集和使用您的个人信息\n" +
                "二、如何使用cookie或同类技术\n" +
                "三、如何共享、转让、披露您的个人信息\n" +
                "四、如何存储您的个人信息\n" +
                "五、如何保护您的个人信息\n" +
                "六、如何管理您的个人信息\n" +
                "七、未成年人使用条款\n" +
                "八、隐私政策的修订和通知\n" +
                "九、如何联系我们\n" +
                " \n" +
                "\n" +
                "一、如何收集和使用您的个人信息\n" +
                "\n" +
                "1.1.您主动提供的信息\n" +
                "\n" +
                "您使用我们的游戏服务时，可以选择注册账号并登录或者直接进入游戏。当您注册账号时，您可以通过QQ、微信或其他第三方平台账号创建游戏账户，并登录我们的游戏，届时您将向我们提供您的第三方平台账户头像、昵称等信息；当您直接进入游戏时，是以游客的身份快速进入游戏。\n" +
                "\n" +
                "1.2. 我们或我们合作的第三方平台收集和使用的信息及获取的权限\n" +
                "\n" +
                "为了给您提供更好的产品或服务，我们在游戏内接入了第三方服务（包括但不限于实名认证、数据分析、第三方支付、投放广告等），当您使用我们的产品或服务时，为了确保您能正常使用游戏和优化用户体验，我们和我们合作的第三方平台可能在游戏安装和使用过程中通过调用设备权限收集部分设备相关信息和个人信息（包含：设备信息，读写外置存储器，位置信息）。\n" +
                "\n" +
                "1）设备信息\n" +
                "\n" +
                "为保障您正常使用我们的产品或服务，实现游戏数据的统计和分析以及提升设备账号的安全性，我们合作的第三方平台会在获得您同意的情况下收集您的设备ID、设备名称、设备类型和版本、系统版本、IP地址、MAC地址、应用ID、网络连接状态、接入网络的方式和类型等信息。拒绝授权我们合作的第三方平台获取您的上述信息，可能会导致您无法正常使用我们的游戏或在使用我们游戏的过程中受到相应限制。\n" +
                "\n" +
                "如您使用OPPO、VIVO、华为、小米、魅族等品牌手机，我们的游戏可能会接入上述手机厂商联运所需的SDK，需要收集手机唯一标识信息（例如IMEI），并可能会收集您的手机型号、系统类型、系统版本、设备屏幕尺寸等参数用于实现产品功能，具体情况请参见SDK运营方的隐私政策或相关声明。\n" +
                "\n" +
                "2）存储权限\n" +
                "\n" +
                "为保障您能充分使用游戏的各项功能和保存玩家游戏数据，我们和我们合作的第三方平台会在获得您同意的情况下获取您移动设备的存储权限。拒绝授权我们或我们合作的第三方平台获取您移动设备的存储权限，可能会导致您无法正常使用我们的游戏或在使用我们游戏的过程中受到相应限制。\n" +
                "\n" +
                "3）地理位置信息\n" +
                "\n" +
                "为了丰富游戏体验，实现内容多样性，我们合作的第三方平台在获得您同意的情况下会收集您的地理位置信息。拒绝提供地理位置信息仅会使您无法使用与位置信息相关的功能，但不影响您正常使用我们游戏的其他功能。您也可以随时取消授权我们合作的第三方平台获取您的地理位置信息。\n" +
                "\n" +
                "4）实名身份信息\n" +
                "\n" +
                "为符合相关法律法规政策及相关主管部门的要求，我们的游戏用户需进行实名认证以继续使用我们的游戏。我们合作的第三方平台会在获得您同意的情况下要求您填写您的实名身份信息，该信息属于敏感信息，拒绝提供实名身份信息可能会导致您无法登陆我们的游戏或在使用我们的游戏过程中受到相应限制。若您希望了解第三方服务提供商收集个人信息的具体规则，请参阅您选择的第三方付款服务提供商的隐私政策。\n" +
                "\n" +
                "5）支付信息\n" +
                "\n" +
                "您可能会通过付款的方式获取我们游戏相关的虚拟产品，包括游戏币、游戏道具、游戏装备等。上述付款服务由第三方提供，该第三方可能会收集您的充值记录、消费记录等交易信息。我们不会获取与您付款相关的支付账号、密码等信息。在您成功付款后，我们仅会从该第三方付款服务提供商处获取您已完成付款的信息，进而向您提供相应虚拟产品。若您希望了解第三方服务提供商收集个人信息的具体规则，请参阅您选择的第三方付款服务提供商的隐私政策。\n" +
                "\n" +
                " \n" +
                "6)第三方平台SDK主要获取的权限以及对应的用途如下：\n" +
                "\n" +
                "a.友盟+统计SDK，用途:App数据分析，收集的信息:设备信息，适用范围:所有渠道包。\n" +
                "\n" +
                "b.TalkingData统计，用途:App数据分析，收集的信息:设备信息，适用范围:所有渠道包。  \n" +
                "            \n" +
                "c.穿山甲广告SDK，用途:在APP中投放广告，收集的信息:获取粗略位置/获取精确位置/允许程序写入外部存储，适用范围:TAPTAP等渠道包。\n" +
                "\n" +
                "d.优量汇广告SDK，用途:在APP中投放广告，收集的信息:获取粗略位置/获取精确位置/允许程序写入外部存储，适用范围:TAPTAP等渠道包。\n" +
                "\n" +
                "e.OPPO应用市场联运和广告SDK，用途:1.联运市场必须接入；2.在App中投放广告，收集的信息:设备信息/允许程序写入外部存储/允许程序读取外部存储/获取粗略位置/获取精确位置，适用范围:OPPO渠道包。\n" +
                "\n" +
                "f.VIVO应用市场联运和广告SDK，用途:1.联运市场必须接入；2.在App中投放广告，收集的信息:设备信息/允许程序写入外部存储/允许程序读取外部存储/获取粗略位置/获取精确位置，适用范围:VIVO渠道包。\n" +
                "\n" +
                "g.华为应用市场联运和广告SDK，用途:1.联运市场必须接入；2.在App中投放广告，收集的信息:设备信息/允许程序写入外部存储/允许程序读取外部存储/获取粗略位置/获取精确位置，适用范围:华为渠道包。\n" +
                "\n" +
                "h.小米应用市场联运和广告SDK，用途:1.联运市场必须接入；2.在App中投放广告，收集的信息:设备信息/允许程序写入外部存储/允许程序读取外部存储/获取粗略位置/获取精确位置，适用范围:小米渠道包。\n" +
                "\n" +
                "i.魅族应用市场联运和广告SDK，用途:1.联运市场必须接入；2.在App中投放广告，收集的信息:设备信息/允许程序写入外部存储/允许程序读取外部存储/获取粗略位置/获取精确位置，适用范围:魅族渠道包。\n" +
                "\n" +
                "g.腾讯应用市场联运和广告SDK，用途:1.联运市场必须接入；2.在App中投放广告，收集的信息:设备信息/允许程序写入外部存储/允许程序读取外部存储/获取粗略位置/获取精确位置，适用范围:腾讯渠道包。\n" +
                "\n" +
                "k.金立应用商店联运和广告SDK，用途:1.联运市场必须接入；2.在App中投放广告，收集的信息:设备信息/允许程序写入外部存储/允许程序读取外部存储/获取粗略位置/获取精确位置，适用范围:金立渠道包。\n" +
                "\n" +
                "l.360应用商店联运SDK，用途:1.联运市场必须接入，收集的信息:设备信息/允许程序写入外部存储/允许程序读取外部存储/获取粗略位置/获取精确位置，适用范围:360渠道包。\n" +
                "\n" +
                "\n" +
                "1.3.收集和使用信息的例外和特殊情况\n" +
                "\n" +
                "1.3.1例外情况\n" +
                "\n" +
                "根据相关法律法规及国家标准，以下情形中，我们或我们合作的第三方平台可能会收集、使用您的相关个人信息而无需征求您的授权同意：\n" +
                "\n" +
                "1）与国家安全、国防安全等国家利益直接相关的；与公共安全、公共卫生、公共知情等重大公共利益直接相关的；\n" +
                "\n" +
                "2）与犯罪侦查、起诉、审判和判决执行等直接相关的；\n" +
                "\n" +
                "3）出于维护您或其他个人的生命、财产、声誉等重大合法权益但又很难得到本人同意的；\n" +
                "\n" +
                "4）所收集的个人信息是您自行向社会公众公开的；\n" +
                "\n" +
                "5）从合法公开披露的信息中收集个人信息的，如合法的新闻报道、政府信息公开等渠道；\n" +
                "\n" +
                "6）根据您要求签订和履行合同所必需的；\n" +
                "\n" +
                "7）用于维护所提供的产品或服务的安全稳定运行所必需的，例如发现、处置产品或服务的故障；\n" +
                "\n" +
                "8）出于公共利益开展统计或学术研究所必要，且其对外提供学术研究或描述的结果时，对结果中所包含的个人信息进行去标识化处理的；\n" +
                "\n" +
                "9）法律法规规定的其他情形。\n" +
                "\n" +
                " \n" +
                "\n" +
                "1.3.2特殊情况\n" +
                "\n" +
                "请您理解，我们及我们合作的第三方平台向您提供的功能和服务是不断更新和发展的，如果我们提供的某一功能或服务需要获取新的权限而未在前述说明中，我们会在游戏中通过弹窗的方式另行提示您选择是否授权，并在游戏的隐私政策中进行更新与说明；如果第三方平台提供的某一功能或服务需要获取您新的权限，第三方平台可能会在其发布的隐私政策中进行更新与说明，如您想要了解第三方平台获取您权限的最新情况，您可以查询第三方平台最新的隐私政策。\n" +
                "\n" +
                " \n" +
                "\n" +
                "二、如何使用cookie或同类技术\n" +
                "\n" +
                "2.1. Cookie或同类技术是互联网中普遍使用的技术。当您体验、登录、使用我们的游戏时，我们或我们合作的第三方平台可能会使用相关技术向您的设备发送一个或多个 Cookie或匿名标识符，以收集和存储您访问、使用本游戏时的信息，用于分析您使用我们游戏的偏好情况，优化游戏用户体验。我们承诺，不会将 Cookie用于本隐私政策所述目的之外的任何其他用途。\n" +
                "\n" +
                "2.2. 我们在使用Cookie或同类技术时会严格遵守移动互联网应用安全相关法律法规的规定，并提供有效的安全措施以保护您的个人信息。如您想要详细了解我们合作的第三方平台如何使用Cookie或同类技术，您可以查阅第三方平台的隐私政策。\n" +
                "\n" +
                " \n" +
                "\n" +
                "三、如何共享、转让、披露您的个人信息\n" +
                "\n" +
                "我们将严格遵守相关法律法规，对您的个人信息予以保密，不会将您的个人信息出售给第三方。我们仅会在以下情况下，处于合法、正当、必要、特定、明确的目的，且采取符合业界标准的安全防护措施的前提下共享、转让、披露您的个人数据。用于共享、转让、披露的个人信息是去标识化处理后的信息，且共享第三方无法重新识别此类信息的自然人主体。\n" +
                "\n" +
                "3.1  共享\n" +
                "\n" +
                "1）  事先获得您明确的同意或授权；\n" +
                "\n" +
                "2）  根据适用的法律法规规定，或基于司法或行政主管部门的强制性要求进行提供；\n" +
                "\n" +
                "3）  在法律法规允许的范围内，为维护您或其他用户或其他个人的生命、财产等合法权益或是社会公共利益而有必要提供；\n" +
                "\n" +
                "4）  应您的监护人的合法要求而提供您的信息；\n" +
                "\n" +
                "5）  根据与您签署的相关协议（包括服务协议）或其他的法律文件约定而提供；\n" +
                "\n" +
                "6）  可能会基于您的相应授权将您的个人信息与关联方共享。但只会共享必要的个人信息，且受本隐私政策所述目的之约束。关联方如要改变个人信息的处理目的，将适时向您征得明示同意。\n" +
                "\n" +
                " \n" +
                "\n" +
                "3.2  转让\n" +
                "\n" +
                "1）  事先获得您明确的同意或授权；\n" +
                "\n" +
                "2）  根据适用的法律法规、法律程序的要求、强制性的行政或司法要求而必须进行提供；\n" +
                "\n" +
                "3）  根据与您签署的相关协议（包括服务协议）或其他的法律文件约定而提供；\n" +
                "\n" +
                "4）  在涉及收购、兼并、破产清算、重组等变更时，如涉及到个人信息转让，会要求新的持有您个人信息的公司或组织继续履行本隐私政策项下的责任和义务。如变更后的主体需变更个人信息使用目的，我们会要求其事先获得您的明示同意。\n" +
                "\n" +
                " \n" +
                "\n" +
                "3.3  公开披露\n" +
                "\n" +
                "1）  根据您的需求，在您明确同意的披露方式下披露您所指定的个人信息；\n" +
                "\n" +
                "2）  根据法律、法规的要求、行政或司法机关的强制性要求，我们可能会公开披露您的个人信息。当收到上述披露请求时，我们会依法要求请求方出具相关法律文件，如传票或调查函等。我们会慎重审查每一披露请求，以确保该等披露请求符合相关法律规定。在法律法规许可的前提下，我们会对包含披露信息的文件进行加密保护。\n" +
                "\n" +
                " \n" +
                "\n" +
                "四、如何存储您的个人信息\n" +
                "\n" +
                "4.1.   我们仅在本隐私政策所述目的所必需期间和法律法规要求的最短时限内储存您的个人信息。如我们终止服务或运营，我们及我们合作的第三方平台将及时停止继续收集您个人信息的活动，同时会遵守相关法律法规要求提前向您通知，并在终止服务或运营后对您的个人信息进行删除或匿名化处理，但法律法规或监管部门另有规定的除外。\n" +
                "\n" +
                "4.2.   我们在中华人民共和国境内运营中收集和产生的个人信息，储存在中华人民共和国境内，以下情形除外：\n" +
                "\n" +
                "1） 法律法规有明确规定；\n" +
                "\n" +
                "2） 获得您的授权同意；\n" +
                "\n" +
                "3） 目前我们不会将上述信息传输至境外，如果我们向境外传输，我们将会遵循相关国家规定或者征求您的同意。\n" +
                "\n" +
                "4） 针对以上情形，我们会确保依据本隐私政策及国家法律法规要求对您的个人信息提供足够的保护。\n" +
                "\n" +
                " \n" +
                "\n" +
                "五、如何保护您的个人信息\n" +
                "\n" +
                "5.1. 我们将采用严格的安全制度以及行业通行的安全技术和程序来确保您的个人信息不被丢失、泄露、毁损或滥用。\n" +
                "\n" +
                "5.2. 我们的服务采取同行业要求水平的加密技术、匿名化处理等合理手段对您的个人信息进行加密保存，并通过隔离技术进行隔离。我们还会采用严格的数据访问权限控制和多重身份认证技术保护个人信息，避免数据被违规使用。\n" +
                "\n" +
                "5.3. 我们通过建立数据安全管理规范、采用严格的数据访问权限控制等方式加强员工的安全意识以及对于保护信息重要性的认识。\n" +
                "\n" +
                "5.4. 我们仅允许有必要知晓这些信息的人员访问个人信息数据，并为此设置了严格的访问权限控制和监控机制。我们同时要求可能接触到您的个人信息的所有人员履行相应的保密义务。如果未能履行这些义务，可能会被追究法律责任或被中止与我们的合作关系。\n" +
                "\n" +
                "5.5. 我们将采取一切合理可行的措施，确保不收集与我们的游戏服务无关的个人信息。\n" +
                "\n" +
                "5.6. 互联网环境并非百分之百安全，我们会尽力保护您个人信息的安全性。当您的个人信息出现泄露、损毁或丢失等安全事件时，我们将按照法律法规的要求，及时向您告知：安全事件的基本情况和可能的影响、我们已采取或将要采取的处置措施、您可自主防范和降低风险的建议、对您的补救措施等。我们同时将及时将事件相关情况以邮件、信函、电话、推送通知等方式告知您，难以逐一告知信息主体时，我们会采取合理、有效的方式发布公告。同时，我们还将按照监管部门要求，主动上报信息安全事件的处置情况。\n" +
                "\n" +
                "5.7. 您通过付款的方式获取我们游戏相关的虚拟产品时，将通过第三方付款服务商进行交易。届时您不可避免的要向交易对方或潜在的交易对方披露自己的信息，如联络方式、银行账户或者邮箱等。请您妥善保护自己的信息，仅在必要的情形下向他人提供。\n" +
                "\n" +
                "5.8. 如果我们监测到您将我们的游戏及服务以及相关信息用于欺诈或非法目的，我们将会采取相应措施，包括但不限于中止或终止您使用我们的游戏或服务。\n" +
                "\n" +
                " \n" +
                "\n" +
                "六、如何管理您的个人信息\n" +
                "\n" +
                "6.1. 访问、更新和删除个人信息\n" +
                "\n" +
                "我们非常重视您对个人信息管理的权利。您可根据我们游戏内的指引，在游戏内或在游戏中接入的第三方服务中访问、更新和删除您的个人信息。在访问、更新和删除前述信息时，我们可能会要求您进行身份验证，以保障信息安全。\n" +
                "\n" +
                "6.2. 注销账号\n" +
                "\n" +
                "如您想要注销游戏账号，您可以按照我们游戏中的指引提交账号注销申请，或者通过我们在本隐私政策第九条中所列明的联系方式联系我们，我们将详细的向您告知如何注销游戏账号。\n" +
                "\n" +
                "6.3. 除法律法规另有规定，当您更新、删除您的个人信息或申请注销帐号时，我们可能不会立即从备份系统中更新或删除相应的信息，但会在备份更新时更新或删除这些信息。\n" +
                "\n" +
                " \n" +
                "\n" +
                "七、未成年人使用条款\n" +
                "\n" +
                "7.1.   若您是未满18周岁的未成年人，在使用我们的游戏及相关服务前，应在您的父母或其他监护人监护、指导下共同阅读并同意本隐私政策。\n" +
                "\n" +
                "7.2.   我们根据国家相关法律法规的规定保护未成年人的个人信息，只会在法律允许、父母或其他监护人明确同意或保护未成年人所必要的情况下收集、使用、储存、共享、转让或披露未成年人的个人信息；如果我们发现在未事先获得可证实的父母同意的情况下收集了未成年人的个人信息，则会设法尽快删除相关信息。\n" +
                "\n" +
                "7.3.   若您是未成年人的监护人，当您对您所监护的未成年人的个人信息有相关疑问时，请通过公司本隐私政策公示的联系方式与我们联系。\n" +
                "\n" +
                " \n" +
                "\n" +
                "八、《隐私政策》变更\n" +
                "\n" +
                "8.1本《隐私政策》的条款对使用本公司网站及其搜集到的信息具有约束性。我们对此政策保留修改权，如有重大变更，我们会竭力在官方网站上做出明确通知。\n" +
                " \n" +
                "\n" +
                "九、如何联系我们\n" +
                "\n" +
                "9.1. 我们非常尊重每一位用户的隐私，并竭力保护用户的个人信息，如果您对本隐私政策有任何疑问、意见或建议，欢迎联系我们0000-00000000，我们会尽快做出回复。\n" +
                "\n" +
                "电话：0000-00000000";
        CommonDialog1 dialog  = new CommonDialog1(actContext);
        // setSingle is called twice; the later setSingle(true) is the one in effect when show
        // runs. Both button handlers only dismiss.
        dialog.setTitle("隐私政策")
                .setMessage(baomi)
                .setSingle(false).setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }

                }).setSingle(true).show();
    }
}
