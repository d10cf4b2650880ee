/*
 * Shows a full-screen two-button dialog built from an asset layout, with an optional title,
 * message and image supplied through chained setters before display. refreshView applies the texts
 * and visibility; it runs in onCreate and again in show. Setter values therefore take effect at
 * the next show and are not pushed to the views otherwise. Button taps are forwarded to an
 * OnClickBottomListener, and the back key finishes the host Activity.
 */
package com.weldavia.lyqtu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonDialog1 extends Dialog {

    private Button positiveBn, negtiveBn;
    private TextView titleTv;
    private TextView messageTv;
    private ImageView imageIv;
    private View columnLineView;//一列的时候要影藏该view

    private String message;
    private String title;
    private String positive, negtive;
    View  lay;

    /**
     * -1 means no image: refreshView hides imageIv for it and shows any other value as a drawable
     * resource id.
     */
    private int imageResId = -1;
    private boolean isSingle = false;


    private Context actContext;
    private int screenWidth;
    private int  screenHeight;

    /**
     * The context is cast to Activity here and in the back-key handler, so it must be an Activity.
     * The screen size is read once here, and initView later uses it to size the message area.
     */
    public CommonDialog1(Context context) {
        super(context);
        actContext=context;
        Activity act=(Activity) actContext;

        screenWidth=act.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight=act.getWindowManager().getDefaultDisplay().getHeight();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated before requestWindowFeature but attached by setContentView only
        // after it. This keeps Android's rule that window features are requested before content is
        // added.
        lay= getAssetsLayout("res/layout/common_dialog_layout_sdk1.xml");
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(lay);

        // The later setCanceledOnTouchOutside(false) replaces this, so touches outside the dialog
        // never close it.
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //点击对话框，对话框是否消失
        setCanceledOnTouchOutside(false);

        // initView must run first because refreshView and initEvent use the views it looks up.
        // Together with the show() override, the first show applies refreshView twice.
        initView();
        refreshView();
        initEvent();



        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                System.out.println("keyCode:"+keyCode);

                // Consumes the back key and finishes the whole host Activity instead of only
                // closing the dialog.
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
     * Inflates a compiled XML layout under the APK's assets folder, adding the "assets/" prefix
     * itself. Any exception is printed and returns null.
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
    public View getViewByTag(View parent,Object tag){
        return parent.findViewWithTag(tag);
    }
    public static int getResId(Context context, String name, String defType) {
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }



    /**
     * Each button only forwards to the listener. With no listener set, taps do nothing, and
     * neither handler dismisses the dialog.
     */
    private void initEvent() {
        //点击事件
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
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
     * A null or empty title hides titleTv. An empty message leaves whatever text the layout gave
     * messageTv. Empty button texts fall back to fixed labels. isSingle true hides the negative
     * button and its divider, leaving only the positive button.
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
            positiveBn.setText("确定");
        }

        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("不同意");
        }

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
    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    /**
     * Binds views by their tag strings and sizes the scrollTextView_sdk frame to full width and a
     * fraction of the screen height captured in the constructor. Multiplication runs before
     * division: a 2340x1080 landscape screen gives 1080*1/2 = 540 px, and a 1080x2340 portrait
     * screen gives 2340*2/3 = 1560 px. A square screen takes the portrait branch.
     */
    private void initView() {
        negtiveBn=(Button) getViewByTag(lay,"negtive_sdk");
        positiveBn=(Button) getViewByTag(lay,"positive_sdk");
        titleTv=(TextView) getViewByTag(lay,"title_sdk");
        messageTv=(TextView) getViewByTag(lay,"message_sdk");
        imageIv=(ImageView) getViewByTag(lay,"image_sdk");
        columnLineView=getViewByTag(lay,"column_line_sdk");

        FrameLayout frameLayout=(FrameLayout)getViewByTag(lay,"scrollTextView_sdk");

        FrameLayout.LayoutParams layoutParams1;
        if(screenWidth>screenHeight){
            layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenHeight*1/2);
        }
        else{
            layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenHeight*2/3);
        }
        layoutParams1.gravity= Gravity.CENTER;
        frameLayout.setLayoutParams(layoutParams1);

    }



    /**
     * Returns this so calls can chain with the setters. The listener is read at click time, so it
     * can also be set after show.
     */
    public CommonDialog1 setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CommonDialog1 setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CommonDialog1 setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public CommonDialog1 setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public CommonDialog1 setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public CommonDialog1 setSingle(boolean isSingle) {
        this.isSingle = isSingle;
        return this;
    }

    public CommonDialog1 setImageResId(int imageResId) {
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
