/*
 * Shows a draggable floating ball in its own window on top of an Activity, with a slide-out menu
 * button and automatic half-hiding at the screen edge. getInstance keeps one instance per context,
 * and the constructor builds the ball view, the WindowManager, the layout params and the touch
 * listener, in that order. show() schedules GetTokenRunnable, which adds the ball window once the
 * Activity's decor view has a window token. On ACTION_UP or ACTION_CANCEL the touch handler moves
 * the window, toggles the menu through showMenu/hideMenu, or queues message 1, which makes hidePop
 * push the ball half off the edge. The steps share mLayoutParams and the flags isOpenMenu,
 * isclick, ishelfHide, isAnimRunning and hasNoOperate, and mContext must be an Activity.
 */
package com.weldavia.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldavia.McSdkManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/** 会随着手势移动的悬浮Button */
public class SyFloatView {

	private static final String TAG = "SyFloatView";

	/**
	 * The single shared instance; getInstance replaces it whenever it is asked for a different
	 * context.
	 */
	private static SyFloatView sFloatingLayer;// 单例

	private WindowManager mWindowManager;
	private Context mContext;
	/**
	 * Set by show(), and cleared by close(), by getInstance on a context change and by
	 * GetTokenRunnable after its last failed try.
	 */
	public static boolean IS_SHOW_BALL = false;

	/**
	 * Kept so getInstance can cancel a token poll that is still pending before it closes the old
	 * instance.
	 */
	private GetTokenRunnable mGetTokenRunnable;
	/**
	 * Written only by AnimationTimerTask's constructor, from which half of the screen the ball is
	 * on.
	 */
	private static boolean isNearLeft = true;// 初始位置，是否属于靠左，默认是靠左的

	/** 防止在短时间内连击 */
	private long lastClickTime;

	/** 最大距离屏幕右边的距离 */
	private float stickRightWidth;

	// 半隐藏控件
	private WindowManager.LayoutParams halfPop_mLayoutParams;

	// 显示控件
	private FrameLayout mPopView;
	// 布局参数
	private WindowManager.LayoutParams mLayoutParams;
	
	private int mWidth;// 屏幕宽度
	private int mHeight;// 屏幕高度

	//当手指按下去到弹起的时间差小于这个阈值时，视为点击事件
	private final int TOUCH_TIME_THRESHOLD = 150;

	// 自动贴边动画定时器
	private Timer mAnimationTimer;
	// 固定周期变化速率速率将贴边过程分布执行，而不是粗暴的一次性定格
	private AnimationTimerTask mAnimationTask;
	private int mAnimationPeriodTime = 16;//60帧
	//投入到UI线程处理的Handler
	private Handler mHandler = new Handler();

	// 按下的时间与上一次触摸的位置
	private long mLastTouchDownTime;
	/**
	 * Last raw touch position, updated on down and on each accepted move, so every move delta is
	 * measured from the previous accepted point.
	 */
	private float mPrevX, mPrevY;
	// 按下和拖动时相对屏幕的坐标
	private float xInScreen, yInScreen, xDownInScreen, yDownInScreen;
	// 关闭弹窗监听
	private FloatingLayerListener mListener;

	/**
	 * 获得实例
	 *
	 * @return 自定义Button实例
	 */
	public static SyFloatView getInstance(Context context, int x, int y) {
		// x and y are used when the instance is built. Another context, such as the Activity
		// recreated after a rotation, closes the instance and builds a new one.
		if (sFloatingLayer != null && sFloatingLayer.mContext != context) {
			// Without this, the old instance's pending poll could still add its ball window after
			// close().
			sFloatingLayer.mHandler.removeCallbacks(sFloatingLayer.mGetTokenRunnable);
			sFloatingLayer.close();
			sFloatingLayer = null;
			IS_SHOW_BALL = false;
		}
		// Double-checked creation: the outer test skips the lock once an instance exists.
		if (sFloatingLayer == null) {
			synchronized (SyFloatView.class) {
				if (sFloatingLayer == null) {
					sFloatingLayer = new SyFloatView(context,x,y);
				}
			}
		}
		return sFloatingLayer;
	}

