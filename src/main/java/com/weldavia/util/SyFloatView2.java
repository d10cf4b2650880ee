/*
 * Shows a draggable floating ball, drawn from an asset image, in an attached dialog window above
 * an Activity, plus a row of menu buttons that slides out beside it. getInstance keeps one
 * instance per context, show polls for the Activity's window token and adds the ball once one
 * exists, and the touch listener drags the ball and toggles the menu on a tap. After 2.5 s without
 * a touch, a Handler message tucks the ball half off a screen edge. Timed runnables from the
 * constructor open the menu at 2 s and, if nothing was touched, close it at 7 s and schedule the
 * tuck at 10 s. The static IS_SHOW_BALL records whether the ball is added or pending.
 */
package com.weldavia.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

public class SyFloatView2 {
    private static final String TAG = "SyFloatView2";
    /**
     * Set by show before the window is really added; cleared by close, by getInstance when the
     * context changes, and by GetTokenRunnable after ten failed tries. It stops show from adding
     * twice and close from removing a view that was never added.
     */
    public static boolean IS_SHOW_BALL = false;
    private FloatingLayerListener mListener;
    private static SyFloatView2 sFloatingLayer = null;

    /**
     * A press released within 150 ms of ACTION_DOWN counts as a click for mListener (see
     * isOnClickEvent).
     */
    private final int TOUCH_TIME_THRESHOLD = 150;
    private long mLastTouchDownTime;


    private WindowManager mWindowManager;
    /**
     * 大圆点
     */
    private FrameLayout mPopView;

    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Assigned in hidePop to the same object as mLayoutParams, so a tucked x stays in
     * mLayoutParams too.
     */
    private WindowManager.LayoutParams halfPop_mLayoutParams;


    private Context mContext;

    /**
     * Captured once in the constructor and used for sizing, clamping and edge tests; not refreshed
     * afterwards.
     */
    private int mWidth;
    private int mHeight;

    private float xInScreen;
    private float yInScreen;
    private float xDownInScreen;
    private float yDownInScreen;
    /**
     * Last raw touch point accepted for a drag; each move is measured from here, so small rejected
     * moves add up until they pass the threshold.
     */
    private float mPrevX;
    private float mPrevY;

    /**
     * Created on the constructing thread; token retries and the edge animation's layout updates
     * run through it, keeping WindowManager calls on that thread.
     */
    private Handler mHandler = new Handler();
    private Timer mAnimationTimer;
    private AnimationTimerTask mAnimationTask;
    private int mAnimationPeriodTime = 16;
    private static boolean isNearLeft = true;
    private GetTokenRunnable mGetTokenRunnable;
    /**
     * Starts true because the constructor opens the menu at 2 s. While true, drags do not move the
     * ball and a tap closes the menu instead of opening it.
     */
    boolean isOpenMenu = true;
    /**
     * Cleared by the first touch event; this cancels the automatic close at 7 s and the automatic
     * tuck at 10 s.
     */
    boolean hasNoOperate = true;
    /**
     * Counts buttons added by addButtonLeft since the last showMenu; it sets each button's offset
     * and the slide distance.
     */
    int buttonnum = 0;
    /**
     * Button side as a percentage of the shorter screen side, e.g. 10 percent of 1080 px gives 108
     * px.
     */
    int btnw = 10;
    FrameLayout fl;
    /**
     * x where the menu slide starts; hideMenu slides the row back to this point.
     */
    int startPos = 0;
    /**
     * While true, the touch listener ignores every event; it covers the 600 ms around each 500 ms
     * slide.
     */
    boolean isAnimRunning = false;
    int xPercent;
    int yPercent;
    /**
     * True from ACTION_DOWN until the finger moves past the drag threshold. hidePop returns early
     * while it is true, so a held finger keeps the ball from tucking.
     */
    boolean isclick = false;

    /**
     * Only the first call for a context creates the instance; xPercent and yPercent from later
     * calls with that context are ignored. Another context, such as the Activity recreated after a
     * rotation, closes the instance and builds a new one.
     */
    public static SyFloatView2 getInstance(Context context,int xPercent,int yPercent) {
        // Reference comparison: a different context closes the old ball before a new one is built
        // for the new context.
        if (sFloatingLayer != null && sFloatingLayer.mContext != context) {
            // Dropping the pending token runnable stops the old instance from adding its view
            // after it has been closed.
            sFloatingLayer.mHandler.removeCallbacks(sFloatingLayer.mGetTokenRunnable);
            sFloatingLayer.close();
            sFloatingLayer = null;
            IS_SHOW_BALL = false;
        }
        if (sFloatingLayer == null) {
            synchronized (SyFloatView2.class) {
                // The inner check stops a thread that waited on the lock from building a second
                // instance.
                if (sFloatingLayer == null) {
                    sFloatingLayer = new SyFloatView2(context,xPercent,yPercent);
                }
            }
        }

        return sFloatingLayer;
    }

