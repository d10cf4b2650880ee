/*
 * Shows a full-screen dialog holding a WebView that loads either a remote page or a bundled asset
 * page, plus an image button that restores immersive mode and then notifies a listener. The
 * constructor captures the host Activity. onCreate inflates a layout from assets, then calls
 * initView to look up the tagged views, refreshView to choose and load the page, and initEvent to
 * wire the button. That order is needed because the last two use fields that initView sets.
 * Choosing the page calls isValid, which blocks the caller until a background HEAD request
 * settles, and the back key finishes the host Activity.
 */
package com.weldavia.lyqtu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.weldavia.McSdkManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CommonDialog extends Dialog {

    private String message;
    /**
     * With texttype 0, refreshView loads the configured remote URL, or the bundled test page if
     * the probe fails. Any other value loads the bundled user agreement page.
     */
    private int texttype=0;
    private String title;
    private String positive;
    private ImageView backbtn;
    private WebView webview ;
    private ImageView agreebtn ;

    private int imageResId = -1;
    private boolean isSingle = false;

    View  lay;

    private Context actContext;
    private int screenWidth;
    private int  screenHeight;

    /**
     * The context is cast to Activity here and again in onKey, hidebottom and initView, so it must
     * be an Activity or construction throws ClassCastException.
     */
    public CommonDialog(Context context,int texttype) {
        super(context);
        this.texttype = texttype;
        actContext=context;
        Activity act=(Activity) actContext;

        screenWidth=act.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight=act.getWindowManager().getDefaultDisplay().getHeight();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android throws if a window feature is requested after content has been added, so this
        // must come before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lay= getAssetsLayout("res/layout/common_dialog_layout_sdk.xml");
        setContentView(lay);
        // The later setCanceledOnTouchOutside(false) replaces this, so touches outside the dialog
        // never close it.
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

       // 宽高
      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //点击对话框，对话框是否消失
        setCanceledOnTouchOutside(false);
        // refreshView and initEvent dereference webview and backbtn, which only initView assigns.
        // On the first show(), Dialog.show runs onCreate and the show() override then calls
        // refreshView again, so the page is chosen and loaded twice.
        initView();
        refreshView();
        initEvent();



        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                System.out.println("keyCode:"+keyCode);

                // Returning true consumes the back key, so the dialog's own back handling does not
                // run; instead the whole host Activity is finished.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    System.out.println("KEYCODE_BACK:");
                    ((Activity) actContext).finish();
                    return true;
                }

                return false;
            }

        });

    }
    /**
     * Hides the status and navigation bars on the host Activity's window. The sticky immersive
     * flag makes bars that are swiped in slide away again. On Android 9 (API 28) and later it also
     * lets content extend into display cutouts on the short edges. The back button calls this on
     * each click, before the listener is told.
     */
    public void hidebottom(){
        ((Activity) actContext).getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ((Activity) actContext).getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
    /**
     * Inflates a compiled XML layout stored in the APK's assets folder. The "assets/" prefix is
     * added here, so name is relative to that folder. Any exception is printed and yields null,
     * which is what the caller then receives.
     */
    public View getAssetsLayout(String name){
        AssetManager assetManager = actContext.getResources().getAssets();//获取assets资源管理器
        try {
            XmlResourceParser xrp = assetManager.openXmlResourceParser("assets/"+name);
            LayoutInflater m_inflater=(LayoutInflater)actContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View m_view=m_inflater.inflate(xrp,null);
            xrp.close();
            return m_view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Returns the first view in parent's tree whose tag equals tag, or null. The asset layout's
     * views are found this way rather than by id.
     */
    public View getViewByTag(View parent,Object tag){
        return parent.findViewWithTag(tag);
    }
    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the app's package.
     */
    public static int getResId(Context context, String name, String defType) {
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }



    private void initEvent() {


        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebottom();
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
    }
    /**
     * Both flags are volatile so the polling loop in isValid sees the worker thread's writes. On
     * both the success and exception paths the worker sets isv before hasreturn, so once the loop
     * sees hasreturn true, isv already holds the result. The flags are instance fields and are
     * reset at the start of each call.
     */
    volatile boolean hasreturn=false;
    volatile boolean isv=false;

    /**
     * Blocks the caller, polling every 20 ms, until a HEAD request to strLink finishes. Returns
     * true only for HTTP 200. Any exception, including a malformed or null URL, a connect taking
     * over 3 s or an answer taking over 3 s, yields false.
     */
    public boolean isValid(final String strLink ) {


        isv=false;
        hasreturn=false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection huc = null;
                try {
                    URL u = new URL(strLink);
                    huc = (HttpURLConnection) u.openConnection();
                    huc.setConnectTimeout(3000);
                    huc.setReadTimeout(3000);
                    huc.setRequestMethod("HEAD");
                    if(huc.getResponseMessage().compareTo("Not Found")==0){
                        isv=false;
                    }
                    if(huc.getResponseCode() == HttpURLConnection.HTTP_OK){
                        isv=true;
                    }
                    hasreturn=true;
                    huc.disconnect();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (huc != null) {
                        huc.disconnect();
                    }
                    isv= false;
                    hasreturn=true;
                }


            }
        }).start();

        // Sleeps in 20 ms steps until the worker signals. With both timeouts at 3000 ms, a host
        // that connects just under 3 s and then answers just under 3 s keeps the caller here for
        // about 6 s. An interruption is printed and the loop keeps waiting.
        while (!hasreturn){
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        System.out.println("isv:"+isv);


        return isv;
    }

    /**
     * Reads the COMPANY_RUL entry that McSdkManager.getStr extracts from the asset config.txt and
     * probes it with isValid. The probe runs even when texttype is not 0; in that case its result
     * is only printed. Example: texttype 0 with a URL that answers 404 gives isuseronline false,
     * so test.html from assets is shown.
     */
    private void refreshView() {
        String cfg=McSdkManager.getInstance().getAssetFile(actContext,"config.txt");

        String ret=McSdkManager.getInstance().getStr(cfg,"COMPANY_RUL","<string>","</string>");
        boolean isuseronline=isValid(ret);
        if(texttype==0){
            if(isuseronline){
                webview.loadUrl(ret);
            }
            else{
                webview.loadUrl("file:///android_asset/test.html");
            }
        }
        else{
            webview.loadUrl("file:///android_asset/useragreement20210224.html");
        }
        webview.getSettings().setJavaScriptEnabled(true);
        System.out.println("isValid:"+isuseronline);
        System.out.println(ret);

        // Loading the URL into the same view and returning true keeps link taps inside this
        // WebView instead of handing them to another app.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


    }

    /**
     * On the first call, Dialog.show triggers onCreate, so the views exist before refreshView
     * runs. On later shows this is the only refresh: it reloads the page and repeats the blocking
     * network probe.
     */
    @Override
    public void show() {
        super.show();
        refreshView();
    }

    /**
     * Assigns backbtn and webview by tag and applies to the WebView the same immersive flags that
     * hidebottom sets on the Activity. It also paints the back button with yszc_back.png from
     * assets.
     */
    private void initView() {

        backbtn=(ImageView) getViewByTag(lay,"back");
        webview=(WebView) getViewByTag(lay,"webview");
        webview.setSystemUiVisibility( View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ((Activity) actContext).getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        Bitmap bm =getImageFromAssetsFile(actContext,"yszc_back.png");
        backbtn.setBackground(new BitmapDrawable(bm));

    }



    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }



    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        public void onPositiveClick();
    }

    /**
     * Null until setOnClickBottomListener is called; until then, back-button clicks only run
     * hidebottom.
     */
    public CommonDialog.OnClickBottomListener onClickBottomListener;

    /**
     * Opens fileName from the assets root, with no "assets/" prefix unlike getAssetsLayout, and
     * decodes it. Returns null if the file cannot be opened, and BitmapFactory also returns null
     * for data it cannot decode.
     */
    public Bitmap getImageFromAssetsFile(Context context,String fileName){
        AssetManager am=context.getResources().getAssets();
        Bitmap image=null;
        try {
            InputStream is=am.open(fileName);
            image= BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;

    }
}
