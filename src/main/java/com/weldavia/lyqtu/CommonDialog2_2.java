/*
 * Shows the same consent flow as CommonDialog2_1 from a second asset layout: views found by tag, a
 * config-driven agreement checkbox, tappable policy titles and a listener gated on the box. What
 * differs is sizing and defaults. Landscape widths derive from screen height, the default positive
 * button gets an agree.png background instead of a label, single mode hides only the negative
 * button, and no title image is loaded. Setters store values that refreshView applies from
 * onCreate and show().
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
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavia.McSdkManager;
import com.weldavia.ui.Callback;

import java.io.IOException;
import java.io.InputStream;

public class CommonDialog2_2 extends Dialog {

	private TextView titleTv;
	private TextView messageTv;
	private View columnLineView;
	private ImageView imageIv;

	private Button negtiveBn;
	private Button positiveBn;

	private String message;
	private String title;
	private String positive;
	private String negtive;

	private TextView agreeText;
	/**
	 * Has no trailing full stop, unlike CommonDialog2_1. The bracketed titles must still match the
	 * strings passed to addTextClick exactly.
	 */
	private String agreeTextContent = "阅读并同意《用户服务协议》和《隐私政策》";

	/**
	 * The -1 sentinel means no image, and refreshView hides imageIv when it sees it.
	 */
	private int imageResId = -1;

	private boolean isSingle = false;
	private Context actContext;
	private int screenWidth;
	private int screenHeight;
	String gametype = "游戏";
	/**
	 * Null until onCreate inflates the layout. Every tag lookup in initView searches this view.
	 */
	View lay=null;

	/**
	 * Casting the context requires an Activity. Width and height are captured once, so a later
	 * rotation changes none of the computed sizes.
	 */
	public CommonDialog2_2(Context context) {
		super(context);
		actContext=context;
		
		screenWidth = ((Activity) actContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		screenHeight = ((Activity) actContext).getWindowManager()
				.getDefaultDisplay().getHeight();
	}

	private CheckBox chkagree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lay=getAssetsLayout("res/layout/common_dialog_layout_sdk_2.xml");
		// Must precede setContentView, since window features cannot be requested once content
		// exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(lay);
		FrameLayout.LayoutParams FLLparams;
		// In landscape the width derives from the height: 1920x1080 gives 1080*5/4 = 1350 px.
		// Portrait uses the full screen width.
		if(screenWidth>screenHeight)//横屏
		{
			FLLparams = new FrameLayout.LayoutParams(screenHeight*5/4, FrameLayout.LayoutParams.WRAP_CONTENT);
		}else{
			FLLparams = new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
		}
		FLLparams.gravity=Gravity.CENTER;
		lay.setLayoutParams(FLLparams);
		
		// Together with the consumed back key, this means the dialog closes only through its
		// buttons or when the activity finishes.
		setCanceledOnTouchOutside(false);
		// Order matters: the view fields set in initView are used by refreshView and initEvent.
		initView();
		refreshView();
		initEvent();
		setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				
				System.out.println("keyCode:"+keyCode);

				// 拦截
				if (keyCode == KeyEvent.KEYCODE_BACK ) {
					System.out.println("KEYCODE_BACK:");
					((Activity) actContext).finish();
					return true;
				}else{
				    return false;
				}
			}
		});
	}

	public View getAssetsLayout(String path){
		
		AssetManager mgr = actContext.getResources().getAssets();//得到AssetManager   
		XmlResourceParser xmlParser=null;
		try {
		   // The parser path is from the package root, so "assets/" is prepended to the caller's
		   // path.
		   xmlParser = mgr.openXmlResourceParser("assets/"+path);
           
		   return ((LayoutInflater) actContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(xmlParser, null);
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (xmlParser != null) {
				xmlParser.close();
			}
		}
		// Reached only when an exception was caught. The caller then receives null.
		return null;
	}
	/*
	 * 根据指定的标识符返回视图对象
	 */
	public View getViewByTag(View parent, Object tag){
	    
		return parent.findViewWithTag(tag);
	}
	/*
	 * @category 根据文件的类型（id,string,layout,drawable,style,array...）和字符串ID 直接获取R文件中的资源ID
	 */
	public static int getResId(Context context,String resName, String resTypeName) {
		// Returns 0 if the name and type match no resource in this package.
		return context.getResources().getIdentifier(resName, resTypeName, context.getPackageName()); 

	}
	public void setDialogGameType(String gametype) {
		this.gametype=gametype;
	}
	private void initEvent() {
		positiveBn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickBottomListener != null) {
					// With Check_Agree "0" the box is already ticked and hidden, so the positive
					// callback fires at once.
					if(chkagree.isChecked()){
						onClickBottomListener.onPositiveClick();	
					}else{
						Toast.makeText(actContext, "您需要勾选同意才能进入"+gametype, Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		negtiveBn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickBottomListener!= null) {
					onClickBottomListener.onNegtiveClick();
				}
			}
		});
	}

	/**
	 * Callbacks for the two buttons. onPositiveClick is gated on the checkbox, while
	 * onNegtiveClick is not.
	 */
	public interface OnClickBottomListener{
		public void onPositiveClick();
		public void onNegtiveClick();
	}

	public OnClickBottomListener onClickBottomListener;
	/**
	 * Runs from onCreate and again after every show(), re-applying fields and rebuilding the
	 * agreement spans each time.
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
		
		if (!TextUtils.isEmpty(agreeTextContent)) {
			agreeText.setText(agreeTextContent);
		}

		if (!TextUtils.isEmpty(positive)) {
			positiveBn.setText(positive);
		} else {
			// With no positive text, the button keeps its layout label and gains the agree.png
			// asset as its background. A missing asset yields a null bitmap and an empty drawable.
			positiveBn.setBackground(new BitmapDrawable(getImageFromAssetsFile(actContext,"agree.png")));
		}

		if (!TextUtils.isEmpty(negtive)) {
			negtiveBn.setText(negtive);
		} else {
			System.out.println(McSdkManager.getInstance().umChannel);
			// The channel prefix picks the default negative label: "XM…" gets the first, "OPPO…"
			// the second, and anything else the third.
			if (McSdkManager.getInstance().umChannel.startsWith("XM")) {
				negtiveBn.setText("退出");
			} else if (McSdkManager.getInstance().umChannel.startsWith("OPPO")) {
				negtiveBn.setText("拒绝");
			} else {
				negtiveBn.setText("不同意");
			}
		}

		if (imageResId != -1) {
			imageIv.setImageResource(imageResId);
			imageIv.setVisibility(View.VISIBLE);
		} else {
			imageIv.setVisibility(View.GONE);
		}

		// The divider stays visible here; only the negative button is toggled.
		if (isSingle) {
			negtiveBn.setVisibility(View.GONE);
		} else {
			negtiveBn.setVisibility(View.VISIBLE);
		}
		
		// Both addTextClick calls below add spans to this one builder.
		SpannableStringBuilder ssb = new SpannableStringBuilder();  
		ssb.append(agreeTextContent);
		addTextClick(ssb,"《隐私政策》",new Callback(){

			@Override
			public void doCallBack() {
					//打开隐私政策
					McSdkManager.getInstance().ysxy(actContext);
			}});
		addTextClick(ssb,"《用户服务协议》",new Callback(){

			@Override
			public void doCallBack() {
					//打开用户服务协议
					McSdkManager.getInstance().yhxy(actContext);
			}});
	}

	/**
	 * Adds a tap span and a colour span over urlName. For the default text, "《用户服务协议》" spans
	 * indices 5 to 13 and "《隐私政策》" spans 14 to 20.
	 */
	public void addTextClick(SpannableStringBuilder ssb,String urlName,final Callback cb) {
		System.out.println(agreeText.getText().toString());
		// The index comes from the text refreshView just set, which has the same characters as
		// ssb, so it applies to ssb.
		int start = agreeText.getText().toString().indexOf(urlName);
		int end = start + urlName.length();
		ssb.setSpan(new ClickableSpan(){  
            @Override  
            public void onClick(View widget) {  
               cb.doCallBack();
            }  
        },start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		agreeText.setText(ssb);
		
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        // ClickableSpan needs LinkMovementMethod to receive taps. Setting the text again shows
        // both spans now on ssb.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());  
        agreeText.setText(ssb);  
	}

	/**
	 * On the first call super.show() runs onCreate. The refreshView afterwards pushes any setter
	 * changes onto the views.
	 */
	@Override
	public void show() {
		super.show();
		refreshView();
	}

	private void initView() {
		negtiveBn = (Button) getViewByTag(lay, "negtive_sdk");
		positiveBn = (Button) getViewByTag(lay, "positive_sdk");
		titleTv = (TextView) getViewByTag(lay, "title_sdk");
		messageTv = (TextView) getViewByTag(lay, "message_sdk");
		imageIv = (ImageView) getViewByTag(lay, "image_sdk");
		columnLineView =  getViewByTag(lay, "column_line_sdk");
		agreeText =  (TextView) getViewByTag(lay, "agree_text");
		FrameLayout scrollTextView = (FrameLayout) getViewByTag(lay, "scrollTextView_sdk");
		
		chkagree =  (CheckBox) getViewByTag(lay, "agree_CheckBox");
		// config.txt is read from assets, and its Check_Agree value decides whether the box starts
		// ticked and hidden ("0") or unticked and visible.
		String configFileContent=McSdkManager.getInstance().getAssetFile(actContext, "config.txt");
		if(McSdkManager.getInstance().getStr(configFileContent, "Check_Agree", "<string>", "</string>").equals("0"))
		{
			chkagree.setChecked(true);
			chkagree.setVisibility(View.GONE);
		}else{
			chkagree.setChecked(false);
			chkagree.setVisibility(View.VISIBLE);
		}
		
		FrameLayout.LayoutParams tvParam;
		// Landscape 1920x1080 gives a 1215x216 text box; portrait 1080x1920 gives 864x640.
		if(screenWidth>screenHeight)//横屏
		{
			tvParam = new FrameLayout.LayoutParams(screenHeight*9/8, screenHeight*1/5);
		}else{
			tvParam = new FrameLayout.LayoutParams(screenWidth*4/5, screenHeight*1/3);
		}
		tvParam.gravity=Gravity.CENTER;
		scrollTextView.setLayoutParams(tvParam);
	}
	/**
	 * Opens fileName inside the assets folder and decodes it. It returns null if the open throws
	 * or decoding fails.
	 */
	public Bitmap getImageFromAssetsFile(Context context,String fileName)
	{
	   Bitmap image = null;
	   AssetManager am = context.getResources().getAssets();       
	   try
	   {
	      InputStream is = am.open(fileName);
	      image = BitmapFactory.decodeStream(is);
	      is.close();
	   }
	   catch (IOException e)
	   {
	      e.printStackTrace();
	   }
	   
	   return image;

	}

	/**
	 * Returns this for chaining, as the other setters do.
	 */
	public CommonDialog2_2 setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
		this.onClickBottomListener = onClickBottomListener;
		return this;
	}

	public String getMessage() {
		return message;
	}

	public CommonDialog2_2 setMessage(String message) {
		this.message = message;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public CommonDialog2_2 setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getPositive() {
		return positive;
	}

	public CommonDialog2_2 setPositive(String positive) {
		this.positive = positive;
		return this;
	}

	public String getNegtive() {
		return negtive;
	}

	public CommonDialog2_2 setNegtive(String negtive) {
		this.negtive = negtive;
		return this;
	}

	public int getImageResId() {
		return imageResId;
	}

	public boolean isSingle() {
		return isSingle;
	}

	/**
	 * Stored only; it takes effect at the next refreshView, which runs from onCreate or show().
	 */
	public CommonDialog2_2 setSingle(boolean isSingle) {
		this.isSingle = isSingle;
		return this;
	}

	public CommonDialog2_2 setImageResId(int imageResId) {
		this.imageResId = imageResId;
		return this;
	}
}
