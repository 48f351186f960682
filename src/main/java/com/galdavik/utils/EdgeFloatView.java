/*
 * Draws a draggable icon in its own WindowManager window, keeps it against the left or right
 * screen edge and tucks it half off-screen when idle. initFloat adds the window at the position
 * getFloatPosition computes from the direction fields, which loadFloatInitPosition can overwrite
 * from config, and firstShowFloat makes it visible. Touches flow through dispatchTouchEvent: a
 * drag moves the window via layoutUpDate, and on release startAnim snaps it to the nearer edge
 * while a Timer task hides it five seconds later through hiddenFloat. Every window move goes
 * through updateViewLayout on the main thread. A new touch cancels pending hide tasks and restores
 * the icon with restFloatStatus.
 */
package com.galdavik.utils;

import app.net.Logger;
import app.net.ThreadUtils;
import app.host.SdkCore;
import config.ConfigManager;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EdgeFloatView extends RelativeLayout {

    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 120);

    WindowManager.LayoutParams mFloatLayoutParams;

    WindowManager mWindowManager;

    private ImageView mFloatIcon;

    private int mStartX;

    private int mStartY;

    /**
     * Horizontal placement code read by getFloatPosition: -1 means the left edge, 1 the right
     * edge, other non-positive values fall back to 0, and positive values are taken as the x
     * position itself.
     */
    private int mFloatDirectionX = -1;

    /**
     * Vertical placement code: 1 puts the icon at 10% of screen height, 0 at 50% and -1 at 90%
     * (80% in landscape), so the default 1 starts it near the top.
     */
    private int mFloatDirectionY = 1;

    private static final String KEY_FLOAT_DIRECTION = Base64DecryptUtils.decrypt(new byte[]{}, 151);

    private static final int FLOAT_ICON_MARGIN = 15;

    private static final int DEFAULT_FLOAT_SIZE = 150;

    private boolean isDrag = false;
    /**
     * Pixel distance that either raw coordinate must exceed, measured from the ACTION_DOWN point,
     * before a move counts as a drag.
     */
    private int mTouchSlop = 5;
    /**
     * Touch offset inside the view at ACTION_DOWN; it is subtracted from raw coordinates so the
     * icon stays under the finger while dragging.
     */
    private float xInView;
    public float yInView;
    /**
     * Last raw touch x on screen; it is -1 until the first touch, and in that case isRightFloat
     * falls back to the window x.
     */
    private float xInScreen = -1;
    /**
     * Set true by each update of the snap animation and false on any touch; the five-second hide
     * task acts only while it is true.
     */
    private boolean isWelt = true;
    /**
     * Target x of the snap animation, either 0 or the right edge.
     */
    private int mWeltMoveDistance = 0;
    private int mStatusBarHeight;
    public int mScreenWidth;
    public int mScreenHeight;
    public int mWidth;
    public int mHeight;
    /**
     * True while the icon sits half off-screen; popFloat and dragging clear it.
     */
    private boolean mHidden = false;
    /**
     * True once the current gesture has passed the touch slop; hiddenFloat does nothing while it
     * is set.
     */
    private boolean isMove = false;
    private Timer mTimer = new Timer();
    /**
     * Static, so pending hide tasks from every instance share one queue and any ACTION_DOWN
     * cancels them all.
     */
    private static ConcurrentLinkedQueue<TimerTask> mHiddenTaskQeque = new ConcurrentLinkedQueue<>();

    public EdgeFloatView(Context context) {
        this(context, null);
    }

    public EdgeFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgeFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Falls back to 100 px when the status bar dimension resource is not found.
        int height = getStatusBarHeight();
        if (height > 0) {
            mStatusBarHeight = height;
        } else {
            mStatusBarHeight = 100;
        }
        Pair<Integer, Integer> screenInfo = VersionUtils.getPhysicalScreenSize(context);
        mScreenWidth = screenInfo.first;
        mScreenHeight = screenInfo.second;

        Activity foregroundActivity = SdkCore.INST().getCurrentActivity();

        // When the foreground activity is fullscreen and the device is in landscape, the usable
        // width is widened by the status bar height; with no current activity isHiddenStatusBar
        // returns false and the measured width is kept.
        if ( isHiddenStatusBar(foregroundActivity) && isLandscape() ) {
            mScreenWidth = mScreenWidth + mStatusBarHeight;
        }

        Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 43) + mScreenWidth + Base64DecryptUtils.decrypt(new byte[]{}, 146) + mScreenHeight +  Base64DecryptUtils.decrypt(new byte[]{}, 31) + mStatusBarHeight);

        // The service is cast to WindowManager; initFloat and updateViewLayout use it to add and
        // move this view.
        mWindowManager = (WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 140));
        setClickable(true);
        mFloatIcon = new ImageView(context);
        mFloatIcon.setImageResource(ResourceUtils.getDrawableId(SdkCore.INST().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 201)));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN);
        addView(mFloatIcon, params);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Init float view
     * @param width The width of the view
     * @param height height of the view
     */
    public void initFloat(int width, int height) {
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen, which hiddenFloat relies
        // on when it sets a negative x. FLAG_NOT_TOUCH_MODAL passes touches outside the window to
        // the windows behind, and FLAG_NOT_FOCUSABLE keeps key input away from it.
        mFloatLayoutParams = new WindowManager.LayoutParams(
                width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGBA_8888);

        // With TOP|START gravity, x and y are offsets of the window's top-left corner from the
        // screen's top-left.
        mFloatLayoutParams.gravity = Gravity.TOP | Gravity.START;
        // The direction fields are read here, so loadFloatInitPosition must run before initFloat
        // for a saved position to apply; mWidth is still 0 before the first layout, so the
        // right-edge case yields x = mScreenWidth.
        Pair<Integer, Integer> position = getFloatPosition();
        mFloatLayoutParams.x = position.first;
        mFloatLayoutParams.y = position.second;
        mWindowManager.addView(this, mFloatLayoutParams);
        // Posted so it runs after the window is added, which leaves the window attached but
        // invisible until firstShowFloat.
        post (new Runnable() {
            @Override
            public void run() {
                Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 80));
                setVisibility(View.INVISIBLE);
            }
        });
    }

    public void firstShowFloat() {
        setVisibility(View.VISIBLE);
        setClickable(true);
        // Swaps the icon drawable and recomputes the position now that onLayout may have set
        // mWidth, so a right-edge direction lands at mScreenWidth - mWidth.
        mFloatIcon.setImageResource(ResourceUtils.getDrawableId(SdkCore.INST().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 219)));
        Pair<Integer, Integer> position = getFloatPosition();
        mFloatLayoutParams.x = position.first;
        mFloatLayoutParams.y = position.second;
        updateViewLayout(mFloatLayoutParams);
    }

    public Pair<Integer, Integer> getFloatPosition() {
        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 94) + mFloatDirectionX + HexDecryptUtils.decrypt(new byte[]{}, 172) + mFloatDirectionY);
        // Values other than the known directions are used as the position itself
        int displayX = mFloatDirectionX;
        int displayY = mFloatDirectionY;
        // Example with mScreenWidth 1080 and mWidth 180: -1 gives x 0, 1 gives 900, -5 gives 0,
        // and 300 stays 300.
        if (mFloatDirectionX == -1) {
            displayX = 0;
        } else if (mFloatDirectionX == 1) {
            displayX = mScreenWidth - mWidth;
        } else if (mFloatDirectionX <= 0 ){
            displayX = 0;
        }

        // Example with mScreenHeight 2000 and status bar 100: 1 gives 200 (300 in landscape), 0
        // gives 1000, -1 gives 1800 (1600 in landscape), -3 gives 200, and 700 stays 700.
        if (mFloatDirectionY == 1) {
                displayY = (int) (mScreenHeight * 0.1);
                if ( isLandscape() ) {
                    displayY += mStatusBarHeight;
                }
        } else if (mFloatDirectionY == 0) {
            displayY = (int) (mScreenHeight * 0.5);
        } else if (mFloatDirectionY == -1) {
            displayY = (int) (mScreenHeight * 0.9);
            if ( isLandscape() ) {
                displayY = (int) (mScreenHeight * 0.8);
            }
        } else if (mFloatDirectionY <= 0) {
            displayY = (int) (mScreenHeight * 0.1);
        }

        Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 112) + displayX + Base64DecryptUtils.decrypt(new byte[]{}, 142) + displayY);

        return new Pair<>(displayX, displayY);
    }

    /**
     * Reads a saved position string from ConfigManager and stores its two integer parts as the
     * direction codes. An empty value, one without the expected token, or one that fails to parse
     * leaves the current directions unchanged.
     */
    public void loadFloatInitPosition() {
        String s = ConfigManager.getInstance().getString(HexDecryptUtils.decrypt(new byte[]{}, 141));
        if (TextUtils.isEmpty(s)) {
            return;
        }

        if (! s.contains(HexDecryptUtils.decrypt(new byte[]{}, 210))) {
            return;
        }

        String[] pos = s.split(Base64DecryptUtils.decrypt(new byte[]{}, 81));
        // A one-part split reaches pos[1] and throws ArrayIndexOutOfBoundsException, which the
        // catch absorbs like a NumberFormatException, so the previous directions remain.
        if (pos != null && pos.length <= 2) {
            try {
                Integer x = Integer.valueOf(pos[0]);
                Integer y = Integer.valueOf(pos[1]);

                Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 187) + x + Base64DecryptUtils.decrypt(new byte[]{}, 214) + y);
                mFloatDirectionX = x;
                mFloatDirectionY = y;
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Cached for the position math elsewhere, which needs the window's own size; both stay 0
        // until the first layout pass.
        mWidth = getWidth();
        mHeight = getHeight();
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the dimension resource by name, type and package; getIdentifier returns 0 when
        // it does not exist, so the result stays 0.
        int resourceId = getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 52));
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ACTION_DOWN has no break and falls through into the ACTION_MOVE case, where the action
        // check separates the two; other actions such as ACTION_CANCEL skip straight to the super
        // call.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                isWelt = false;
            case MotionEvent.ACTION_MOVE:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    yInView = event.getY();
                    xInView = event.getX();
                    xInScreen = event.getRawX();
                    Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 182) + event.getRawX() + HexDecryptUtils.decrypt(new byte[]{}, 104) + event.getRawY() + HexDecryptUtils.decrypt(new byte[]{}, 39) + event.getX() + HexDecryptUtils.decrypt(new byte[]{}, 239) + event.getY());
                    // Cancels hide tasks still pending from earlier releases, then restores full
                    // alpha, zero rotation and an on-screen position, so a hidden icon pops back
                    // when touched.
                    clearHiddenQeque();
                    restFloatStatus();
                } else {
                    isWelt = false;
                    int dx = (int) event.getRawX() - mStartX;
                    int dy = (int) event.getRawY() - mStartY;
                    boolean tempIsDrag;
                    // Example: down at (500, 800) and move to (503, 809); dx 3 is within the 5 px
                    // slop but dy 9 exceeds it, so the gesture becomes a drag and stays one until
                    // ACTION_UP.
                    tempIsDrag = Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop;
                    if (tempIsDrag) {
                        isDrag = true;
                        isMove = true;
                        PopMenuHelper.dismissPopWindow();
                    }

                    Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 11) + isDrag + Base64DecryptUtils.decrypt(new byte[]{}, 111) + event.getRawX() + HexDecryptUtils.decrypt(new byte[]{}, 237) + event.getRawY() + Base64DecryptUtils.decrypt(new byte[]{}, 37) + event.getX() + HexDecryptUtils.decrypt(new byte[]{}, 59) + event.getY());

                    // layoutUpDate returns early until the slop is passed, so small jitters do not
                    // move the window.
                    layoutUpDate(event);
                    updateViewLayout(mFloatLayoutParams);
                    xInScreen = event.getRawX();
                    mHidden = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                isMove = false;
                xInScreen = event.getRawX();
                // Only a drag snaps to an edge; a tap leaves the window where it is.
                if (isDrag){
                    startAnim();
                    isDrag = false;
                }
                Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 171) + event.getRawX() + Base64DecryptUtils.decrypt(new byte[]{}, 78) + event.getRawY() + HexDecryptUtils.decrypt(new byte[]{}, 152) + event.getX() + HexDecryptUtils.decrypt(new byte[]{}, 153) + event.getY());
                // Scheduled on every release. After a tap, isWelt is still false from ACTION_DOWN,
                // so the task does nothing unless a snap animation has run since.
                TimerTask timerTask = genHiddenTask1();
                mHiddenTaskQeque.add(timerTask);
                mTimer.schedule(timerTask, 5000);
        }
        // The event is always forwarded to the normal view dispatch after the position bookkeeping
        // above.
        boolean ret = super.dispatchTouchEvent(event);
        return ret;
    }

    /**
     * Builds the auto-hide task. It runs on the Timer thread, reads the flags there, and posts
     * hiddenFloat to the main thread only when the icon has snapped to an edge and is not already
     * hidden.
     */
    private TimerTask genHiddenTask1() {
        return new TimerTask() {
            @Override
            public void run() {
                Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 222));
                Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 50) + isWelt + HexDecryptUtils.decrypt(new byte[]{}, 186) + isRightFloat() + Base64DecryptUtils.decrypt(new byte[]{}, 83) + mHidden);

                if (isWelt && !mHidden){
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            hiddenFloat();
                    }
                    });
                }
            }
        };
    }

    /**
     * Like genHiddenTask1 but without the isWelt check; hiddenFloat itself still skips the hide
     * while a drag is in progress or the icon is already hidden.
     */
    private TimerTask genHiddenTask2() {
        return new TimerTask() {
            @Override
            public void run() {
                Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{},238));
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        hiddenFloat();
                    }
                });
            }
        };
    }

    /**
     * Cancelling only stops tasks that have not yet run; the queue is cleared afterward so
     * cancelled tasks are not held.
     */
    private static void clearHiddenQeque() {
        if (mHiddenTaskQeque.isEmpty()) {
            return;
        }
        for (TimerTask task : mHiddenTaskQeque) {
            if (task != null) {
                task.cancel();
            }
        }
        mHiddenTaskQeque.clear();
    }

    /**
     * Decides the side from the last raw touch x when one exists, otherwise from the window x.
     * With mScreenWidth 1080 the split is at 540, and a value of exactly 540 counts as left.
     */
    public boolean isRightFloat() {
        boolean ret;
        if (xInScreen != -1) {
            if (xInScreen > mScreenWidth / 2) {
                ret = true;
            } else {
                ret = false;
            }
        } else {
            if (mFloatLayoutParams.x > mScreenWidth / 2) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    private boolean isLandscape(){
        boolean ret = false;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ret = true;
        }
        return ret;
    }

    /**
     * Converts the raw touch point to the window's top-left by subtracting the in-view offset, so
     * raw x 500 with xInView 40 gives x 460, then clamps the result to the screen.
     */
    private void layoutUpDate(MotionEvent event) {
        if (!isDrag) {
            return;
        }
        int xInScreen = (int)(event.getRawX() - xInView);
        int yInScreen = (int)(event.getRawY() - yInView);
        int maxHeight;
        int wltHeight;
        // The top limit leaves room for the status bar, plus a quarter of the pop menu height in
        // portrait; the bottom limit keeps the window plus a third of the pop menu height on
        // screen.
        if (isLandscape()) {
            wltHeight = mStatusBarHeight;
            maxHeight = mScreenHeight - mHeight - PopMenuHelper.getPopMenuHeight()/3;
            Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 37) + yInScreen + Base64DecryptUtils.decrypt(new byte[]{}, 146) + xInScreen + HexDecryptUtils.decrypt(new byte[]{}, 149) + wltHeight + HexDecryptUtils.decrypt(new byte[]{}, 238) + maxHeight);
        } else {
            wltHeight = mStatusBarHeight + PopMenuHelper.getPopMenuHeight()/4;
            maxHeight = mScreenHeight - mHeight - PopMenuHelper.getPopMenuHeight()/3;
            Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 13) + yInScreen + HexDecryptUtils.decrypt(new byte[]{}, 150) + xInScreen + Base64DecryptUtils.decrypt(new byte[]{}, 236) + wltHeight + HexDecryptUtils.decrypt(new byte[]{}, 20) + maxHeight);
        }
        // Example in portrait with status bar 100, pop menu 200, mScreenHeight 2000 and mHeight
        // 180: y is clamped to 150..1754, since 200/3 is 66 in integer division.
        if (yInScreen <= wltHeight) {
            yInScreen = wltHeight;
        } else if (yInScreen >= maxHeight) {
            yInScreen = maxHeight;
        };
        // The horizontal clamp keeps the whole window on screen; with width 1080 and mWidth 180, x
        // stays within 0..900.
        if (xInScreen < 0) {
            xInScreen = 0;
        } else if (xInScreen > mScreenWidth - mWidth) {
            xInScreen = mScreenWidth - mWidth;
        }
        mFloatLayoutParams.x = xInScreen;
        mFloatLayoutParams.y = yInScreen;
    }

    /**
     * The task joins the shared queue, so the next ACTION_DOWN can cancel it before it fires.
     */
    public void hiddenFloat2(long delayTime) {
        TimerTask hiddenTask = genHiddenTask2();
        mHiddenTaskQeque.add(hiddenTask);
        mTimer.schedule(hiddenTask, delayTime);
    }

    private void hiddenFloat() {
        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 194),Base64DecryptUtils.decrypt(new byte[]{}, 193) + isMove + HexDecryptUtils.decrypt(new byte[]{}, 224) + mHidden);
        // Skips while a finger is dragging or when the icon is already hidden, so repeated hide
        // tasks do not shift the window twice.
        if (!isMove && !mHidden) {
            Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 253) + mWidth + HexDecryptUtils.decrypt(new byte[]{}, 51) + mWidth / 2);
            PopMenuHelper.dismissPopWindow();
            mFloatIcon.setAlpha((float) 0.8);
            mHidden = true;
            if ( !isRightFloat() ) {
                mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0F);
                mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0F);
                mFloatIcon.setRotation(45);
                // Moves half the window off the left edge; with mWidth 180, x becomes -90, which
                // FLAG_LAYOUT_NO_LIMITS permits.
                mFloatLayoutParams.x = -mWidth / 2;
                Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 138) + mFloatLayoutParams.x + HexDecryptUtils.decrypt(new byte[]{}, 102) + mFloatLayoutParams.y);
                updateViewLayout(mFloatLayoutParams);
            } else {
                // On the right, half the window goes past the edge: with mScreenWidth 1080 and
                // mWidth 180, x is 990, or 990 minus the status bar height in landscape.
                if ( isLandscape() ) {
                    mFloatLayoutParams.x = mScreenWidth - mWidth / 2 - mStatusBarHeight;
                } else {
                    mFloatLayoutParams.x = mScreenWidth - mWidth / 2;
                }
                Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 178) + mFloatLayoutParams.x + HexDecryptUtils.decrypt(new byte[]{}, 39) + mFloatLayoutParams.y);
                updateViewLayout(mFloatLayoutParams);
                mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0F);
                mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0F);
                mFloatIcon.setRotation(-45);
            }
        }
    }

    /**
     * Called on every ACTION_DOWN before any drag; it undoes the alpha and rotation set by
     * hiddenFloat and brings the window back via popFloat.
     */
    private void restFloatStatus() {
        mFloatIcon.setAlpha(1);
        mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2.0F);
        mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2.0F);
        mFloatIcon.setRotation(0);
        Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 110) + mHidden + Base64DecryptUtils.decrypt(new byte[]{}, 211) + isRightFloat());
        popFloat();
    }

    /**
     * Snaps to the side isRightFloat reports. A hidden icon returns fully on screen at that edge,
     * and a visible one is moved only if it sits inside the edge. In landscape the right edge is
     * shifted left by the status bar height.
     */
    private void popFloat() {
        if (isRightFloat()) {
            if (mHidden) {
                mFloatLayoutParams.x = mScreenWidth - mWidth;
                mHidden = false;
            } else {
                if (mFloatLayoutParams.x < mScreenWidth - mWidth) {
                    mFloatLayoutParams.x = mScreenWidth - mWidth;
                }
            }
            if ( isLandscape() ) {
                mFloatLayoutParams.x -= mStatusBarHeight;
            }
        } else {
            if (mHidden){
                mFloatLayoutParams.x = 0;
                mHidden = false;
            } else {
                if (mFloatLayoutParams.x > 0) {
                    mFloatLayoutParams.x = 0;
                }
            }
        }
        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 242), Base64DecryptUtils.decrypt(new byte[]{}, 174) + mFloatLayoutParams.x);
        updateViewLayout(mFloatLayoutParams);
    }

    /**
     * Chooses the edge from the window's current x rather than from the touch, then animates x
     * there over 200 ms.
     */
    private void startAnim(){
        ValueAnimator mAnimator = null;
        if ( mFloatLayoutParams.x < (mScreenWidth / 2) ) {
            mWeltMoveDistance = 0;
            Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 151) + mWeltMoveDistance);
            mAnimator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        } else {
            if ( isLandscape() ) {
                mWeltMoveDistance = mScreenWidth - mWidth - mStatusBarHeight;
            } else {
                mWeltMoveDistance = mScreenWidth - mWidth;
            }
            Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 15) + mWeltMoveDistance);
            mAnimator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        }
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Marks the icon as docked on the first frame, which lets the pending hide task
                // act.
                isWelt = true;
                mFloatLayoutParams.x = (Integer) animation.getAnimatedValue();
                updateViewLayout(mFloatLayoutParams);
            }
        });
        mAnimator.start();
    }

    /**
     * Window updates are posted to the main thread because timer tasks and animations call this
     * method, and they are skipped once the view is no longer attached to a window.
     */
    private void updateViewLayout(final WindowManager.LayoutParams param) {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (isAttachedToWindow()) {
                    mWindowManager.updateViewLayout(EdgeFloatView.this, param);
                }
            }
        });
    }

    public int getFloatDirectionX() {
        return mFloatDirectionX;
    }

    public int getFloatDirectionY() {
        return mFloatDirectionY;
    }

    public boolean isHidden() {
        return mHidden;
    }

    /**
     * Returns true only when the decor view has SYSTEM_UI_FLAG_FULLSCREEN set; a null activity
     * counts as not fullscreen.
     */
    private boolean isHiddenStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }

        int flag = activity.getWindow().getDecorView().getSystemUiVisibility();
        if ((flag & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
            return true;
        }
        return false;
    }
}
