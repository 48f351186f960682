/*
 * Shows a floating ball over the game's activity and, beside it, a popup menu with agreement,
 * privacy, email, more-games, music and notice entries. showFloat polls the top activity every 5
 * seconds until it matches the configured game activity. showFloatView then builds the ball,
 * inflates the menu into a PopupWindow, runs one invisible display of the menu, and schedules the
 * first automatic display. All state is static, so one ball and one menu exist per process, and
 * the showed flag stops a second build. Auto-dismiss runs on a java.util.Timer, and its pending
 * tasks are kept in a queue so a tap can cancel them before rescheduling.
 */
package com.galdavik.utils;

import app.net.Logger;
import app.net.ThreadUtils;

import app.host.SdkCore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ads.sdk.NativeGameSdk;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.galdavik.views.TipHelper;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import provider.ProcessNameProvider;

import config.ConfigManager;

@SuppressWarnings("all")
/** 弹出菜单 */
public class PopMenuHelper {


    /** 悬浮窗在屏幕上显示的时间 */
    public static final long FLOAT_VIEW_HIDDEN_TIME = 1000;
    /** 首次显示悬浮球的延时 */
    public static final long FIRST_SHOW_TIME = 3000;
    /** 弹出菜单第一次显示后自动消失时间 */
    public static final long POP_WINDOW_DISMISS_TIME = 5000;
    /** 水平方向悬浮球和菜单间隔 */
    private static final int mFlotViewSpace = 10;
    /** 最大初始化次数 */
    private static final int MAX_INIT_TIMES = 10;
    /**
     * Ball size in dp, converted to pixels in initShowForSize. It is public and not final, so a
     * change only takes effect if made before showFloatView runs.
     */
    public static int mFlotViewSize               = 55;
    /**
     * Also used as the anchor for the one invisible display of the menu in initShowForSize.
     */
    private static     View      mContentView;      // activity最顶级view
    /**
     * Set once the content view is found and never cleared here, so the ball and menu are built at
     * most once.
     */
    private static     boolean   showed             = false;
    /**
     * ACTION_MOVE copies the popup's real state into this flag, and dismissPopWindow clears it.
     * The ball's click handler reads it to decide whether a tap closes or opens the menu.
     */
    private static     boolean   isShowingPopMenu   = false;
    private static     int       mInitTimes         = 0;        // 累计初始化次数，防止死循环初始化
    private static     int       mCurrentChannel    = 0;        // 当前渠道
    private static     ImageView mMusicImg,
                                 mAgreeImg,
                                 mPrivacyImg,
                                 mEmailImg,
                                 mMoreGameImg,
                                 mNotiveImg;
    private static     TextView  mMusicTxt,
                                 mAgreeTxt,
                                 mPrivacyTxt,
                                 mEmailTxt,
                                 mMoreGameTxt,
                                 mNotiveTxt;
    /**
     * initPopMenuVisible adds one for each optional entry it makes visible, and adjustMenuViewSize
     * picks icon and text sizes from the total.
     */
    private static int            mVisibleCnt          = 2;        // 默认显示的菜单数量
    private static View           mUnionDialogView,
                                  mBtnNotice,
                                  mBtnMusic,
                                  mBtnMoreGame,
                                  mBtnPrivacy,
                                  mBtnEmail,
                                  mBtnAgreement;
    private static PopupWindow                mUnionPopWindow;    // 管理几个按钮
    private static EdgeFloatView              mFloatView;         // 悬浮窗view
    /**
     * Offsets of the menu relative to the ball, passed to showAsDropDown. initDefaultXy computes
     * both after layout, and each tap on the ball recomputes the x offset.
     */
    private static int                        mFloatXOff, mFloatYOff;
    /**
     * Holds every TimerTask that schedule() has handed to mTimer, so clearPopWindowDismissQeque
     * can cancel them. It is a raw type, and its elements are TimerTasks.
     */
    private static ConcurrentLinkedQueue      mPopWindowDismissQeque  = new ConcurrentLinkedQueue();
    /**
     * A single Timer thread runs all auto-dismiss tasks, so their work starts off the UI thread.
     */
    private static Timer                      mTimer                  = new Timer();

