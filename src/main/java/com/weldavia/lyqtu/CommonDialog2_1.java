/*
 * Shows a consent dialog whose layout is inflated from an XML file under assets, with its views
 * found by tag rather than by resource id. onCreate inflates and sizes the layout. It then calls
 * initView to bind views and apply the Check_Agree config value, refreshView to fill in the texts
 * and make the two bracketed titles in the agreement line tappable, and initEvent to route button
 * taps to an OnClickBottomListener. The chainable setters only store fields; their values reach
 * the screen when refreshView runs from onCreate or show(). The positive callback fires only while
 * the agreement box is ticked.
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

public class CommonDialog2_1 extends Dialog {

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
	 * addTextClick finds the two bracketed titles in this text by indexOf, so the strings passed
	 * to it in refreshView must match what is written here character for character.
	 */
	private String agreeTextContent = "阅读并同意《用户服务协议》和《隐私政策》。";

	/**
	 * -1 marks "no image": refreshView then hides imageIv instead of loading a resource.
	 */
	private int imageResId = -1;

	private boolean isSingle = false;
	private Context actContext;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Appended to the toast shown when the positive button is pressed with the box unticked;
	 * setDialogGameType replaces it.
	 */
	String gametype = "游戏";
	/**
	 * Stays null until onCreate inflates the layout, so initView and refreshView, which search it
	 * by tag, cannot run before onCreate.
	 */
	View lay=null;

	/**
	 * The context must be an Activity, because it is cast to Activity here and again in the
	 * back-key handler. Screen size is read once at construction, so every width and height
	 * computed later uses the orientation in effect at that moment.
	 */
	public CommonDialog2_1(Context context) {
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
		lay=getAssetsLayout("res/layout/common_dialog_layout_sdk_1.xml");
		// Android requires window features to be requested before content is added, so this call
		// has to stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(lay);
		FrameLayout.LayoutParams FLLparams;
		// Landscape halves the width. For example, 1920x1080 gives a 960 px wide dialog, while
		// portrait 1080x1920 uses the full 1080 px.
		if(screenWidth>screenHeight){
			FLLparams = new FrameLayout.LayoutParams(screenWidth*1/2, FrameLayout.LayoutParams.WRAP_CONTENT);
		}else{
			FLLparams = new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);	
		}
		FLLparams.gravity=Gravity.CENTER;
		lay.setLayoutParams(FLLparams);
		
		// Outside taps do not dismiss the dialog, and the key listener below consumes the back
		// key. As a result the dialog ends only through the buttons' callbacks or by finishing the
		// activity.
		setCanceledOnTouchOutside(false);
		// initView must run first: refreshView and initEvent dereference the view fields it
		// assigns.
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

	/**
	 * Inflates a layout XML from assets with the activity's inflater, returning null if opening or
	 * inflating throws.
	 */
	public View getAssetsLayout(String path){
		
		AssetManager mgr = actContext.getResources().getAssets();//得到AssetManager   
		XmlResourceParser xmlParser=null;
		try {
		   // openXmlResourceParser takes a path from the package root, hence the assets/ prefix.
		   // AssetManager.open in getImageFromAssetsFile takes a path inside assets and needs
		   // none.
		   xmlParser = mgr.openXmlResourceParser("assets/"+path);
           
		   return ((LayoutInflater) actContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(xmlParser, null);
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block runs after inflate has already consumed the parser, so closing it
			// here does not affect the returned view.
			if (xmlParser != null) {
				xmlParser.close();
			}
		}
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
		// getIdentifier returns 0 when no resource of that name and type exists in this package.
		return context.getResources().getIdentifier(resName, resTypeName, context.getPackageName()); 

	}
	public void setDialogGameType(String gametype) {
		this.gametype=gametype;
	}
	private void initEvent() {
		positiveBn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, neither button does anything. With the box unticked, a
				// long toast is shown instead of the callback.
				if (onClickBottomListener != null) {
					// The check state is read at click time. When Check_Agree is "0", initView has
					// pre-ticked and hidden the box, so the callback fires on the first tap.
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

	public interface OnClickBottomListener{
		public void onPositiveClick();
		public void onNegtiveClick();
	}

	public OnClickBottomListener onClickBottomListener;
	/**
	 * Copies the stored fields onto the views, falling back to built-in labels. It runs from
	 * onCreate and again from show(), so on the first show it runs twice. It rebuilds the
	 * agreement spans from scratch each time.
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
			positiveBn.setText("同意");
		}

		if (!TextUtils.isEmpty(negtive)) {
			negtiveBn.setText(negtive);
		} else {
			// With no explicit negative label, the channel's prefix picks one. For example,
			// "OPPO_01" fails the "XM" test and takes the second label, while any other prefix
			// falls to the third.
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

		// Single mode hides both the negative button and the divider line, leaving only the
		// positive button.
		if (isSingle) {
			columnLineView.setVisibility(View.GONE);
			negtiveBn.setVisibility(View.GONE);
		} else {
			negtiveBn.setVisibility(View.VISIBLE);
			columnLineView.setVisibility(View.VISIBLE);
		}
		
		// One builder is shared by both addTextClick calls, so the second call adds its spans on
		// top of the first call's.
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
	 * Makes urlName inside the agreement text tappable and coloured. For the default text,
	 * "《隐私政策》" starts at index 14 and ends at 20, and "《用户服务协议》" covers 5 to 13.
	 */
	public void addTextClick(SpannableStringBuilder ssb,String urlName,final Callback cb) {
		System.out.println(agreeText.getText().toString());
		
		// The offset is taken from the view's current text, which refreshView has just set to the
		// same characters as ssb. That keeps the indices valid for ssb.
		int start = agreeText.getText().toString().indexOf(urlName);

		int end = start + urlName.length();
		// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
		ssb.setSpan(new ClickableSpan(){  
            @Override  
            public void onClick(View widget) {  
               cb.doCallBack();
            }  
        },start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		agreeText.setText(ssb);
		
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        // Without LinkMovementMethod, a TextView does not deliver taps to ClickableSpan. The text
        // is then set again so the view shows both spans now on ssb.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());  
        agreeText.setText(ssb);  
	}

	/**
	 * super.show() creates the dialog on its first call, running onCreate. The refreshView that
	 * follows makes setter changes made since then appear on every later show.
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
		chkagree =  (CheckBox) getViewByTag(lay, "agree_CheckBox");
		// The Check_Agree value read from the config.txt asset decides the box: "0" pre-ticks and
		// hides it, and any other value shows it unticked.
		String configFileContent=McSdkManager.getInstance().getAssetFile(actContext, "config.txt");
		if(McSdkManager.getInstance().getStr(configFileContent, "Check_Agree", "<string>", "</string>").equals("0"))
		{
			chkagree.setChecked(true);
			chkagree.setVisibility(View.GONE);
		}else{
			chkagree.setChecked(false);
			chkagree.setVisibility(View.VISIBLE);
		}
		
		FrameLayout scrollTextView = (FrameLayout) getViewByTag(lay, "scrollTextView_sdk");
		FrameLayout.LayoutParams tvParam;
		// Sizes the scrolling text box from the screen. Landscape 1920x1080 gives 960x216, and
		// portrait 1080x1920 gives 864x960.
		if(screenWidth>screenHeight)//横屏
		{
			tvParam = new FrameLayout.LayoutParams(screenWidth/2, screenHeight*1/5);
		}else{
			tvParam = new FrameLayout.LayoutParams(screenWidth*4/5, screenHeight*1/2);
		}
		tvParam.gravity=Gravity.CENTER;
		scrollTextView.setLayoutParams(tvParam);
		
		ImageView titleimage = (ImageView) getViewByTag(lay, "title_image");
		// If the asset cannot be opened, bitmap is null and the drawable built from it shows
		// nothing.
		Bitmap bitmap=getImageFromAssetsFile(actContext,"logo_title.png");
		@SuppressWarnings("deprecation")
		BitmapDrawable bd = new BitmapDrawable(bitmap);        
		titleimage.setBackground(bd);
	}
	/**
	 * Decodes an image from the assets folder. It returns null when opening fails or the stream
	 * cannot be decoded.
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
	 * Like the other setters, this returns this so calls can be chained. The listener can also be
	 * assigned through the public field directly.
	 */
	public CommonDialog2_1 setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
		this.onClickBottomListener = onClickBottomListener;
		return this;
	}

	public String getMessage() {
		return message;
	}

	public CommonDialog2_1 setMessage(String message) {
		this.message = message;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public CommonDialog2_1 setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getPositive() {
		return positive;
	}

	public CommonDialog2_1 setPositive(String positive) {
		this.positive = positive;
		return this;
	}

	public String getNegtive() {
		return negtive;
	}

	public CommonDialog2_1 setNegtive(String negtive) {
		this.negtive = negtive;
		return this;
	}

	public int getImageResId() {
		return imageResId;
	}

	public boolean isSingle() {
		return isSingle;
	}

	public CommonDialog2_1 setSingle(boolean isSingle) {
		this.isSingle = isSingle;
		return this;
	}

	public CommonDialog2_1 setImageResId(int imageResId) {
		this.imageResId = imageResId;
		return this;
	}
}