    private SyFloatView2(Context context,int xPercent,int yPercent) {
        this.xPercent=xPercent;
        this.yPercent=yPercent;
        mContext = context;
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        // initView must run before initDrag, which attaches the touch listener to mPopView.
        initView();
        initWindowManager();
        initLayoutParams();
        initDrag();
    }

    /**
     * The Handlers made here use the current thread's Looper, so the instance must be built on a
     * Looper thread, normally the main thread.
     */
    private void initView() {
        mPopView = new FrameLayout(mContext);
        // The home button gets no click listener; taps on it are handled by the touch listener
        // from initDrag.
        addButton(mPopView, mContext, "shiling/home.png", 0, 0, btnw, null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Always opens to the right (dir 0), whatever the ball's position.
                showMenu(0);
            }
        },2000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasNoOperate) {
                    hideMenu();
                }
            }
        },7000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasNoOperate) {
                    sendMsgToHidePop();
                }
            }
        },10000);
    }
    /**
     * Rebuilds the menu each time: drops the previous row, adds buttons through addButtonLeft,
     * adds the row to the Activity's content view at the ball's y, and animates its x. dir 0 ends
     * to the right of the ball; any other value ends to its left.
     */
    public void showMenu(final int dir) {
        if (this.fl != null) {
            this.fl.removeAllViews();
            if (this.fl.getParent() != null) {
                ((ViewGroup) this.fl.getParent()).removeView(this.fl);
            }
        }
        this.buttonnum = 0;
        this.fl = new FrameLayout(this.mContext);
        final FrameLayout.LayoutParams flv = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.fl.setClickable(true);
        // Same formula as the button size in addButtonLeft, so each button starts exactly one
        // button width after the previous one.
        this.buttondis = (this.mWidth * this.btnw) / 100;
        if (this.mWidth > this.mHeight) {
            this.buttondis = (this.mHeight * this.btnw) / 100;
        }
        System.out.println(this.mWidth);
        System.out.println(this.buttondis);
        addButtonLeft(this.fl, this.mContext, "shiling/xfq.png", 0, 0, this.btnw, new View.OnClickListener() {
            public void onClick(View v) {
                McSdkManager.getInstance().shilingtishi(mContext, 12, "");
            }
        });
        addButtonLeft(this.fl, this.mContext, "shiling/yszc.png", 0, 0, this.btnw, new View.OnClickListener() {
            public void onClick(View v) {
                McSdkManager.getInstance().ysxy(mContext);
            }
        });
        // The two channel-prefix checks decide whether a third and a fourth button exist, so
        // buttonnum ends between 2 and 4.
        if (McSdkManager.getInstance().umChannel.startsWith("HW")) {
            addButtonLeft(this.fl, this.mContext, "shiling/qigndang.png", 0, 0, this.btnw, new View.OnClickListener() {
                public void onClick(View v) {
                    // Non-cancelable confirmation; only the positive button clears the app's data
                    // through HWCData.
                    new AlertDialog.Builder(mContext).setMessage("确定清除数据存档吗").setPositiveButton("清除", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            new HWCData(mContext).clearAllDataOfApplication(null);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setCancelable(false).show();
                }
            });
        }
        if (McSdkManager.getInstance().umChannel.startsWith("OPPO")) {
            addButtonLeft(this.fl, this.mContext, "shiling/more.png", 0, 0, this.btnw, new View.OnClickListener() {
                public void onClick(View v) {
                    McSdkManager.getInstance().more();
                }
            });
        }

        flv.topMargin = this.mLayoutParams.y;
        int x = this.mLayoutParams.x;
        int endPos;
        // Example with buttondis 108 and three buttons: dir 0 with the ball at x=0 slides the row
        // from -324 to 108, out from behind the ball; dir 1 with the ball at x=972 slides it from
        // 972 to 648, so the row spans 648 to 972.
        if (dir == 0) {
            endPos = this.mLayoutParams.x + this.buttondis;
            this.startPos = this.mLayoutParams.x - (this.buttondis * this.buttonnum);
        } else {
            endPos = this.mLayoutParams.x - (this.buttondis * this.buttonnum);
            this.startPos = this.mLayoutParams.x;
        }
        this.isAnimRunning = true;

        // After the 500 ms animation, leftMargin is set to the end position, which hideMenu later
        // uses as the start of the slide back.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                isAnimRunning = false;
                if (dir == 0) {
                    flv.leftMargin = mLayoutParams.x + buttondis;
                } else {
                    flv.leftMargin = mLayoutParams.x - (buttondis * buttonnum);
                }
            }
        }, 600);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.fl, "x", this.startPos, endPos);
        animator.setDuration(500);
        animator.start();
        ((Activity) this.mContext).addContentView(this.fl, flv);
    }

    /**
     * Slides the row from leftMargin back to startPos, then after 600 ms detaches it and resets
     * isOpenMenu and isclick. Does nothing when the row is not attached.
     */
    public void hideMenu() {
        if (this.fl != null && this.fl.getParent() != null) {
            final FrameLayout.LayoutParams flv = (FrameLayout.LayoutParams) this.fl.getLayoutParams();
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.fl, "x", flv.leftMargin, this.startPos);
            animator.setDuration(500);
            animator.start();
            this.isAnimRunning = true;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    fl.setVisibility(View.GONE);
                    fl.removeAllViews();
                    ((ViewGroup) fl.getParent()).removeView(fl);
                    isOpenMenu = false;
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

    int buttondis;

    /**
     * Builds a square button whose side is btnw percent of the shorter screen side, with the asset
     * image as its background, and appends it to parent.
     */
    public View addButton(View parent, Context context, String imgname, int left, int top, int btnw, View.OnClickListener listener) {
        Bitmap mBitmap = getImageFromAssetsFile(context, imgname);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        ImageView iv = new ImageView(context);
        Drawable drawable = new BitmapDrawable(mBitmap);
        iv.setBackground(drawable);
        LinearLayout buttonLayout = new LinearLayout(context);
        int size = (screenWidth * btnw) / 100;
        if (screenWidth > this.mHeight) {
            size = (this.mHeight * btnw) / 100;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.leftMargin = left;
        buttonLayout.setLayoutParams(layoutParams);
        buttonLayout.addView(iv);
        if (listener != null) {
            buttonLayout.setOnClickListener(listener);
        }
        ((ViewGroup) parent).addView(buttonLayout);
        return buttonLayout;
    }

    /**
     * Like addButton, but the left margin comes from buttondis and buttonnum, not from left, and
     * buttonnum is incremented afterwards. buttondis must be set first, as showMenu does. With
     * buttondis 108, the first three buttons get margins 0, 108 and 216.
     */
    public View addButtonLeft(View parent, Context context, String imgname, int left, int top, int btnw, View.OnClickListener listener) {
        Bitmap mBitmap = getImageFromAssetsFile(context, imgname);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        ImageView iv = new ImageView(context);
        Drawable drawable = new BitmapDrawable(mBitmap);
        iv.setBackground(drawable);
        LinearLayout buttonLayout = new LinearLayout(context);
        int size = (screenWidth * btnw) / 100;
        if (screenWidth > this.mHeight) {
            size = (this.mHeight * btnw) / 100;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.leftMargin = this.buttondis * this.buttonnum;
        buttonLayout.setLayoutParams(layoutParams);
        buttonLayout.addView(iv);
        if (listener != null) {
            buttonLayout.setOnClickListener(listener);
        }
        ((ViewGroup) parent).addView(buttonLayout);
        this.buttonnum++;
        return buttonLayout;
    }

    /**
     * Returns null when the asset cannot be opened or decoded; callers then wrap a null bitmap in
     * the drawable.
     */
    public Bitmap getImageFromAssetsFile(Context context, String fileName) {
        AssetManager am = context.getResources().getAssets();
        Bitmap image = null;
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
            return image;
        } catch (IOException e) {
            e.printStackTrace();
            return image;
        }
    }

    private void initWindowManager() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * An attached-dialog window needs the Activity window's token, which GetTokenRunnable
     * supplies. NOT_FOCUSABLE leaves key input with the Activity, and LAYOUT_NO_LIMITS lets
     * hidePop push the window half off screen.
     */
    private void initLayoutParams() {
        mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // xPercent and yPercent are percentages of the screen size. For example, yPercent=30 on a
        // 2340 px tall screen puts the ball at y=702.
        mLayoutParams.x = (mContext.getResources().getDisplayMetrics().widthPixels)*xPercent/100;
        mLayoutParams.y = (mContext.getResources().getDisplayMetrics().heightPixels)*yPercent/100;
    }

    private void initDrag() {
        mPopView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch counts as interaction and cancels the timed close and tuck from
                // initView.
                hasNoOperate = false;
                if (isAnimRunning) {
                    return false;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        //record the time and the touch point
                        mLastTouchDownTime = System.currentTimeMillis();
                        // A new press cancels any pending tuck messages.
                        handler.removeMessages(1);
                        xInScreen = mPrevX = event.getRawX();
                        yInScreen = mPrevY = event.getRawY();
                        isclick = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Squared distance, so the threshold is about 2.2 px. A move of (1,1)
                        // gives 2 and is ignored; a move of (2,1) gives 5 and starts a drag.
                        float distance = (event.getRawX() - mPrevX) * (event.getRawX() - mPrevX) + (event.getRawY() - mPrevY) * (event.getRawY() - mPrevY);
                        // max distance threshold can regard it as a click event is 5
                        if (distance < 5) {
                            return false;
                        }
                        isclick = false;
                        ishelfHide = false;
                        // With the menu open the ball stays put, but isclick is already false, so
                        // release takes the last branch and schedules a tuck.
                        if (isOpenMenu) {
                            return false;
                        }
                        mLayoutParams.x += event.getRawX() - mPrevX;
                        mLayoutParams.y += event.getRawY() - mPrevY;
                        xDownInScreen = mPrevX = event.getRawX();
                        yDownInScreen = mPrevY = event.getRawY();
                        if (mLayoutParams.x < 0) {
                            mLayoutParams.x = 0;
                        }
                        if (mLayoutParams.x > mWidth - mPopView.getWidth()) {
                            mLayoutParams.x = mWidth - mPopView.getWidth();
                        }
                        if (mLayoutParams.y < 0) {
                            mLayoutParams.y = 0;
                        }
                        // The bottom limit keeps two ball heights clear, e.g. 2340 px screen and
                        // 108 px ball give a maximum y of 2124.
                        if (mLayoutParams.y > mHeight - mPopView.getHeight() * 2) {
                            mLayoutParams.y = mHeight - mPopView.getHeight() * 2;
                        }
                        try {
                            mWindowManager.updateViewLayout(mPopView, mLayoutParams);
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // if the touch was short then regard it as a click event
                        if (isOnClickEvent()) {
                            if (!isFastDoubleClick() && mListener != null) {
                                mListener.onClick();
                            }
                        }
                        // Releasing a tucked ball pulls it fully back from the edge it was tucked
                        // on and schedules a new tuck. A first tap therefore restores the ball,
                        // and only a later tap opens the menu.
                        if (ishelfHide) {
                            System.out.println("==mLayoutParams.x:" + mLayoutParams.x);
                            if (mLayoutParams.x <= 0) {
                                isclick = false;
                                ishelfHide = false;
                                mLayoutParams.x = 0;

                            } else if (mLayoutParams.x >= mWidth - mPopView.getWidth()) {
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
                        } else if (isclick) {

                            if (isOpenMenu) {
                                hideMenu();
                                sendMsgToHidePop();

                            } else {
                                isOpenMenu = true;
                                int dir;
                                // The menu opens toward the wider side: on a 1080 px screen, x=540
                                // opens right and x=541 opens left.
                                if (mLayoutParams.x <= (mWidth / 2)) {
                                    dir = 0;
                                } else {
                                    dir = 1;
                                }
                                openMenu(dir);
                            }
                        } else {
                            // Reached after a drag; the ball tucks 2.5 s after release if it sits
                            // at an edge.
                            sendMsgToHidePop();

                        }
                        break;
                }

                return false;
            }
        });
    }

    private long lastClickTime;

    /**
     * lastClickTime changes only on accepted clicks and starts at 0, so the first click always
     * passes and rapid taps are timed from the last accepted one.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long deltaTime = time - lastClickTime;
        if (deltaTime < 500) {

            return true;
        }
        lastClickTime = time;
        return false;
    }

    protected boolean isOnClickEvent() {
        if (System.currentTimeMillis() - mLastTouchDownTime < TOUCH_TIME_THRESHOLD) {
            return true;
        }
        return false;
    }

    /**
     * The first attempt to add the ball runs after 500 ms; IS_SHOW_BALL is set at once so repeated
     * calls do not queue more attempts.
     */
    public void show() {
        if (!IS_SHOW_BALL) {
            mGetTokenRunnable = new GetTokenRunnable((Activity) mContext);
            mHandler.postDelayed(mGetTokenRunnable, 500);
            IS_SHOW_BALL = true;
        }
    }

    /**
     * onClose fires only after removeViewImmediate returns; an exception is logged and skips both
     * onClose and the flag reset.
     */
    public void close() {
        try {
            if (!IS_SHOW_BALL) {
                return;
            } else {
                mWindowManager.removeViewImmediate(mPopView);
                if (mListener != null) {
                    mListener.onClose();
                }
                IS_SHOW_BALL = false;
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Visibility only: the window stays attached and IS_SHOW_BALL is unchanged.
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
     * Stores the listener only while a singleton exists and returns that singleton for chaining
     * after getInstance.
     */
    public SyFloatView2 setListener(FloatingLayerListener listener) {
        // 每次设置监听器时先判断sFloatingLayer是否可用
        if (sFloatingLayer != null) {
            mListener = listener;
        }
        return sFloatingLayer;
    }

    public static interface FloatingLayerListener {
        public void onClick();

        public void onClose();
    }

    /**
     * GetTokenRunnable,等待Activity窗口token可用后再添加悬浮窗,最多重试10次
     */
    class GetTokenRunnable implements Runnable {
        int count = 0;
        private Activity mActivity;

        public GetTokenRunnable(Activity activity) {
            mActivity = activity;
        }

        /**
         * The decor view's token stays null until the Activity's window is attached. On failure,
         * or if addView throws, the runnable retries every 500 ms, ten runs in all, then clears
         * IS_SHOW_BALL so show can start over. After a successful add, mActivity is nulled and
         * later runs return at once.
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
                try {
                    mLayoutParams.token = token;
                    if (mWindowManager != null && mPopView != null && mLayoutParams != null) {
                        mWindowManager.addView(mPopView, mLayoutParams);
                    }
                    mActivity = null;
                    return;
                } catch (Exception e) {

                }
            }
            count++;
            // Clears the token so params from a failed attempt do not keep a stale one.
            mLayoutParams.token = null;
            if (count < 10) {
                if (mLayoutParams != null) {
                    mHandler.postDelayed(mGetTokenRunnable, 500);
                }
            } else {
                IS_SHOW_BALL = false;
            }
        }

    }


    /**
     * 贴边动画任务,逐步把悬浮窗移到最近的屏幕边缘
     */
    class AnimationTimerTask extends TimerTask {

        int mDestX;
        int mStepX;

        /**
         * Picks the nearer edge and moves one tenth of the distance per run. Example: width 1080,
         * x=800, ball 108 gives a target of 972 and a step of 28; x=300 gives a target of 0 and a
         * step of -30.
         */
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
            // The last step snaps exactly to the target so the equality check below can end the
            // timer.
            if (Math.abs(mDestX - mLayoutParams.x) <= Math.abs(mStepX)) {
                mLayoutParams.x = mDestX;
            } else {
                mLayoutParams.x += mStepX;
            }
            try {
                // The task runs on the Timer thread, so the window update is posted to mHandler's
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
            System.out.println(mLayoutParams.x + "==mDestX==" + mDestX);

            if (mLayoutParams.x == mDestX) {
                mAnimationTask.cancel();
                mAnimationTimer.cancel();
            }

        }

    }

    /**
     * Message 1 means tuck the ball; it is queued by sendMsgToHidePop and cleared on ACTION_DOWN.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    hidePop();
                    break;
            }
        }
    };
    /**
     * True while the ball is tucked half off an edge; the next release restores it.
     */
    boolean ishelfHide = false;

    public void sendMsgToHidePop() {
        Message msg = new Message();
        msg.what = 1;
        // Earlier pending messages are kept, so several tucks can be queued until the next
        // ACTION_DOWN removes them.
        handler.sendMessageDelayed(msg, 2500);
    }

    private float stickRightWidth;

    /**
     * Skipped while a press is in progress. At the left edge x becomes minus half the ball width;
     * at the right edge x grows by half the width, e.g. 972 becomes 1026 for a 108 px ball.
     * Elsewhere the position and ishelfHide stay unchanged.
     */
    private void hidePop() {
        if (isclick) {
            return;
        }
        halfPop_mLayoutParams = mLayoutParams;
        System.out.println("== mLayoutParams==" + mLayoutParams.x);
        if (mLayoutParams.x <= 0) {
            ishelfHide = true;
            halfPop_mLayoutParams.x = -(mPopView.getWidth() / 2);
        } else if (mLayoutParams.x >= mWidth - mPopView.getWidth()) {
            halfPop_mLayoutParams.x = mLayoutParams.x + (mPopView.getWidth() / 2);
            // Keeps the tucked right-edge x.
            stickRightWidth = halfPop_mLayoutParams.x;
            ishelfHide = true;
        }
        try {
            mWindowManager.updateViewLayout(mPopView, halfPop_mLayoutParams);
        } catch (Exception e) {
            Log.d(TAG, "hidePop E :" + e.toString());
        }
    }
}