    private final static String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 74);

    /**
     * A fresh task is built on each call because java.util.Timer rejects a TimerTask that has
     * already been scheduled. On firing, the task closes the menu and then hides the ball.
     */
    private static TimerTask genDismissTask() {
        return new TimerTask() {
            @Override
            public void run() {
                dismissPopWindow();
                mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
            }
        };
    }

    /**
     * Returns the menu root's laid-out height, which is 0 before layout. mUnionDialogView stays
     * null until initPopWindow has run.
     */
    public static int getPopMenuHeight() {
        return mUnionDialogView.getHeight();
    }

    /**
     * Same preconditions as getPopMenuHeight: it returns 0 before layout and needs initPopWindow
     * to have run.
     */
    public static int getPopMenuWidth() {
        return mUnionDialogView.getWidth();
    }

    /**
     * Separates a move from a tap by counting ACTION_MOVE events, not distance. After 10 move
     * events the gesture counts as a move. For example, 9 moves and then a release still count as
     * a tap, and the click listener fires.
     */
    public static class FloatTouchListener implements View.OnTouchListener {
        boolean isMoved = false;
        int     touchSlop=0;
        final int MIN_TOUCH_SLOP = 10;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new gesture starts from zero, so a move in one gesture cannot suppress
                    // the click of the next.
                    isMoved = false;
                    touchSlop = 0 ;
                    Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 25) + isShowingPopMenu);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 允许低频抖动
                    touchSlop += 1;
                    if(touchSlop >= MIN_TOUCH_SLOP){
                        isMoved = true;
                    }
                    // Refreshes the shared flag while the finger moves, so the next click handler
                    // sees whether the popup is really open.
                    isShowingPopMenu = mUnionPopWindow.isShowing();
                    Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 183) + isShowingPopMenu);
                    break;
                case MotionEvent.ACTION_UP:
                    Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 111) + isShowingPopMenu);
                    break;
            }
            // Returning true skips the view's own touch handling, so a release after a move does
            // not perform a click. Returning false on ACTION_DOWN lets the view start its press
            // tracking.
            return isMoved;
        }
    }

    /**
     * Entry point that polls for the game activity. Each call posts one check 5000 ms later. When
     * no usable activity is found, polling stops with no retry. When the activity is not the game
     * activity, the call repeats itself, and that retry counts against MAX_INIT_TIMES.
     */
    public static void showFloat() {
        mInitTimes ++;
        if (mInitTimes >= MAX_INIT_TIMES) {
            return;
        }
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                Pair<Boolean, Activity> activityPair = getRunningActivity();
                // No top or last activity was found, or the one found is finishing or destroyed.
                // Polling ends here.
                if (! activityPair.first) {
                    return;
                }
                Activity activity = activityPair.second;
                if (!checkGameActivity(activity)) {
                    Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 48));
                    showFloat();
                } else {
                    showFloatView(activity);
                }
            }
        }, 5000);
    }

    /**
     * Builds the ball and menu on the given activity once. If android.R.id.content is null, it
     * returns before setting showed, so a later call can still try again.
     */
    public static void showFloatView(final Activity activity) {
        if (showed) {
            return;
        }
        mContentView = activity.findViewById(android.R.id.content);
        if (mContentView == null) {
            return;
        }
        showed = true;

        // The build runs through the content view's message queue, on the UI thread.
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 45) + activity.getClass().getName());
                // Order matters here: initPopWindow and its firstShow use mFloatView, so the ball
                // must exist first. initShowForSize uses mUnionPopWindow, so it must follow
                // initPopWindow.
                mFloatView = new EdgeFloatView(activity);
                // 加载悬浮球初始位置
                mFloatView.loadFloatInitPosition();
                // 添加一个监听器，来监听悬浮按钮的各种事件
                mFloatView.setOnTouchListener(new FloatTouchListener());
                // 同时开启悬浮按钮的click点击事件。
                initFloatViewOnClick();
                // 创建一个弹出框，里面就是主菜单
                initPopWindow();
                // 初始化悬浮球大小并预先显示一次菜单
                initShowForSize();
                // Runs independently of firstShow, which was already scheduled inside
                // initPopWindow.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFloatView.firstShowFloat();
                    }
                }, FIRST_SHOW_TIME);
            }
        });
    }

    /**
     * Sizes the ball and shows the menu once with its root INVISIBLE, so the menu view is attached
     * and measured before any visible display. The popup is dismissed 1500 ms later. For example,
     * 55 dp at density 2.0 gives 110 px for both sides of the ball.
     */
    private static void initShowForSize() {
        int size = dip2px(SdkCore.getInstance().getContext(), mFlotViewSize);
        mFloatView.initFloat(size, size);
        mFloatView.setClickable(false);
        final int xOffset = 0;
        // Places the invisible menu half a screen height below the top of the content view.
        int yOffset = mFloatView.mScreenHeight / 2;

        mUnionPopWindow.showAsDropDown(mContentView, xOffset, yOffset);
        mUnionDialogView.setVisibility(View.INVISIBLE); // 不可见
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissPopWindow();
            }
        }, 1500);
    }

    /**
     * Resource IDs are looked up by name through ResourceUtils and bound to the static fields.
     * After that, visibility and sizing are set, and the click listeners are attached.
     * initPopMenuVisible must run before adjustMenuViewSize, because it sets the count used for
     * sizing.
     */
    private static void initView(View contentView) {
        int agreeBtnId = ResourceUtils.getId(SdkCore.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 206));
        int emailBtnId = ResourceUtils.getId(SdkCore.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 49));
        int moreGameBtnId = ResourceUtils.getId(SdkCore.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 41));
        int privacyBtnId = ResourceUtils.getId(SdkCore.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 182));
        int musicBtnId = ResourceUtils.getId(SdkCore.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 116));
        int musicImgId = ResourceUtils.getId(SdkCore.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 167));
        int notiveBtnId = ResourceUtils.getId(SdkCore.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 244));
        int agreeImgId = ResourceUtils.getId(SdkCore.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 166));
        int privacyImgId = ResourceUtils.getId(SdkCore.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 195));
        int emailImgId = ResourceUtils.getId(SdkCore.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 86));
        int moreGameImgId = ResourceUtils.getId(SdkCore.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 144));
        int notiveImgId = ResourceUtils.getId(SdkCore.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 145));
        int agreeTxtId = ResourceUtils.getId(SdkCore.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 179));
        int privacyTxtId = ResourceUtils.getId(SdkCore.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 247));
        int emailTxtId = ResourceUtils.getId(SdkCore.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 90));
        int moreGameTxtId = ResourceUtils.getId(SdkCore.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 230));
        int notiveTxtId = ResourceUtils.getId(SdkCore.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 142));
        int musicTxtId = ResourceUtils.getId(SdkCore.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 86));

        mBtnAgreement = contentView.findViewById(agreeBtnId);
        mBtnEmail = contentView.findViewById(emailBtnId);
        mBtnMoreGame = contentView.findViewById(moreGameBtnId);
        mBtnPrivacy = contentView.findViewById(privacyBtnId);
        mBtnMusic = contentView.findViewById(musicBtnId);
        mBtnNotice = contentView.findViewById(notiveBtnId);

        mMusicImg = contentView.findViewById(musicImgId);
        mAgreeImg = contentView.findViewById(agreeImgId);
        mPrivacyImg = contentView.findViewById(privacyImgId);
        mEmailImg = contentView.findViewById(emailImgId);
        mMoreGameImg = contentView.findViewById(moreGameImgId);
        mNotiveImg = contentView.findViewById(notiveImgId);

        mAgreeTxt = contentView.findViewById(agreeTxtId);
        mPrivacyTxt = contentView.findViewById(privacyTxtId);
        mEmailTxt = contentView.findViewById(emailTxtId);
        mMoreGameTxt = contentView.findViewById(moreGameTxtId);
        mNotiveTxt = contentView.findViewById(notiveTxtId);
        mMusicTxt = contentView.findViewById(musicTxtId);

        initPopMenuVisible();
        // 初始化完成后，根据菜单的数量调整图标大小
        adjustMenuViewSize();
        // Closes the menu before the SDK opens the agreement screen.
        mBtnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                NativeGameSdk.getInstance().openUserAgreement();
            }
        });
        // The music entry keeps the menu open. It cancels pending dismiss tasks and starts a new
        // 5000 ms timer, so the user can see the changed label and icon, which the callback sets
        // from isOpen.
        mBtnMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPopWindowDismissQeque();
                schedule();
                MusicManager.openMusicSw(new MusicManager.MusicListener() {
                    @Override
                    public void onMusic(boolean isOpen) {
                        if (isOpen) {
                            mMusicTxt.setText(HexDecryptUtils.decrypt(new byte[]{}, 148));
                            mMusicImg.setImageResource(ResourceUtils.getDrawableId(SdkCore.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 249)));
                        } else {
                            mMusicTxt.setText(HexDecryptUtils.decrypt(new byte[]{}, 15));
                            mMusicImg.setImageResource(ResourceUtils.getDrawableId(SdkCore.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 117)));
                        }
                    }
                });

            }
        });

        // The email text comes from one config key and is replaced by a second key's value when
        // that value is non-empty. A fixed fallback text is shown when both are empty. The tip
        // opens on the current top activity.
        mBtnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                String emailAddr = NativeGameSdk.getInstance().getConfigVigameValue(Base64DecryptUtils.decrypt(new byte[]{}, 36));
                String emailAddrOverride = NativeGameSdk.getInstance().getConfigVigameValue(HexDecryptUtils.decrypt(new byte[]{}, 36));
                if (!TextUtils.isEmpty(emailAddrOverride)) {
                    emailAddr = emailAddrOverride;
                }
                String tipContent = TextUtils.isEmpty(emailAddr)
                        ? Base64DecryptUtils.decrypt(new byte[]{}, 38)
                        : emailAddr;
                new TipHelper(SdkCore.getInstance().getTopActivity()).showTip2(Base64DecryptUtils.decrypt(new byte[]{}, 115), tipContent);
            }
        });
        // Closes the menu, then asks the SDK to open its more-games screen.
        mBtnMoreGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                NativeGameSdk.getInstance().openMoreGame();
            }
        });
        // Closes the menu, then asks the SDK to open its privacy policy.
        mBtnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                NativeGameSdk.getInstance().openPrivacyPolicy();
            }
        });

        // Closes the menu and shows the notice dialog on whichever activity is on top at tap time.
        mBtnNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                Activity activity = SdkCore.getInstance().getTopActivity();
                showNoticeDialog(activity);
            }
        });
    }


    /**
     * Returns false for a null or empty config value. Otherwise it returns true only for a
     * case-insensitive match against one fixed value.
     */
    public static boolean isShowNotice() {
        String value = ConfigManager.getInstance().getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 194));
        if (TextUtils.isEmpty(value)) {
            return false;
        } else {
            return value.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 14));
        }
    }

    /**
     * Returns the cached code once a channel has been found. Probes run in order and the first one
     * that matches wins. A failed probe returns -1 and caches nothing, so later calls probe again.
     */
    private static int checkChannel() {
        if (mCurrentChannel > 0) {
            return mCurrentChannel;
        }
        // 通过检测渠道SDK中的类判断当前渠道
        if (checkClass(HexDecryptUtils.decrypt(new byte[]{}, 74))) {
            mCurrentChannel = 1001;
            return mCurrentChannel;
        } else if (checkClass(HexDecryptUtils.decrypt(new byte[]{}, 74))) {
            mCurrentChannel = 1002;
            return mCurrentChannel;
        } else if (checkClass(HexDecryptUtils.decrypt(new byte[]{}, 78))) {
            mCurrentChannel = 1003;
            return mCurrentChannel;
        } else if(checkClass(HexDecryptUtils.decrypt(new byte[]{}, 132))) {
            mCurrentChannel = 1004;
            return mCurrentChannel;
        } else if (checkClass(Base64DecryptUtils.decrypt(new byte[]{}, 170))) {
            mCurrentChannel = 1005;
            return mCurrentChannel;
        }
        return -1;
    }

    /**
     * Class.forName loads and initializes the class. Because Throwable is caught, a missing class,
     * a linkage error and a failing static initializer all count as absent.
     */
    private static boolean checkClass(String clsName) {
       boolean bExist = false;
       try {
           Class.forName(clsName);
           bExist = true;
       } catch (Throwable e) {
           bExist = false;
       }
       return bExist;
    }


    /**
     * Email is shown for codes 1001 and 1002, or whenever a config address exists. More-games is
     * shown only for 1001. Music is shown when openBgMusic returns true, and notice when
     * isShowNotice returns true. The agreement and privacy entries are not touched here, so they
     * keep their layout visibility.
     */
    private static void initPopMenuVisible() {
        int channel = checkChannel();
        String emailAddr = NativeGameSdk.getInstance().getConfigVigameValue(Base64DecryptUtils.decrypt(new byte[]{}, 143));
        if (channel == 1001 || channel == 1002 || !TextUtils.isEmpty(emailAddr)) {
            mBtnEmail.setVisibility(View.VISIBLE);
            mVisibleCnt += 1;
        }
        if (channel == 1001) {
            mBtnMoreGame.setVisibility(View.VISIBLE);
            mVisibleCnt += 1;
        }
        // 开启音乐
        if (MusicManager.openBgMusic()) {
            mVisibleCnt += 1;
            mBtnMusic.setVisibility(View.VISIBLE);
        }
        if (isShowNotice()) {
            mVisibleCnt += 1;
            mBtnNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Three size bands: fewer than 4 visible entries use 25 dp icons and 12 sp text, exactly 4 use
     * 22 dp and 10, and 5 or more use 18 dp and 7. For example, code 1001 with music and notice on
     * gives 2+1+1+1+1 = 6, so the smallest band is used.
     */
    private static void adjustMenuViewSize() {
        int iconSize = dip2px(SdkCore.getInstance().getContext(), 25);
        int fontSize = 12;
        if (mVisibleCnt >= 5) {
            iconSize = dip2px(SdkCore.getInstance().getContext(), 18);
            fontSize = 7;
        } else if (mVisibleCnt >= 4) {
            iconSize = dip2px(SdkCore.getInstance().getContext(), 22);
            fontSize = 10;
        }
        // Each layout params object is changed in place and set back, so the view requests a new
        // layout with the new size.
        ViewGroup.LayoutParams playerLp = mMusicImg.getLayoutParams();
        playerLp.width = iconSize;
        playerLp.height = iconSize;
        mMusicImg.setLayoutParams(playerLp);

        ViewGroup.LayoutParams agreeLp = mAgreeImg.getLayoutParams();
        agreeLp.width = iconSize;
        agreeLp.height = iconSize;
        mAgreeImg.setLayoutParams(agreeLp);

        ViewGroup.LayoutParams privacyLp = mPrivacyImg.getLayoutParams();
        privacyLp.width = iconSize;
        privacyLp.height = iconSize;
        mPrivacyImg.setLayoutParams(privacyLp);

        ViewGroup.LayoutParams emailLp = mEmailImg.getLayoutParams();
        emailLp.width = iconSize;
        emailLp.height = iconSize;
        mEmailImg.setLayoutParams(emailLp);

        ViewGroup.LayoutParams moreGameLp = mMoreGameImg.getLayoutParams();
        moreGameLp.width = iconSize;
        moreGameLp.height = iconSize;
        mMoreGameImg.setLayoutParams(moreGameLp);

        ViewGroup.LayoutParams notiveLp = mNotiveImg.getLayoutParams();
        notiveLp.width = iconSize;
        notiveLp.height = iconSize;
        mNotiveImg.setLayoutParams(notiveLp);

        // TextView.setTextSize(float) reads the value as scaled pixels (sp).
        mAgreeTxt.setTextSize(fontSize);
        mPrivacyTxt.setTextSize(fontSize);
        mEmailTxt.setTextSize(fontSize);
        mMoreGameTxt.setTextSize(fontSize);
        mNotiveTxt.setTextSize(fontSize);
        mMusicTxt.setTextSize(fontSize);
    }


    /**
     * The menu is inflated with no parent, so the popup's WRAP_CONTENT size governs it. The popup
     * is built not focusable and outside-touchable, with a transparent ColorDrawable(0)
     * background. initDefaultXy is posted on the menu view, so it runs after that view has been
     * handled by the UI queue.
     */
    private static void initPopWindow() {
        Context context = SdkCore.getInstance().getContext();
        // LayoutInflater.from() 填充布局文件
        int contentViewId = ResourceUtils.getLayoutId(context, HexDecryptUtils.decrypt(new byte[]{}, 142));
        mUnionDialogView = LayoutInflater.from(context).inflate(contentViewId, null, false);
        initView(mUnionDialogView);
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mUnionPopWindow = new PopupWindow(mUnionDialogView, width, height, false);
        mUnionPopWindow.setOutsideTouchable(true);
        mUnionPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mUnionPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // 布局完成后计算菜单相对悬浮球的偏移
        mUnionDialogView.post(new Runnable() {
            @Override
            public void run() {
                initDefaultXy();
            }
        });

        // 在区域之外监听触摸事件（ACTION_OUTSIDE），监听到后延时关闭菜单
        mUnionPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 96));
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 189));
                            if ( mFloatView.isHidden()) {
                                return;
                            }
                            if (mUnionPopWindow.isShowing()) {
                                dismissPopWindow();
                                mFloatView.hiddenFloat2(50);
                            }
                        }
                    }, 200);
                        // Only ACTION_OUTSIDE is consumed. Every other event returns false, so the
                        // menu's own buttons still receive their taps.
                        return true; // 消耗
                }
                    return false;
            }
        });
        // Scheduled last, after the popup and its touch interceptor are ready.
        firstShow();
    }

    /**
     * When the ball is on the right, the menu goes to its left: with a 300 px menu, x = -(300+10)
     * = -310. On the left, x is the ball width plus 10, so 110 gives 120. Because showAsDropDown
     * places the popup below its anchor, y first moves up by the ball height and then by half the
     * height difference. With a 110 px ball and a 200 px menu, y = -110 + (-90/2) = -155, using
     * integer division.
     */
    private static void initDefaultXy() {
        if (mFloatView.isRightFloat()) {
            // 悬浮球在右侧，菜单显示在左边
            Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 82));
            mFloatXOff = - (mUnionDialogView.getWidth() + mFlotViewSpace);
        } else {
            // 悬浮球在左侧，菜单显示在右边
            Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 163));
            mFloatXOff = (mFloatView.mWidth + mFlotViewSpace);
        }
        mFloatYOff = - mFloatView.mHeight + (-( mUnionDialogView.getHeight() - mFloatView.getHeight())/2);
        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 58) + mFloatXOff + HexDecryptUtils.decrypt(new byte[]{}, 69) + mFloatYOff
                + Base64DecryptUtils.decrypt(new byte[]{}, 156) + mFloatView.mWidth + HexDecryptUtils.decrypt(new byte[]{}, 7) + mFloatView.mHeight + Base64DecryptUtils.decrypt(new byte[]{}, 98) + mUnionDialogView.getWidth() + Base64DecryptUtils.decrypt(new byte[]{}, 101) + mUnionDialogView.getHeight()
                + Base64DecryptUtils.decrypt(new byte[]{}, 78) + mFloatView.isRightFloat());
    }

    /** 悬浮窗监听事件 */
    private static void initFloatViewOnClick() {
        // While the flag says the menu is open, a tap closes it and hides the ball. Otherwise the
        // x offset is recomputed for the side the ball is on now, the y offset from initDefaultXy
        // is kept, and the menu opens unless the ball is hidden. In both cases, older dismiss
        // tasks are cancelled first.
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 247) + isShowingPopMenu);
                clearPopWindowDismissQeque();
                if (isShowingPopMenu) {
                    dismissPopWindow();
                    mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
                    return;
                }
                clearPopWindowDismissQeque();
                if (mFloatView.isRightFloat()) {
                    // 右侧
                    mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
                    Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 124) + mFloatXOff + HexDecryptUtils.decrypt(new byte[]{}, 117) + mFloatYOff);
                    // 漂浮在屏幕上的菜单时不显示popup menu
                    if (!mFloatView.isHidden()) {
                        popMenu(mFloatXOff, mFloatYOff);
                    }
                } else {
                    // 左侧
                    mFloatXOff = (mFloatView.mWidth + mFlotViewSpace);
                    Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 99) + mFloatXOff + Base64DecryptUtils.decrypt(new byte[]{}, 211) + mFloatYOff);
                    // 漂浮在屏幕上的菜单时不显示popup menu
                    if (!mFloatView.isHidden()) {
                        popMenu(mFloatXOff, mFloatYOff);
                    }
                }
                // Starts a new auto-dismiss, so the menu closes 5000 ms after the last tap unless
                // another tap or the music entry resets the timer.
                schedule();
            }
        });
    }

    /**
     * Opens the menu 4000 ms after initPopWindow, if the ball is not hidden, and then schedules a
     * dismiss. Even if no display happens, the ball is still hidden when that dismiss task fires.
     */
    private static void firstShow() {
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 漂浮在屏幕上的菜单时不显示popup menu
                if ( !mFloatView.isHidden()) {
                    Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 189) + mFloatXOff + HexDecryptUtils.decrypt(new byte[]{}, 40) + mFloatYOff);
                    popMenu(mFloatXOff, mFloatYOff);
                }
                schedule();
            }
        }, POP_WINDOW_DISMISS_TIME - 1000);
    }

    /**
     * Each call queues and schedules one more task. Callers clear the queue first when they want
     * only the newest task to fire.
     */
    private static void schedule() {
        TimerTask timerTask = genDismissTask();
        mPopWindowDismissQeque.add(timerTask);
        mTimer.schedule(timerTask, POP_WINDOW_DISMISS_TIME);
    }

    /**
     * Timer tasks call this from the Timer thread, so the popup check and dismissal are handed to
     * ThreadUtils.runOnMain. Calling it while the menu is closed only leaves the flag as it is.
     */
    public static void dismissPopWindow() {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mUnionPopWindow.isShowing()) {
                    mUnionPopWindow.dismiss();
                    isShowingPopMenu = false;
                }
            }
        });
    }

    /**
     * The root is made visible again because initShowForSize left it INVISIBLE, and the background
     * is set again on each display. Nothing is shown when isLowerThenAndroid7 returns true, or
     * when the ball is null or not attached to a window.
     */
    private static void popMenu(final int xOffset, final int yOffset) {
        int drawableId = ResourceUtils.getDrawableId(SdkCore.getInstance().getContext(),  Base64DecryptUtils.decrypt(new byte[]{}, 168));
        mUnionDialogView.setVisibility(View.VISIBLE); // 每次显示前都需要更新一次可见性
        mUnionDialogView.setBackgroundResource(drawableId); // 点击的时候都重新设置一下背景


        if (!VersionUtils.isLowerThenAndroid7()) {
            if (mFloatView != null && mFloatView.isAttachedToWindow()) {
                mUnionPopWindow.showAsDropDown(mFloatView, xOffset, yOffset);
                // 更新位置和宽高
                mUnionPopWindow.update(mFloatView, xOffset, yOffset, mUnionDialogView.getWidth(), mUnionDialogView.getHeight());
                Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 194) + xOffset + Base64DecryptUtils.decrypt(new byte[]{}, 44) + yOffset + HexDecryptUtils.decrypt(new byte[]{}, 202) + mUnionDialogView.getWidth() + HexDecryptUtils.decrypt(new byte[]{}, 253) + mUnionDialogView.getHeight());
            }
        }
    }


    /**
     * Cancels every pending task and empties the queue. TimerTask.cancel on a task that has
     * already run does nothing harmful, so tasks that have fired need no separate handling.
     */
    private static void clearPopWindowDismissQeque() {
        if (mPopWindowDismissQeque.isEmpty()) {
            return;
        }
        Iterator iterator = mPopWindowDismissQeque.iterator();
        while (iterator.hasNext()) {
            TimerTask timerTask = (TimerTask) iterator.next();
            if (timerTask != null) {
                timerTask.cancel();
            }
        }
        mPopWindowDismissQeque.clear();
    }

    /**
     * The dialog cannot be closed by back or an outside tap; only the view found by closeBtnId
     * closes it. Its width is set after show(): 90% of the screen width, so 1080 px gives 972 px,
     * while the height wraps the content.
     */
    private static void showNoticeDialog(final Activity activity) {
        int dialogStyleId = ResourceUtils.getStyleId(SdkCore.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 153));
        int closeBtnId = ResourceUtils.getId(SdkCore.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 109));
        int layoutId = ResourceUtils.getLayoutId(activity, HexDecryptUtils.decrypt(new byte[]{}, 100));
        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 143) + dialogStyleId + Base64DecryptUtils.decrypt(new byte[]{}, 245) + layoutId + Base64DecryptUtils.decrypt(new byte[]{}, 225) + closeBtnId);
        final Dialog dialog = new Dialog(activity, dialogStyleId);
        View dialogView = LayoutInflater.from(activity).inflate(layoutId, null);
        TextView tvClose = dialogView.findViewById(closeBtnId);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        DisplayMetrics d = activity.getResources().getDisplayMetrics();
        layoutParams.width = (int) (d.widthPixels * 0.9);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example, 25
     * dp at density 2.75 gives 68.75 + 0.5 = 69.25, which becomes 69.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Compares the activity's runtime class name, exactly, with two names resolved by
     * ProcessNameProvider: one from the configured game activity key and one from a fixed key. A
     * match with either one counts.
     */
    private static boolean checkGameActivity(Activity activity) {
        String activityName = activity.getClass().getName();
        String gameActivityKey = ConfigManager.getInstance().getGameActivityKey();
        String fullGameActivityName = ProcessNameProvider.getInstance().resolve(gameActivityKey);
        String proxyGameActivity = ProcessNameProvider.getInstance().resolve(HexDecryptUtils.decrypt(new byte[]{}, 147));
        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 101) + activityName + Base64DecryptUtils.decrypt(new byte[]{}, 74) + gameActivityKey + Base64DecryptUtils.decrypt(new byte[]{}, 83) + proxyGameActivity + HexDecryptUtils.decrypt(new byte[]{}, 100) + fullGameActivityName);
        return activityName.equals(fullGameActivityName) || activityName.equals(proxyGameActivity);
    }


    /**
     * Prefers the top activity and falls back to the last activity. It returns (false, null) when
     * neither exists or when the one found is finishing or destroyed, and (true, activity)
     * otherwise.
     */
    private static Pair<Boolean, Activity> getRunningActivity() {
        Activity activity = (Activity) SdkCore.getInstance().getTopActivity();
        if (activity == null) {
            Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 41));
            activity = SdkCore.getInstance().getLastActivity();
            if (activity == null) {
                Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 84));
                return new Pair<Boolean, Activity>(false, null);
            }
        }
        if (activity.isFinishing()) {
            Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 12));
            return new Pair<Boolean, Activity>(false, null);
        }
        if (activity.isDestroyed()) {
            Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 67));
            return new Pair<Boolean, Activity>(false, null);
        }
        if (activity.isDestroyed()) {
            Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 241));
            return new Pair<Boolean, Activity>(false, null);
        }
        return new Pair<Boolean, Activity>(true, activity);
    }

}
