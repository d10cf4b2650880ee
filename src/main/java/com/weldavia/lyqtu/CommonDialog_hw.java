/*
 * Shows a consent dialog in one of three modes picked by type. Type 1 builds a stock AlertDialog
 * inside show() and never uses the custom layout. Types 2 and 3 inflate a layout XML from assets
 * in onCreate, find child views by tag, size them from the screen dimensions and fill them from
 * the text fields. Setters only store values, and refreshView copies them into the views both in
 * onCreate and after each later show. Button taps on either path go to the optional
 * OnClickBottomListener.
 */
package com.weldavia.lyqtu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldavia.ui.Callback;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class CommonDialog_hw extends Dialog {


    private Button negtiveBn;
    private Button positiveBn;
    private TextView titleTv;
    private TextView messageTv;
    private ImageView imageIv;
    private View columnLineView;
    private TextView agreeText;
    private String message;
    private String title;
    private String positive;
    private String negtive;
    /**
     * Default text for the agree_text view. It is applied whenever it is non-empty, and
     * addTextClick looks up link words inside it.
     */
    private String agreeTextContent = "点击“同意”，即表示您已同意并仔细阅读了完整版《用户服务协议》和《隐私政策》中的所有条款";
    /**
     * -1 means no image, and refreshView then hides the image view.
     */
    private int imageResId = -1;
    private boolean isSingle = false;

    public OnClickBottomListener onClickBottomListener;
    private int screenWidth;
    private int screenHeight;
    private Context actContext;
    /**
     * Picks the mode: 1 for the AlertDialog path, 2 or 3 for the two asset layouts.
     */
    int type;

    public CommonDialog_hw(Context context, int type) {
        super(context);
        this.type = type;
        this.actContext = context;
        // The screen size is read once here, so the dialog keeps the sizes from construction after
        // a rotation. The cast means the context must be an Activity.
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * Root of the inflated asset layout. It stays null for type 1, so the view fields that
     * initView fills are only set for types 2 and 3.
     */
    View lay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Type 1 does its work in show(), so onCreate sets up no content for it.
        if (this.type == 1) {
            return;
        }

        if (this.type == 2) {
            lay = getAssetsLayout("res/layout/common_dialog_layout_sdk_1.xml");
        }

        if (this.type == 3) {
            lay = getAssetsLayout("res/layout/common_dialog_layout_sdk_2.xml");
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        System.out.println("type:" + this.type);

        this.setContentView(lay);

        FrameLayout.LayoutParams layoutParams;
        // In landscape the width is 5/4 of the shorter side, so a 2400x1080 screen gives 1350 px.
        // In portrait the full screen width is used.
        if (screenWidth > screenHeight) {
            layoutParams = new FrameLayout.LayoutParams(screenHeight * 5 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);

        } else {
            layoutParams = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.gravity = Gravity.CENTER;
        lay.setLayoutParams(layoutParams);

        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
        // Cancel is turned off both for outside touches and for the back key, so only the two
        // buttons can end the dialog.
        setCancelable(false);
    }

    public View getAssetsLayout(String pathName) {
        AssetManager am = actContext.getResources().getAssets();
        //获取assets资源管理器
        try {
            // The path is prefixed with "assets/" and read as an XML resource, so callers pass it
            // relative to assets, for example "res/layout/...". Any failure is printed and gives
            // null.
            XmlResourceParser xmlParser = am.openXmlResourceParser("assets/" + pathName);
            View viewXml = ((LayoutInflater) actContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(xmlParser, null);
            xmlParser.close();
            return viewXml;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public View getViewByTag(View view, Object tag) {

        // Returns this view or the first descendant whose tag equals tag, or null if none matches.
        return view.findViewWithTag(tag);
    }

    /**
     * Looks up a resource id by name and type in the app's own package. It returns 0 when no such
     * resource exists.
     */
    public static int getResId(Context context, String name, String type) {

        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private void initEvent() {
        // Both listeners check for null when tapped, so setOnClickBottomListener can be called
        // before or after show.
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

    private void refreshView() {

        // An empty title hides the title view. An empty message leaves the message view as the
        // layout defined it.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }

        if (!TextUtils.isEmpty(agreeTextContent)) {
            agreeText.setText(agreeTextContent);
        }

        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            // The default labels are used when no text was set.
            positiveBn.setText("Agree");
        }

        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("Cancel");
        }

        if (imageResId != -1) {
            imageIv.setImageResource(imageResId);
            imageIv.setVisibility(View.VISIBLE);
        } else {
            imageIv.setVisibility(View.GONE);
        }

        // Single mode hides only the negative button. The column_line_sdk view found in initView
        // is not changed here.
        if (isSingle) {
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
        }
    }

    public void addTextClick(SpannableStringBuilder ssb, String urlName, final Callback cb) {
        // agreeText is only set by initView, so this method needs a type 2 or 3 dialog that has
        // already been shown.
        System.out.println(agreeText.getText().toString());
        // urlName must occur in agreeText's current text. Its offset is then applied to ssb, so ssb
        // must hold the same text. If urlName is absent, idx is -1 and setSpan throws.
        int idx = agreeText.getText().toString().indexOf(urlName);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                cb.doCallBack();
            }
        };
        ssb.setSpan(clickableSpan, idx, idx + urlName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is set once with the clickable span and again at the end. The final setText
        // applies ssb with both the click and the blue color spans.
        agreeText.setText(ssb);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ssb.setSpan(blueSpan, idx, idx + urlName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());//不加此行，点击文字无效
        agreeText.setText(ssb);
    }

    @Override
    public void show() {

        // The AlertDialog uses title and message, but its labels are fixed. The positive, negtive,
        // image and single settings have no effect on this path.
        if (type == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(actContext);
            builder.setTitle(title).setMessage(message)
                    .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                // The dialog's superclass field mShowing is changed before the
                                // click handling finishes. If the lookup fails, the error is
                                // printed and the listener is still called.
                                Field field = dialog.getClass().getSuperclass().getDeclaredField(
                                        "mShowing");
                                field.setAccessible(true);
                                // 将mShowing设为true，点击后对话框正常关闭
                                field.set(dialog, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (onClickBottomListener != null) {
                                onClickBottomListener.onPositiveClick();
                            }
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                Field field = dialog.getClass().getSuperclass().getDeclaredField(
                                        "mShowing");
                                field.setAccessible(true);
                                // 将mShowing设为false，点击后对话框不会关闭
                                field.set(dialog, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (onClickBottomListener != null) {
                                onClickBottomListener.onNegtiveClick();
                            }
                        }
                    }).setCancelable(false).show();
        } else {
            // The first super.show() runs onCreate. The later refreshView applies setter changes
            // made since then, for example a new title before a second show.
            super.show();
            refreshView();
        }
    }

    private void initView() {

        // Each view is found by its tag in the asset layout. A missing tag leaves the field null,
        // and later calls on it will fail.
        negtiveBn = (Button) getViewByTag(lay,"negtive_sdk");
        positiveBn = (Button) getViewByTag(lay,"positive_sdk");
        titleTv = (TextView) getViewByTag(lay, "title_sdk");
        messageTv = (TextView) getViewByTag(lay, "message_sdk");
        imageIv = (ImageView) getViewByTag(lay, "image_sdk");
        columnLineView = getViewByTag(lay, "column_line_sdk");
        CheckBox agree_CheckBox = (CheckBox) getViewByTag(lay, "agree_CheckBox");
        if (agree_CheckBox != null) {
            agree_CheckBox.setVisibility(View.GONE);
        }

        agreeText = (TextView) getViewByTag(lay, "agree_text");
        // agreeText is hidden only when the layout also holds an agree_CheckBox, which is hidden
        // too.
        if (agree_CheckBox != null) {
            agreeText.setVisibility(View.GONE);
        }

        FrameLayout.LayoutParams flp;

        FrameLayout scrollTextView = (FrameLayout) getViewByTag(lay, "scrollTextView_sdk");
        if (screenWidth > screenHeight) {
            // The scroll area in landscape is 9/8 of the height by 1/5 of it, so a height of 1080
            // gives 1215x216. In portrait it is 4/5 of the width by 1/3 of the height, so
            // 1080x1920 gives 864x640.
            flp = new FrameLayout.LayoutParams(screenHeight * 9 / 8, screenHeight * 1 / 5);
        } else {
            flp = new FrameLayout.LayoutParams(screenWidth * 4 / 5, screenHeight * 1 / 3);
        }
        flp.gravity = Gravity.CENTER;
        scrollTextView.setLayoutParams(flp);

        LinearLayout.LayoutParams llp;
        if (screenWidth > screenHeight) {
            // The agree text uses the same widths as the scroll area, with 10 px margins above and
            // below.
            llp = new LinearLayout.LayoutParams(screenHeight * 9 / 8, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            llp = new LinearLayout.LayoutParams(screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        llp.gravity = Gravity.CENTER;
        llp.bottomMargin = 10;
        llp.topMargin = 10;
        agreeText.setLayoutParams(llp);
    }

    /**
     * Reads a bitmap from the assets of the given context. It returns null if the file can't be
     * opened or decoded.
     */
    public Bitmap getImageFromAssetsFile(Context activContext, String fileName) {
        Bitmap image = null;
        AssetManager am = activContext.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }


    /**
     * Each setter returns this so calls can be chained. Values are only read when refreshView or
     * show runs.
     */
    public CommonDialog_hw setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CommonDialog_hw setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CommonDialog_hw setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public CommonDialog_hw setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public CommonDialog_hw setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public CommonDialog_hw setSingle(boolean single) {
        this.isSingle = single;
        return this;
    }

    public CommonDialog_hw setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    /**
     * Receives taps on the two buttons. Each method is called without dismissing the dialog, so
     * the implementation decides whether to close it.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
