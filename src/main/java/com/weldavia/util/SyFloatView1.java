/*
 * Shows a draggable floating button as an attached dialog window over an Activity, through one
 * shared instance that getInstance creates. show polls for the Activity's window token and adds
 * the view once a token exists. Touches drag the window within the screen. A quick tap reads an
 * "age" value from a config asset and passes it to McSdkManager. Releases post a delayed handler
 * message that pushes the button half off whichever side edge it touches. showMenu and hideMenu
 * slide a separate content-view FrameLayout in and out, and isAnimRunning blocks touches while
 * they run.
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class SyFloatView1 {
	/**
	 * Set by AnimationTimerTask to record whether the button was on the left half of the screen
	 * when that task was built.
	 */
	private static boolean isNearLeft = true;
    private WindowManager mWindowManager;
    private FloatingLayerListener mListener;
    private FrameLayout mPopView;
    private float mPrevX;
    private float mPrevY;
    /**
     * Instance handed out by getInstance; it is replaced whenever a different context is passed.
     */
    private static SyFloatView1 sFloatingLayer;
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * A release less than this many milliseconds after ACTION_DOWN counts as a tap for the
     * listener.
     */
    private final int TOUCH_TIME_THRESHOLD = 150;
    private long mLastTouchDownTime;
    private GetTokenRunnable mGetTokenRunnable;
    private Handler mHandler;
    private int mWidth, mHeight;
    /**
     * Timer period for about 60 frames per second; integer division makes it 16 ms.
     */
    private int mAnimationPeriodTime = 1000 / 60;
    private Timer mAnimationTimer;
    private AnimationTimerTask mAnimationTask;
    private long lastClickTime;
    private float xDownInScreen;
    private float xInScreen;
    private float yInScreen;
    private float yDownInScreen;
    private static final String TAG = "SyFloatView";
    private Context mContext;
    /**
     * hidePop assigns mLayoutParams itself to this field, not a copy, so the half-hidden x is
     * written into the shared window params.
     */
    private WindowManager.LayoutParams halfPop_mLayoutParams;

  
    /**
     * True from show() until close() runs or every token attempt fails; show() checks it to avoid
     * scheduling a second add.
     */
    public static boolean IS_SHOW_BALL = false;
    /**
     * Menu x before the opening slide; hideMenu slides the menu back to this value.
     */
    int startPos;
    FrameLayout fl;
    
    int buttondis;
    /**
     * Incremented only by addButtonLeft and reset to 0 at the start of showMenu.
     */
    int buttonnum = 0;
    int btnw = 10;// button size as a percentage of the screen
    int xPercent = 0;// horizontal position as a percentage of the screen width
    int yPercent = 0;// vertical position as a percentage of the screen height
    
    /**
     * Cleared by the first touch; if it is still set after seven seconds, initView's delayed
     * runnable schedules the half-hide.
     */
    boolean hasNoOperate = true;
    /**
     * The order matters: initView creates mPopView before initDrag attaches the touch listener to
     * it, and initLayoutParams reads xPercent and yPercent set above. For example, a width of 1080
     * and x of 90 give a window x of 972.
     */
    private SyFloatView1(Context context,int x,int y) {
    	xPercent = x;
    	yPercent = y;
        mHandler = new Handler();
        mContext = context;
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        initView();
        initWindowManager();
        initLayoutParams();
        initDrag();
    }

    /**
     * Context, x and y are used when the instance is built. Later calls with the same context
     * return it unchanged; another context, such as the Activity recreated after a rotation,
     * closes it and builds a new one. The context must be an Activity for show and showMenu.
     */
    public static SyFloatView1 getInstance(Context context,int x,int y) {
        // Contexts are compared by reference, so any other object, even an equal one, rebuilds the
        // instance.
        if (sFloatingLayer != null && sFloatingLayer.mContext != context) {
            // Cancels a pending token poll so the old view is not added after close().
            sFloatingLayer.mHandler.removeCallbacks(sFloatingLayer.mGetTokenRunnable);
            sFloatingLayer.close();
            sFloatingLayer = null;
            IS_SHOW_BALL = false;
        }
        if (sFloatingLayer == null) {
            synchronized (SyFloatView1.class) {
                if (sFloatingLayer == null) {
                    sFloatingLayer = new SyFloatView1(context,x,y);
                }
            }
        }
        return sFloatingLayer;
    }

    private void initView() {
        mPopView = new FrameLayout(mContext);
        
        
        // The button's side is btnw percent of the shorter screen dimension, as computed in
        // addButton.
        addButton(mPopView, mContext,"shiling/xfq.png" , 0, 0, btnw, null);
        
       
        // new Handler() binds to the calling thread's Looper, so the seven-second check runs on
        // that thread.
        new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(hasNoOperate) {
					sendMsgToHidePop();// no touch within 7 seconds
				}
			}
		}, 7*1000);
    }
    
    /**
     * Builds a new fl on each call and detaches the previous one first. dir 0 slides right from
     * the button's x; any other value uses buttonnum, which has just been reset to 0.
     */
    public void showMenu(int dir) {
		if(fl!= null) {
			fl.removeAllViews();
			if(fl.getParent()!=null)
				((ViewGroup)fl.getParent()).removeView(fl);
		}
		buttonnum = 0;
    	fl = new FrameLayout(mContext);
		final FrameLayout.LayoutParams flv = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT ,FrameLayout.LayoutParams.WRAP_CONTENT);
    	fl.setClickable(true);
		flv.topMargin = mLayoutParams.y;
		int targetPos;
		int x = mLayoutParams.x;
		if(dir==0) {
			// Integer math: with btnw 10 and width 1080, 10*2/3 is 6, 6*1080/100 is 64, plus 10
			// gives 74, so the menu slides from x to x+74.
			buttondis =(btnw*2/3)*mWidth/100+10;
			targetPos = mLayoutParams.x+buttondis ;
			startPos = mLayoutParams.x;
		} else {   	
			buttondis =(btnw*2/3)*mWidth/100 - 10;
			// With buttonnum at 0 and the same screen, buttondis is 54, targetPos is x, and
			// startPos is x-54*(-1), that is x+54.
			targetPos = mLayoutParams.x-buttondis*buttonnum ;
			startPos = mLayoutParams.x - buttondis*(buttonnum-1);
		}
		// While this is set, the touch listener returns at once, so the button cannot be dragged
		// mid-slide.
		isAnimRunning = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isAnimRunning = false;
				// Runs after the 500 ms animation and stores the final position in leftMargin,
				// which hideMenu uses as its starting x.
				if(dir==0) 
					flv.leftMargin = mLayoutParams.x+buttondis ;
				else 
					flv.leftMargin = mLayoutParams.x-buttondis*buttonnum ;
			}
		}, 600);
		ObjectAnimator animator = ObjectAnimator.ofFloat(fl, "x", startPos, targetPos);
		animator.setDuration(500);
		animator.start();
		((Activity)mContext).addContentView(fl, flv);
		
	}
    
    boolean isAnimRunning = false;
	/**
	 * Does nothing if fl was never built or is already detached. Otherwise it slides fl back to
	 * startPos, then after 600 ms removes it and clears isclick and isAnimRunning.
	 */
	public void hideMenu() {
		if(fl!=null) {

		      if(fl.getParent()==null)
		    	  return;
		      final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl.getLayoutParams();
		      isAnimRunning = true;
			ObjectAnimator animator = ObjectAnimator.ofFloat(fl, "x", layoutParams.leftMargin, startPos);
			animator.setDuration(500);
			animator.start();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
				      fl.setVisibility(View.GONE);
				      fl.removeAllViews();
				      ((ViewGroup)fl.getParent()).removeView(fl);
				      isclick = false;
				      isAnimRunning = false;
				 }
			}, 600);
		}
	}
	
	public void openMenu(int dir) {
		System.out.println(dir);
		showMenu(dir);
	}

	/**
	 * Side w uses the screen width, or mHeight when the width is larger, so it is a percentage of
	 * the shorter dimension: 10% of 1080x2340 or of 2340x1080 gives 108 px. x becomes the left
	 * margin.
	 */
	public View addButton(View root,Context context, String path,int x, int y, int wpercent,View.OnClickListener listener) {
		Bitmap bmp =getImageFromAssetsFile(context, path);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		ImageView img = new ImageView(context);
		img.setBackground(new BitmapDrawable(bmp));
		LinearLayout flb = new LinearLayout(context);
		int w = width*wpercent/100;
		if(width > mHeight) {
			w= mHeight*wpercent/100;
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, w);
		layoutParams.leftMargin = x;
		flb.setLayoutParams(layoutParams);
		flb.addView(img);
		if(listener!=null)
			flb.setOnClickListener(listener);
		((ViewGroup)root).addView(flb);
		return flb;
	}
	
	/**
	 * Same as addButton, but it also increments buttonnum, which showMenu's non-zero direction
	 * multiplies by buttondis.
	 */
	public View addButtonLeft(View root,Context context, String path,int x, int y, int wpercent,View.OnClickListener listener) {
		Bitmap bmp =getImageFromAssetsFile(context, path);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		ImageView img = new ImageView(context);
		img.setBackground(new BitmapDrawable(bmp));
		LinearLayout flb = new LinearLayout(context);
		int w = width*wpercent/100;
		if(width > mHeight) {
			w= mHeight*wpercent/100;
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, w);
		layoutParams.leftMargin = x;
		flb.setLayoutParams(layoutParams);
		flb.addView(img);
		if(listener!=null)
			flb.setOnClickListener(listener);
		((ViewGroup)root).addView(flb);
		buttonnum ++;
		return flb;
	}
	/**
	 * 从Assets中读取图片asset
	 */
	public  Bitmap getImageFromAssetsFile(Context c,String fileName) {
		// Returns null if the asset cannot be opened; BitmapFactory.decodeStream also returns null
		// for data it cannot decode.
		Bitmap image = null;
		AssetManager am = c.getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;

	}

    private void initWindowManager() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    private void initLayoutParams() {
        	// An attached dialog window needs its parent's token, which GetTokenRunnable supplies.
        	// FLAG_NOT_FOCUSABLE leaves key input to the Activity, and FLAG_LAYOUT_NO_LIMITS lets
        	// the window sit partly off screen, as hidePop's negative x needs.
        	mLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            // Top-left gravity makes x and y absolute offsets, the same frame as the raw touch
            // coordinates used while dragging.
            mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            mLayoutParams.x = (mContext.getResources().getDisplayMetrics().widthPixels)*xPercent/100;
            mLayoutParams.y = (mContext.getResources().getDisplayMetrics().heightPixels)*yPercent/100;
    }

    /**
     * Joins the lines without separators. If an error occurs, it returns whatever was read before
     * it, which can be an empty string.
     */
    public String getAssetFile(Context context, String fileName) {
		StringBuffer sb = new StringBuffer();
		try (InputStream in = context.getResources().getAssets().open(fileName)) {
			InputStreamReader inputReader = new InputStreamReader(in,"UTF-8");
			BufferedReader bufReader=new BufferedReader(inputReader);
			String line="";
			while((line=bufReader.readLine())!=null)
				sb.append(line);				
		}catch(Exception e) {
			e.printStackTrace();
		}
		return sb.toString();		
	}
	
	/**
	 * Finds head, then the first head2 after it, and returns the text up to the next endS. For
	 * "age<string>12</string>" with "age", "<string>" and "</string>" it returns "12". It returns
	 * null when any of the three is missing.
	 */
	public String getStr(String s, String head,String head2,String endS){
			try {
				int firstIndex = s.indexOf(head);
				
				if(firstIndex==-1)
					return null;
				String s1 = s.substring(firstIndex, s.length());
			
				int startIndex1 = s1.indexOf(head2);
				if(startIndex1==-1)
					return null;
				 s1 = s1.substring(startIndex1+head2.length(), s1.length());
				int endIndex = s1.indexOf(endS);
				if(endIndex==-1)
					return null;
				return s1.substring(0, endIndex);
			} catch(Exception e) {
				System.out.println("\u6ca1\u627e\u5230\uff0c\u8fd4\u56de\u7a7a");
				e.printStackTrace();
				return null;
			}
		}
	
    private void initDrag() {
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	// Any touch cancels the seven-second idle hide.
            	hasNoOperate = false;
            	// Returning false in every case leaves the event unconsumed.
            	if(isAnimRunning)
            		return false;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastTouchDownTime = System.currentTimeMillis();
                        // Drops pending half-hide messages so the button does not move under the
                        // finger.
                        handler.removeMessages(1);
                        xInScreen = mPrevX = event.getRawX();
                        yInScreen = mPrevY = event.getRawY();
                        isclick = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                    	float currentX =  event.getRawX();
						float currentY =  event.getRawY();
                    	float dx=currentX-mPrevX;
                    	float dy=currentY-mPrevY;
                		// Moves under about 2.2 px (squared distance below 5) are ignored, so
                		// small jitter still counts as a tap.
                		if(dx*dx+dy*dy<5) 
                		 	return false;	
                			
                		// A real move cancels the tap and the half-hidden state. The float deltas
                		// are truncated when added to the int coordinates.
                		isclick =false;
                		ishelfHide = false;
                        mLayoutParams.x += dx;
                        mLayoutParams.y += dy;
                        xDownInScreen = mPrevX = event.getRawX();
                        yDownInScreen = mPrevY = event.getRawY();
                        
        				// Keeps the window on screen; the bottom limit leaves two view heights,
        				// e.g. 2340-2*108 = 2124.
        				if(mLayoutParams.x < 0) {
        					mLayoutParams.x =0;
        				} 
        				if(mLayoutParams.x > mWidth - mPopView.getWidth()) {
        					mLayoutParams.x = mWidth - mPopView.getWidth();
        				}
        				if(mLayoutParams.y < 0) {
        					mLayoutParams.y = 0;
        				} 
        				if(mLayoutParams.y > mHeight - 2*mPopView.getHeight()) {
        					mLayoutParams.y = mHeight-2*mPopView.getHeight() ;
        				}
        				try {
        					mWindowManager.updateViewLayout(mPopView, mLayoutParams);
        				} catch (Exception e) {
        					Log.d(TAG, e.toString());

        				}
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    	// The listener callback depends only on timing (under 150 ms, and not
                    	// within 500 ms of the last accepted tap); it is independent of the
                    	// isclick branch below.
                    	if (isOnClickEvent()) {
                            if (!isFastDoubleClick() && mListener != null) {
                                mListener.onClick();
                            }
                        }
                    	// A half-hidden button released without moving has a negative x or one
                    	// past the right limit; this pulls it fully back on screen, then schedules
                    	// the half-hide again.
                    	if(ishelfHide) {
                    		System.out.println("==mLayoutParams.x:"+mLayoutParams.x);
                    		if(mLayoutParams.x <= 0) {
                    			isclick = false;
                        		ishelfHide = false;
                    			mLayoutParams.x = 0;
                    		} else if(mLayoutParams.x >= mWidth - mPopView.getWidth()) {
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
                    	} else  if(isclick){
                    		isclick = false;
                    		
                    		String configText = getAssetFile(mContext,"config.txt");
            				 String ageText = getStr(configText, "age", "<string>", "</string>");
            				 
            				 int age = Integer.valueOf(ageText);
            				 McSdkManager.getInstance().shilingtishi(mContext, age,"");
            				sendMsgToHidePop();
                    	} else {
                    		sendMsgToHidePop();
                    	}
                    	
                		
						break;
                }
                return false;
            }
        });
    }

    /**
     * lastClickTime advances only for accepted taps, so taps within 500 ms of the last accepted
     * one are rejected.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
   
    protected boolean isOnClickEvent() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - mLastTouchDownTime;
        if (timeInterval < TOUCH_TIME_THRESHOLD) {
            return true;
        }
        return false;
    }

    public void show() {
        // The static flag prevents a second add from being scheduled while the ball is shown. It
        // is cleared again when every token attempt fails.
        if (!IS_SHOW_BALL) {
            // The cast requires mContext to be an Activity.
            mGetTokenRunnable = new GetTokenRunnable((Activity)mContext);
            mHandler.postDelayed(mGetTokenRunnable, 500);
            IS_SHOW_BALL = true;
        }
    }

    /**
     * If the window manager throws, the exception is logged and IS_SHOW_BALL stays as it was.
     */
    public void close() {
    	try {
    	if (IS_SHOW_BALL) {
            	mWindowManager.removeViewImmediate(mPopView);
            if (mListener != null) {
                mListener.onClose();
            }
            IS_SHOW_BALL = false;
        }
    	}catch(Exception e) {
			Log.d(TAG, e.toString());

    	}
    }

    /**
     * Only changes visibility; the window stays attached and keeps its position.
     */
    public void hide() {
    	if (mPopView != null) {
    		mPopView.setVisibility(View.INVISIBLE);
    	}
    }
    
    public void display() {
    	if (mPopView != null) {
    		mPopView.setVisibility(View.VISIBLE);
    	}
    }

    /**
     * Returns the shared instance for chaining; the listener is stored only when that instance
     * exists.
     */
    public SyFloatView1 setListener(FloatingLayerListener listener) {
        if (sFloatingLayer != null) {
            this.mListener = listener;
        }
        return sFloatingLayer;
    }

    public interface FloatingLayerListener {
        /**
         * 点击
         */
        void onClick();

        /**
         * 关闭
         */
        void onClose();
    }

    /**
     * Polls for the Activity's token every 500 ms. count records failed attempts, and after 10 of
     * them it gives up.
     */
    class GetTokenRunnable implements Runnable {
        int count = 0;
        private Activity mActivity;

        public GetTokenRunnable(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void run() {
            if (mActivity == null) {
                return;
            }

            IBinder token = null;
            try {
                // getWindowToken returns null until the decor view is attached to a window.
                token = mActivity.getWindow().getDecorView().getWindowToken();
            } catch (Exception e) {

            }

            if (token != null) {
                try {
                    mLayoutParams.token = token;
                    if (null != mWindowManager && null != mPopView && null != mLayoutParams) {
                        // If addView throws, the exception is caught and the attempt counts as a
                        // failure and is retried.
                        mWindowManager.addView(mPopView, mLayoutParams);
                    }
                    // Clearing the Activity makes any later run of this runnable return at once.
                    mActivity = null;
                    return;
                } catch (Exception e) {

                }
            }

            count++;
            mLayoutParams.token = null;
            if (count < 10) {
                if (mLayoutParams != null) {
                    // Reposts the runnable held in mGetTokenRunnable, which is this one unless
                    // show() has replaced it.
                    mHandler.postDelayed(mGetTokenRunnable, 500);
                }
            } else {
                // Clearing the flag lets a later show() start a new round of attempts.
                IS_SHOW_BALL = false;
            }
        }
    }

    /**
     * Steps the window toward the nearer side edge by a tenth of the initial distance per tick,
     * computed once here. With width 1080, x 700 and view 108, the target is 972 and the step is
     * 38; with x 300, the target is 0 and the step is -30.
     */
    class AnimationTimerTask extends TimerTask {
        int mDestX;
        int mStepX;

        public AnimationTimerTask() {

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

            // Once the remaining distance is within one step, x lands exactly on the target, so
            // the equality check below can stop the timer.
            if (Math.abs(mDestX - mLayoutParams.x) <= Math.abs(mStepX)) {
                mLayoutParams.x = mDestX;
            } else {
                mLayoutParams.x += mStepX;
            }

            try {
                // This runs on the Timer thread, so the layout update is posted to mHandler's
                // thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWindowManager.updateViewLayout(mPopView, mLayoutParams);
                    }
                });
            } catch (Exception e) {
                Log.d(TAG, e.toString());

            }
            System.out.println(mLayoutParams.x+"==mDestX=="+mDestX);
            if (mLayoutParams.x == mDestX) {
            	mAnimationTask.cancel();
            	mAnimationTimer.cancel();
            }
        }
    }
    
    
	/**
	 * Set when hidePop pushes the button past an edge; cleared by a drag or by the release that
	 * pulls it back.
	 */
	boolean ishelfHide = false;
	boolean isclick = false;
	
	  /**
	   * Created without a Looper argument, so it binds to the constructing thread. Message 1
	   * triggers the half-hide.
	   */
	  Handler handler =new Handler() {
	    	public void handleMessage(android.os.Message msg) {
	    		super.handleMessage(msg);
	    		if(msg.what ==1) {
	    			hidePop();
	    		}
	    	}
		};
	
	/**
	 * Each call queues another message; ACTION_DOWN removes all pending ones.
	 */
	public void sendMsgToHidePop() {
		Message msg= new Message();
		msg.what =1;
		handler.sendMessageDelayed(msg, 2500);// half-hide the ball at the edge after 2.5 seconds
	}
	
	/**
	 * Skipped while isclick is set. On the left edge x becomes -w/2; on the right edge 972 becomes
	 * 972+54 = 1026, half past a 1080 screen. Away from the edges the layout is updated unchanged.
	 */
	private void hidePop() {
			if(isclick)
				return;
			halfPop_mLayoutParams = mLayoutParams;
			System.out.println("== mLayoutParams=="+mLayoutParams.x);
			if(mLayoutParams.x <= 0) {
				ishelfHide = true;
				halfPop_mLayoutParams.x = -mPopView.getWidth()/2;
			} else if(mLayoutParams.x >= mWidth - mPopView.getWidth()) {
				halfPop_mLayoutParams.x = mLayoutParams.x + mPopView.getWidth()/2;
				stickRightWidth = halfPop_mLayoutParams.x;
				ishelfHide = true;
			}
			try {
				mWindowManager.updateViewLayout(mPopView, halfPop_mLayoutParams);
			} catch (Exception e) {
				Log.d(TAG, "hidePop E :"+e.toString());
			}
	}
	/**
	 * Holds the right-edge half-hidden x that hidePop last wrote.
	 */
	private float stickRightWidth;
}