	/**
	 * 初始化，并设置布局参数
	 */
	private SyFloatView(Context context,int x,int y) {
		// Must be set before initLayoutParams, which the constructor calls below and which reads
		// them.
		xPercent=x;
		yPercent=y;
		mContext = context;

		mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		mHeight = mContext.getResources().getDisplayMetrics().heightPixels;

		//初始化布局
		initView();
		//初始化WindowManager
		initWindowManager();
		//初始化布局参数
		initLayoutParams();
		//初始化拖动事件
		initDrag();
		
	}

	/**
	 * Menu container; showMenu detaches and rebuilds it on every call.
	 */
	FrameLayout fl;
	
	/**
	 * Builds the ball, then schedules three steps on the current looper: the menu opens at 2 s,
	 * and if the ball has not been touched the menu closes at 7 s and a half-hide is queued at 10
	 * s.
	 */
	private void initView() {
		mPopView = new FrameLayout(mContext);
		
		// btnw is already 10 here, because field initializers run before the constructor body.
		addButton(mPopView, mContext, "shiling/xfq.png", 0, 0, btnw, null);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				showMenu(0);
			}
		}, 2000);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(hasNoOperate){
					hideMenu();
				}
			}
		}, 7000);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(hasNoOperate){
					sendMsgToHidePop();
				}
			}
		}, 10000);
	}
	/**
	 * Starts true because initView opens the menu at 2 s; dragging is ignored while it is true.
	 */
	boolean isOpenMenu = true;
	/**
	 * Cleared by the first touch of any kind, which cancels the untouched-ball steps scheduled in
	 * initView.
	 */
	boolean hasNoOperate = true;
	/**
	 * Counted up by addButtonLeft; showMenu resets it and adds one button, so it is 1 when the
	 * offsets are computed.
	 */
	int buttonnum = 0;
	int buttondis;
	int btnw = 10;
	/**
	 * Rebuilds the menu container with one button and slides it horizontally from startPos to endF
	 * over 500 ms. dir 0 (ball on the left half) slides it right, any other value slides it left.
	 */
	public void showMenu(final int dir) {
		if(fl!=null){
			fl.removeAllViews();
			if(fl.getParent()!=null){
				((ViewGroup)fl.getParent()).removeView(fl);
			}
		}
		buttonnum=0;
		fl = new FrameLayout(mContext);
		final FrameLayout.LayoutParams flv = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.setClickable(true);
		addButtonLeft(fl, mContext, "shiling/shiling.png", 0, 0, btnw, new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				McSdkManager.getInstance().shilingtishi(mContext, 12, "");
			}
		});
		// Aligns the menu vertically with the ball window's y.
		flv.topMargin = mLayoutParams.y;
		int endF = mLayoutParams.x;
		
		if(dir==0)
		{
			// Integer math, e.g. btnw 10 and mWidth 1080: 10*2/3 = 6, 6*1080/100 = 64, +10 = 74,
			// so the menu slides from x to x+74.
			buttondis = ((btnw)*2/3*mWidth/100)+10;
			endF = mLayoutParams.x+buttondis;
			startPos = mLayoutParams.x;
		}else{
			// Same example: 64-10 = 54, so with buttonnum 1 the menu slides from x to x-54.
			buttondis = ((btnw)*2/3*mWidth/100)-10;
			endF = mLayoutParams.x-buttondis*buttonnum;
			startPos = mLayoutParams.x-buttondis*(buttonnum-1);
		}
		// Touches are ignored until the runnable below clears this flag, 100 ms after the 500 ms
		// slide ends.
		isAnimRunning = true;
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// The end position is stored in leftMargin, and hideMenu reads it back through
				// fl.getLayoutParams() as the start of its return slide.
				isAnimRunning = false;
				if(dir==0)
					flv.leftMargin = mLayoutParams.x + buttondis;
				else
					flv.leftMargin = mLayoutParams.x-buttondis*buttonnum;
			}
		}, 600);
		ObjectAnimator oa = ObjectAnimator.ofFloat(fl, "x", startPos,endF);
		oa.setDuration(500);
		oa.start();
		((Activity)mContext).addContentView(fl, flv);
	}
	
	boolean isAnimRunning = false; 
	int startPos = 0;
	/**
	 * Slides the menu from its stored leftMargin back to startPos, then after 600 ms detaches it
	 * and clears isOpenMenu so dragging works again.
	 */
	public void hideMenu(){
		if(fl==null){
			return;
		}
		// A menu that is not attached is left alone, and the flags stay unchanged.
		if(fl.getParent()!=null){
			FrameLayout.LayoutParams fllp = (FrameLayout.LayoutParams) fl.getLayoutParams();
			ObjectAnimator oa = ObjectAnimator.ofFloat(fl, "x", fllp.leftMargin,startPos);
			oa.setDuration(500);
			oa.start();
			isAnimRunning = true;
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					fl.setVisibility(View.GONE);
					fl.removeAllViews();
					((ViewGroup)fl.getParent()).removeView(fl);
					isOpenMenu = false;
					isclick = false;
					isAnimRunning = false;
				}
			}, 500+100);
		}
	}
	
	public void openMenu(int dir) {
		System.out.println(dir);
		showMenu(dir);
	}

	/**
	 * Decodes the asset into the background of a square ImageView inside a LinearLayout and
	 * appends it to parentV.
	 */
	public View addButton(View parentV, Context context, String path, int moffset, int toffset, int percent,
			View.OnClickListener listener) {
		Bitmap bm = getImageFromAssetsFile(context, path);
		int screenwidth = context.getResources().getDisplayMetrics().widthPixels;
		ImageView iv = new ImageView(context);
		iv.setBackground(new BitmapDrawable(bm));
		LinearLayout buttonLayout = new LinearLayout(context);
		// The side is percent of the smaller screen dimension, e.g. 10% of 1080 in a 1080x2340
		// portrait gives 108 px.
		int size = screenwidth * percent / 100;
		if (screenwidth > mHeight)
			size = mHeight * percent / 100;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
		layoutParams.leftMargin = moffset;
		

		buttonLayout.setLayoutParams(layoutParams);
		buttonLayout.addView(iv);
		if (listener != null)
			buttonLayout.setOnClickListener(listener);
		((ViewGroup) parentV).addView(buttonLayout);
		return buttonLayout;
	}
	/**
	 * Same as addButton, but also counts the button in buttonnum, which showMenu uses for its
	 * offsets.
	 */
	public View addButtonLeft(View parentV, Context context, String path, int moffset, int toffset, int percent,
			View.OnClickListener listener) {
		Bitmap bm = getImageFromAssetsFile(context, path);
		int screenwidth = context.getResources().getDisplayMetrics().widthPixels;
		ImageView iv = new ImageView(context);
		iv.setBackground(new BitmapDrawable(bm));
		LinearLayout buttonLayout = new LinearLayout(context);
		int size = screenwidth * percent / 100;
		if (screenwidth > mHeight)
			size = mHeight * percent / 100;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
		layoutParams.leftMargin = moffset;

		buttonLayout.setLayoutParams(layoutParams);
		buttonLayout.addView(iv);
		if (listener != null)
			buttonLayout.setOnClickListener(listener);
		((ViewGroup) parentV).addView(buttonLayout);
		buttonnum ++;
		return buttonLayout;
	}

	/**
	 * 从Assets中读取图片
	 */
	public Bitmap getImageFromAssetsFile(Context context, String fileName) {
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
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
	 * 初始化WindowManager
	 */
	private void initWindowManager() {
		mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * 初始化布局参数
	 */
	private void initLayoutParams() {
		// An attached-dialog window needs the Activity window's token, which GetTokenRunnable
		// supplies. NOT_FOCUSABLE leaves key input with the Activity, and NO_LIMITS lets hidePop
		// place x beyond the screen edges.
		mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// Top-left gravity makes x and y plain pixel offsets from the screen's top-left corner.
		mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// xPercent and yPercent are percentages of the screen, e.g. yPercent = 30 on a 2340 px tall
		// screen puts the ball at y = 702.
		mLayoutParams.x = mContext.getResources().getDisplayMetrics().widthPixels * xPercent / 100;
		mLayoutParams.y = mContext.getResources().getDisplayMetrics().heightPixels * yPercent / 100;
	}

	/**
	 * 设置触摸监听
	 */
	private void initDrag() {
		// Always returns false, so the click listeners on the ball's children still receive the
		// events.
		mPopView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getActionMasked();
				hasNoOperate = false;
				if(isAnimRunning){
					return false;
				}
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// 记录按下的时间
					mLastTouchDownTime = System.currentTimeMillis();
					// A pending half-hide is cancelled while the finger is down.
					handler.removeMessages(1);
					// 获取相对屏幕的坐标，即以屏幕左上角为原点
					xInScreen = mPrevX = event.getRawX();
					yInScreen = mPrevY = event.getRawY();
					isclick = true;
					break;

				case MotionEvent.ACTION_MOVE:
					//忽略过小的滑动
					float mDeltaX = event.getRawX() - mPrevX;
					float mDeltaY = event.getRawY() - mPrevY;
					// The squared distance is compared, so moves shorter than about 2.2 px (sqrt
					// 5) are ignored.
					if ( mDeltaX * mDeltaX + mDeltaY * mDeltaY < 5) {
						return false;
					} else {
						isclick = false;
						ishelfHide = false;
						
						//菜单展开时不拖动，否则计算手指移动了多少
						if(!isOpenMenu){
						mLayoutParams.x += mDeltaX;
						mLayoutParams.y += mDeltaY;
						xDownInScreen = mPrevX = event.getRawX();
						yDownInScreen = mPrevY = event.getRawY();
						//不允许到边界以外
						if (mLayoutParams.x < 0) {
							mLayoutParams.x = 0;
						}
						if (mLayoutParams.x > mWidth - mPopView.getWidth()) {
							mLayoutParams.x = mWidth - mPopView.getWidth();
						}
						if (mLayoutParams.y < 0) {
							mLayoutParams.y = 0;
						}
						// The bottom limit keeps twice the ball's height free above the screen
						// bottom.
						if (mLayoutParams.y > mHeight - mPopView.getHeight()*2) {
							mLayoutParams.y = mHeight - mPopView.getHeight()*2;
						}
						//移动
						try {
							mWindowManager.updateViewLayout(mPopView, mLayoutParams);
						} catch (Exception e) {
							Log.d(TAG, e.toString());
						}
					}
					}

					break;

				default:
					break;
				}
				//默认返回false，表示事件没有被处理
				//如果返回true，OnClick等事件就不会被触发了
				if(action==MotionEvent.ACTION_CANCEL || action==MotionEvent.ACTION_UP){
					if(isOnClickEvent()){
						//这才代表是真实的点击事件
						if(!isFastDoubleClick() && mListener!=null)
							mListener.onClick();
					}
					if(ishelfHide){
						System.out.println("==mLayoutParams.x:" + mLayoutParams.x);
						// A half-hidden ball sits at a negative x or past the right edge, so these
						// limits pull it fully back on screen.
						if(mLayoutParams.x<=0){
							isclick = false;
							ishelfHide = false;
							mLayoutParams.x = 0;
						}else if(mLayoutParams.x>=mWidth - mPopView.getWidth()){
							mLayoutParams.x = mWidth - mPopView.getWidth();
							isclick = false;
							ishelfHide = false;
						}
					
						try {
							mWindowManager.updateViewLayout(mPopView, mLayoutParams);
						} catch (Exception e) {
							Log.d(TAG, e.toString());
						}
						sendMsgToHidePop();
					}else if(isclick){
						if(isOpenMenu)
						{
							hideMenu();
							sendMsgToHidePop();
						}
						else{
							isOpenMenu = true;
							// The ball's side picks the direction, e.g. x 300 of 1080 gives dir 0
							// and the menu opens to the right.
							openMenu(mLayoutParams.x<=mWidth/2?0:1);
						}
					}else{
						sendMsgToHidePop();
					}
				}
				return false;
			}
		});
	}

	/**
	 * lastClickTime advances only when a click is accepted, so taps within 500 ms of it are
	 * rejected.
	 */
	private boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 判断是否是点击事件
	 * @return 在小于阈值时间内的点击事件
	 */
	protected boolean isOnClickEvent() {
		// Measured from ACTION_DOWN, e.g. a release 100 ms after the press counts as a click.
		if(System.currentTimeMillis() - mLastTouchDownTime < TOUCH_TIME_THRESHOLD){
			return true;
		}
		return false;
	}

	/**
	 * 显示悬浮窗口
	 */
	public void show() {
		// The flag is set at once, so repeated calls before the window appears queue no second
		// poll.
		if (!IS_SHOW_BALL) {
			mGetTokenRunnable = new GetTokenRunnable((Activity) mContext);
			mHandler.postDelayed(mGetTokenRunnable, 500);
			IS_SHOW_BALL = true;
		}
	}

	/**
	 * 关闭button，移除悬浮窗并回调监听器
	 */
	public void close() {
		// Errors from removing the ball window are logged, and the flag is left as it was.
		try {
			if(IS_SHOW_BALL){
				mWindowManager.removeViewImmediate(mPopView);
				if(mListener != null)
					mListener.onClose();
				IS_SHOW_BALL = false;
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
	}

	/**
	 * 隐藏悬浮窗
	 */
	public void hide() {
		if (mPopView != null) {
			mPopView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 重新显示悬浮窗
	 */
	public void display() {
		if (mPopView != null) {
			mPopView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 为Button设置监听器，用于关闭button是回调，是否处理等
	 */
	public SyFloatView setListener(FloatingLayerListener mListener) {
		// Stores the listener on this object and returns the singleton field, which allows
		// chaining after getInstance.
		if (sFloatingLayer != null) {
			this.mListener = mListener;
		}
		return sFloatingLayer;
	}

	/**
	 * 获取Activity的窗口token，拿到后添加悬浮窗，否则最多重试10次
	 */
	class GetTokenRunnable implements Runnable {

		private Activity mActivity;
		int count = 0;

		public GetTokenRunnable(Activity activity) {
			mActivity = activity;
		}

		/**
		 * Polls every 500 ms for the decor view's window token and adds the ball window with it.
		 * After the 10th failed try, about 5 s, it stops and clears IS_SHOW_BALL so show() can
		 * start again.
		 */
		@Override
		public void run() {
			if (mActivity == null) {
				return;
			}
			IBinder token = null;
			try {
				token = mActivity.getWindow().getDecorView().getWindowToken();
			} catch (Exception e) {

			}
			if (token != null) {
				//获取到token后添加悬浮窗
				try {
					mLayoutParams.token = token;
					if (mWindowManager != null && mPopView != null && mLayoutParams != null)
						mWindowManager.addView(mPopView, mLayoutParams);

					// A cleared activity makes any later run return at once.
					mActivity = null;
					return;
				} catch (Exception e) {
				}
			}

			count = count + 1;
			// Reset so that a failed try leaves no token behind.
			mLayoutParams.token = null;
			if (count >= 10) {
				IS_SHOW_BALL = false;
				return;
			}
			if (mLayoutParams == null) {
				return;
			}
			// Reposts the mGetTokenRunnable field, which getInstance can remove.
			mHandler.postDelayed(mGetTokenRunnable, 500);
		}
	}

	/**
	 * 页面事件监听器
	 */
	public interface FloatingLayerListener {

		/**
		 * 当点击的时候，回调该方法
		 */
		void onClick();

		/**
		 * 当关闭的时候，回调该方法
		 */
		void onClose();

	}

	/**
	 * 动画时钟任务，根据当前位置，计算应该贴边的位置，然后贴边
	 */
	class AnimationTimerTask extends TimerTask {
		//终点位置
		int mDestX;
		//每一步的步长
		int mStepX;

		/**
		 * Each step is a tenth of the distance to the nearer edge, e.g. mWidth 1080 and x 700
		 * gives a step of (1080-700)/10 = 38, and x 300 gives -30.
		 */
		public AnimationTimerTask() {
			//判断当前是靠左还是靠右，然后赋值给终点位置，计算出步长
			if (mLayoutParams.x > mWidth / 2) {
				isNearLeft = false;
				mDestX = mWidth - mPopView.getWidth();
				mStepX = (mWidth - mLayoutParams.x) / 10;
			} else {
				isNearLeft = true;
				mDestX = 0;
				mStepX = -(mLayoutParams.x / 10);
			}
		}

		@Override
		public void run() {
			//没超过终点则继续移动
			if(Math.abs(mDestX - mLayoutParams.x) <= Math.abs(mStepX)){
				mLayoutParams.x = mDestX;
			} else {
				mLayoutParams.x += mStepX;
			}
			try {
				// TimerTask runs on the timer thread, so the layout update is posted to the
				// main-thread handler.
				mHandler.post(new Runnable() {//投入主线程执行
					@Override
					public void run() {
						mWindowManager.updateViewLayout(mPopView, mLayoutParams);
					}
				});
			} catch (Exception e) {
				Log.d(TAG, e.toString());
			}
			System.out.println(mLayoutParams.x + "==mDestX==" + mDestX);
			//抵达终点后，关闭timer和task
			if(mLayoutParams.x == mDestX){
				mAnimationTask.cancel();
				mAnimationTimer.cancel();
			}
		}
	}

	
	
	/**
	 * Queues message 1 for 2500 ms later; ACTION_DOWN removes it, and each call adds another.
	 */
	public void sendMsgToHidePop(){
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessageDelayed(msg, 2500);
	}


	boolean isclick = false;
	/**
	 * Skipped while a tap is in progress. halfPop_mLayoutParams is the same object as
	 * mLayoutParams, so the ball's own x is shifted, e.g. with a width of 108 and mWidth 1080, x
	 * 972 becomes 1026.
	 */
	private void hidePop(){
		if(isclick){
			return;
		}
		halfPop_mLayoutParams = mLayoutParams;
		System.out.println("== mLayoutParams==" + mLayoutParams.x);
		if(mLayoutParams.x<=0){
			ishelfHide = true;
			halfPop_mLayoutParams.x = -(mPopView.getWidth()/2);
		}else if(mLayoutParams.x>=mWidth - mPopView.getWidth()){
			halfPop_mLayoutParams.x = mLayoutParams.x + (mPopView.getWidth()/2);
			stickRightWidth = halfPop_mLayoutParams.x;
			ishelfHide = true;
			
		}
		try {
			mWindowManager.updateViewLayout(mPopView, halfPop_mLayoutParams);
		} catch (Exception e) {
			Log.d(TAG, "hidePop E :"+ e.toString());
		}
	}
	
	/**
	 * Created with the no-argument constructor, so it uses the looper of the thread that builds
	 * the instance; only message 1 is acted on.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				hidePop();
				break;

			default:
				break;
			}
		}
	};
	
	
	
	/**
	 * Set by hidePop and read on ACTION_UP to pull the ball back from the edge.
	 */
	boolean ishelfHide =  false;
	/**
	 * Screen percentages passed to getInstance, converted to pixels in initLayoutParams.
	 */
	int xPercent,yPercent;
}
