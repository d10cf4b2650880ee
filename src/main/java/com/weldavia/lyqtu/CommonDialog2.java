/*
 * Shows a consent dialog with a checkbox and a sentence whose two bracketed titles are tappable
 * links, using the same asset layout as the plain two-button dialog. onCreate sizes the root view,
 * then runs initView, refreshView and initEvent. initView reads the Check_Agree entry of
 * config.txt to decide whether the checkbox starts checked and hidden. refreshView picks the
 * negative label from McSdkManager's umChannel prefix and installs the link spans through
 * addTextClick. The positive button reaches the listener only while the checkbox is checked;
 * otherwise a toast naming gametype appears.
 */
package com.weldavia.lyqtu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavia.McSdkManager;
import com.weldavia.ui.Callback;

public class CommonDialog2 extends Dialog {

    private Button positiveBn, negtiveBn;
    private TextView titleTv;
    private TextView messageTv;
    private ImageView imageIv;
    private View columnLineView;//一列的时候要影藏该view
    private TextView agreeText ;
    private CheckBox chkagree;

    private String message;
    private String title;
    private String positive, negtive;
    View  lay;

    /**
     * addTextClick locates the two bracketed titles in this sentence by text, so any edit must
     * keep both titles exactly as written.
     */
    private String agreeTextContent="阅读并同意《用户服务协议》和《隐私政策》。";
    private int imageResId = -1;
    private boolean isSingle = false;
    /**
     * Inserted into the toast shown when the positive button is pressed while unchecked; replaced
     * through setDialogGameType.
     */
    String gametype="游戏";
    private Context actContext;
    private int screenWidth;
    private int  screenHeight;

    /**
     * The context is cast to Activity here and in the back-key handler, so it must be an Activity.
     * The screen size is read once, for onCreate and initView.
     */
    public CommonDialog2(Context context) {
        super(context);
        actContext=context;
        Activity act=(Activity) actContext;
        screenWidth=act.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight=act.getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lay= getAssetsLayout("res/layout/common_dialog_layout_sdk1.xml");
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(lay);

        // The root width depends on orientation. Landscape uses screenHeight*5/4, so a 1080 px
        // tall screen gives 1350 px; portrait uses the full screen width. Height wraps the content
        // and gravity centres the view. A square screen takes the portrait branch. Unlike the
        // other dialogs here, the window itself is not set to MATCH_PARENT or given a transparent
        // background.
        FrameLayout.LayoutParams layoutParams1;
        if(screenWidth>screenHeight){
            layoutParams1 = new FrameLayout.LayoutParams( screenHeight*5/4 ,  ViewGroup.LayoutParams.WRAP_CONTENT );
        }
        else{
            layoutParams1 = new FrameLayout.LayoutParams( screenWidth ,  ViewGroup.LayoutParams.WRAP_CONTENT );
        }
        layoutParams1.gravity=Gravity.CENTER;
        lay.setLayoutParams(layoutParams1);

        setCanceledOnTouchOutside(false);

        // initView must run first because refreshView and initEvent use the views it looks up.
        // Because of the show() override, the first show runs refreshView twice.
        initView();
        refreshView();
        initEvent();

        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                System.out.println("keyCode:"+keyCode);
                // Consumes the back key and finishes the whole host Activity instead of only
                // closing the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    System.out.println("KEYCODE_BACK:");
                    ((Activity) actContext).finish();
                    return true;
                }
                return false;
            }

        });

    }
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
    public View getViewByTag(View parent,Object tag){
        return parent.findViewWithTag(tag);
    }
    public static int getResId(Context context, String name, String defType) {
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }
    /**
     * gametype is read when the positive button is clicked, so this affects only toasts raised
     * after the call.
     */
    public void  setDialogGameType(String gamename){
        gametype=gamename;
    }


    private void initEvent() {
        //点击事件
        positiveBn.setOnClickListener(new View.OnClickListener() {
            // With no listener set, nothing happens, not even the toast. With a listener, an
            // unchecked box shows a long toast instead of calling onPositiveClick. This handler
            // never dismisses the dialog.
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    if(chkagree.isChecked()){
                        onClickBottomListener.onPositiveClick();
                    }
                    else{
                        Toast.makeText(actContext, "您需要勾选同意才能进入"+gametype,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });

    }

    /**
     * Applies the texts and visibility the same way as the plain two-button dialog, but with its
     * own default positive label. The negative label depends on the channel, and the agreement
     * sentence is rebuilt with its links.
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }

        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("同意并继续");
        }

        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            // When negtive is empty and umChannel is null, a toast is shown and the method returns
            // here. On that pass the agreement text, image, button visibility and links are not
            // applied. Channels starting with "XM" or "OPPO" each get their own label, and any
            // other channel gets the generic one.
            if(McSdkManager.getInstance().umChannel==null){
                Toast.makeText(actContext, "检查下有没有配置application的name属性",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if(McSdkManager.getInstance().umChannel.startsWith("XM")){
                negtiveBn.setText("退出");
            }
            else if(McSdkManager.getInstance().umChannel.startsWith("OPPO")){
                negtiveBn.setText("拒绝");
            }
            else
                negtiveBn.setText("不同意");
        }

        agreeText.setText(agreeTextContent);

        if (imageResId != -1) {
            imageIv.setImageResource(imageResId);
            imageIv.setVisibility(View.VISIBLE);
        } else {
            imageIv.setVisibility(View.GONE);
        }

        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }


        /**
         * 为协议文字加点击事件
         */
        System.out.println(agreeTextContent);
        // A new builder is made on each pass, so repeated refreshes, including the two on the
        // first show, do not stack spans.
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(agreeTextContent);
        addTextClick(style, "《隐私政策》", new Callback() {
            @Override
            public void doCallBack() {
                McSdkManager.getInstance().ysxy(actContext);
            }
        });
        addTextClick(style, "《用户服务协议》", new Callback() {
            @Override
            public void doCallBack() {
                McSdkManager.getInstance().yhxy(actContext);
            }
        });

    }
    /**
     * 给协议文字添加x下划线及颜色，并修改成可点击的
     * @param style
     * @param clickStr
     * @param callback
     */
    public void addTextClick(SpannableStringBuilder style, String clickStr, final Callback callback) {
        System.out.println(agreeText.getText().toString());
        // Offsets come from agreeText's current text, not from style, so agreeText must already
        // hold the same string, as refreshView ensures by setting agreeTextContent first. clickStr
        // must occur in that text: otherwise indexOf returns -1 and setSpan throws on the negative
        // start. For the default sentence, 《用户服务协议》 covers offsets 5 to 13 and 《隐私政策》 covers 14 to
        // 20.
        int start = agreeText.getText().toString().indexOf(clickStr);
        int end = start+clickStr.length();
        style.setSpan(new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                callback.doCallBack();
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreeText.setText(style);
        // The blue span is added after the first setText, so the final setText is what puts both
        // spans on screen. LinkMovementMethod is needed for a ClickableSpan to receive taps.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        agreeText.setText(style);
    }



    @Override
    public void show() {
        super.show();
        refreshView();
    }

    /**
     * Binds views by tag and applies the Check_Agree setting before sizing the agreement frame.
     */
    private void initView() {
        negtiveBn=(Button) getViewByTag(lay,"negtive_sdk");
        positiveBn=(Button) getViewByTag(lay,"positive_sdk");
        titleTv=(TextView) getViewByTag(lay,"title_sdk");
        messageTv=(TextView) getViewByTag(lay,"message_sdk");
        imageIv=(ImageView) getViewByTag(lay,"image_sdk");
        columnLineView=getViewByTag(lay,"column_line_sdk");
        agreeText=(TextView) getViewByTag(lay,"agree_text");
        chkagree=(CheckBox) getViewByTag(lay,"agree_CheckBox");
        String cfg= McSdkManager.getInstance().getAssetFile(actContext,"config.txt");
        String str=McSdkManager.getInstance().getStr(cfg,"Check_Agree","<string>","</string>");
        // "0" pre-checks and hides the checkbox, so the positive button reaches the listener at
        // once. Any other value shows the checkbox unchecked. getStr's result must not be null
        // here.
        if(str.equals("0")){
            chkagree.setChecked(true);
            chkagree.setVisibility(View.GONE);//隐藏该组件
        }
        else {
            chkagree.setChecked(false);
            chkagree.setVisibility(View.VISIBLE);
        }

        FrameLayout frameLayout=(FrameLayout)getViewByTag(lay,"scrollTextView_sdk");


        FrameLayout.LayoutParams layoutParams1;
        // Sizes the agreement frame from the constructor's screen size. A 2340x1080 landscape
        // screen gives 2340/2 = 1170 by 1080*1/5 = 216 px, and a 1080x2340 portrait screen gives
        // 1080*4/5 = 864 by 2340*1/2 = 1170 px.
        if(screenWidth>screenHeight){
            layoutParams1 = new FrameLayout.LayoutParams( screenWidth/2 ,  screenHeight* 1/5 );
        }
        else{
            layoutParams1 = new FrameLayout.LayoutParams( screenWidth*4/5 ,  screenHeight * 1/2 );
        }

        layoutParams1.gravity=Gravity.CENTER;
        frameLayout.setLayoutParams(layoutParams1);

    }


    /**
     * Returns this for chaining. The listener is read at click time, so setting it after show
     * still works.
     */
    public CommonDialog2 setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CommonDialog2 setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CommonDialog2 setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public CommonDialog2 setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public CommonDialog2 setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public CommonDialog2 setSingle(boolean isSingle) {
        this.isSingle = isSingle;
        return this;
    }

    public CommonDialog2 setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }


    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        public void onPositiveClick();

        /**
         * 点击取消按钮事件
         */
        public void onNegtiveClick();
    }

    /**
     * Null until setOnClickBottomListener; while null, both buttons do nothing.
     */
    public OnClickBottomListener onClickBottomListener;
}
