/*
 * Exposes one SocialSdk object through a static instance field and the native getInstance. All of
 * its login, share, invite, user-info, mini-program and activity-lifecycle operations are native
 * methods. The Java side holds only state: the agent list, two callback lists, the wxAppid string,
 * an init flag and a login state. The nested Runnable and ResultCallback classes carry call
 * arguments (agent type ints, parameter maps, callbacks) as final fields for their own native run
 * or onResult. Each class passes its own integer to BrbI.classes4Init0 once when it is first
 * initialized.
 */
package com.torletor.share;

import callback.CallbackResult;
import callback.MiniProgramCallback;
import callback.ResultCallback;
import callback.WxConfigCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.BrbI;

import com.app.agent.base.SocialAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * No method here has a Java body except access$000 and the nested constructors, so what each call
 * does is decided by native code.
 */
public class SocialSdk {
    /**
     * Created eagerly, so it is never null after construction, but it is a plain ArrayList with no
     * synchronization.
     */
    private List<SocialAgent> agents = new ArrayList<>();
    /**
     * Has no initializer, so it is null until something assigns it. Once set, each add copies the
     * backing array and iterators walk a snapshot, so registering during a walk does not throw
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;
    /**
     * Also null by default, and typed as a plain List with no copy-on-write behavior.
     */
    private List<MiniProgramCallback> miniProgramCallbacks;
    /**
     * volatile, so a write on one thread is seen by later reads on other threads without a lock. A
     * read followed by a write is still not atomic.
     */
    private volatile String wxAppid;
    /**
     * Starts false, and no Java statement in this class assigns it or loginState below.
     */
    private boolean inited = false;
    private int loginState = 0;

    // Native class setup, runs before the static fields below are assigned
    static {
        BrbI.classes4Init0(948);
    }

    /**
     * The trailing braces make this an anonymous ArrayList subclass, so its getClass() is not
     * ArrayList.class. It starts empty and is one list shared by every SocialSdk.
     */
    private static final List<String> stringList = new ArrayList<String>() {};

    /**
     * Null until assigned, and no Java code here assigns it.
     */
    private static SocialSdk instance = null;

    // Accessor for the agent list, used from the nested tasks
    public static List access$000(SocialSdk sdk) {
        return sdk.agents;
    }

    public static native SocialSdk getInstance();

    /**
     * Takes the same corpId, url and callback that OpenWxCustomerTask stores for its run.
     */
    public native void openWxCustomer(String corpId, String url,
                                      ResultCallback callback);

    public native void registerWxConfigCallback(WxConfigCallback wxCallback);

    public native void registerMiniProgramCallbacks(MiniProgramCallback wxCallback);

    public native void launchMiniProgram(int type, String userForward,
                                         String userId);

    public native void init();

    /**
     * Private overloads of init, one with a Context. No Java body in this class calls either one.
     */
    private native void initInternal();

    private native void initInternal(Context context);

    public native void openApplication(int agentType);

    public native void updateUserInfo(int type, int operType);

    public native void setWxAppid(String wxAppid);

    /**
     * Private counterpart with the same parameter as the public setWxAppid above.
     */
    private native void setWxAppidInternal(String wxAppid);

    public native boolean isInited(int type);

    public native void updateUserInfo(int type, ResultCallback resultCallback);

    /**
     * User info travels as a String-to-String map keyed by the type int, and getUserInfo below
     * returns the same map type.
     */
    public native void setUserInfo(int type,
                                                        HashMap<String, String> map);

    public native HashMap<String, String> getUserInfo(
            int type);

    public native SocialAgent getAgent(int agentType);

    public native SocialAgent getDefaultAgent();

    public native void login(int type);

    public native void login(int type, int partyId);

    public native void logout(int type);

    public native void login(int type, ResultCallback resultCallback);

    public native boolean isLogined(int type);

    public native HashMap<String, String> getLoginResult(int type);

    public native void share(
            HashMap<String, String> params);

    public native void share(
            HashMap<String, String> params,
            ResultCallback resultCallback);

    public native void shareWithDialog(
            HashMap<String, String> params);

    public native void shareWithDialog(
            HashMap<String, String> params,
            ResultCallback resultCallback);

    public native void invite(
            HashMap<String, String> params);

    /**
     * Returns a boxed Boolean, so null is possible by type. Unboxing a null into boolean throws
     * NullPointerException.
     */
    public native Boolean inviteEnable(
            HashMap<String, String> params);

    /**
     * The rationale flag is an int, not a boolean. The values it accepts are decided in native
     * code.
     */
    public native void askPeopleForSomething(final int type, final String[] permissions, final String reason, final String reGrantReason,
                                             final int isShouldShowRequestPermissionRationale);

    public native void launchPage(int pageType, String arg1, String arg2);

    public native void dispatchLaunchMiniProgramResult(
            int resultCode, String present, String content);

    public native void dispatchLaunchAppResult(
            String callerAgent, int appId, String token, String openId);

    public native void activityOnResume(Activity activity);

    public native void activityOnPause(Activity activity);

    public native void activityOnStop(Activity activity);

    public native void activityOnDestroy(Activity activity);

    /**
     * Spelled with a lowercase "on", unlike its siblings, so callers must use this exact name.
     */
    public native void activityonStart(Activity activity);

    public native void activityOnNewIntent(Activity activity, Intent intent);

    public native void activityOnCreate(Activity activity);

    /**
     * After the leading Activity, the parameters match Activity.onActivityResult.
     */
    public native void activityOnActivityResult(Activity activity,
                                                final int requestCode, final int resultCode, final Intent data);

    public native void activityOnRestart(Activity activity);

    public native void activityOnSaveInstanceState(Activity activity,
                                                   Bundle outState);

    public native void activityOnConfigurationChanged(Activity activity,
                                                      Configuration newConfig);

    public native boolean isSupportSocialAgent(int agentType);

    /**
     * Declared static, so it holds no enclosing SocialSdk. The SocialSdk constructor argument is
     * accepted and dropped, and only id is kept for the native run.
     */
    public static class IntTaskAlt implements Runnable {
        public final int id;

        static {
            // Runs once, when this nested class is first initialized, separately from SocialSdk's
            // own block.
            BrbI.classes4Init0(1042);
        }

        public IntTaskAlt(SocialSdk this$0, int id) {
            this.id = id;
        }

        @Override
        public native void run();
    }

    /**
     * Stores the caller's map reference without copying it, so any change made to that map before
     * run executes is seen by run.
     */
    public static class MapTaskAlt implements Runnable {
        public final HashMap map;

        static {
            BrbI.classes4Init0(806);
        }

        public MapTaskAlt(SocialSdk this$0, HashMap map) {
            this.map = map;
        }

        @Override
        public native void run();
    }

    /**
     * The constructor takes a MapTaskAlt but keeps nothing, so onResult has no link back to the
     * task.
     */
    public static class MapTaskResultForwarder implements ResultCallback {
        static {
            BrbI.classes4Init0(353);
        }

        public MapTaskResultForwarder(MapTaskAlt task) {
        }

        @Override
        public native void onResult(CallbackResult result);
    }

    public static class IntPairTaskAlt implements Runnable {
        public final int first;
        public final int second;

        static {
            BrbI.classes4Init0(640);
        }

        public IntPairTaskAlt(SocialSdk this$0, int first, int second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public native void run();
    }

    /**
     * This class and NestedResultForwarderB below both keep an IntPairTaskAlt, so their onResult
     * can read its first and second values.
     */
    public static class NestedResultForwarderA implements ResultCallback {
        public final IntPairTaskAlt task;

        static {
            BrbI.classes4Init0(780);
        }

        public NestedResultForwarderA(IntPairTaskAlt task) {
            this.task = task;
        }

        @Override
        public native void onResult(CallbackResult result);
    }

    public static class NestedResultForwarderB implements ResultCallback {
        public final IntPairTaskAlt task;

        static {
            BrbI.classes4Init0(451);
        }

        public NestedResultForwarderB(IntPairTaskAlt task) {
            this.task = task;
        }

        @Override
        public native void onResult(CallbackResult result);
    }

    public static class MapTaskSecond implements Runnable {
        public final HashMap map;

        static {
            BrbI.classes4Init0(790);
        }

        public MapTaskSecond(SocialSdk this$0, HashMap map) {
            this.map = map;
        }

        @Override
        public native void run();
    }

    /**
     * Like MapTaskResultForwarder, it takes a MapTaskSecond only to discard it.
     */
    public static class MapResultForwarder implements ResultCallback {
        static {
            BrbI.classes4Init0(545);
        }

        public MapResultForwarder(MapTaskSecond task) {
        }

        @Override
        public native void onResult(CallbackResult result);
    }

    public static class IntTaskThird implements Runnable {
        public final int id;

        static {
            BrbI.classes4Init0(188);
        }

        public IntTaskThird(SocialSdk this$0, int id) {
            this.id = id;
        }

        @Override
        public native void run();
    }

    /**
     * The callback is stored as passed, and a null one is not rejected here.
     */
    public static class IntCallbackTaskAlt implements Runnable {
        public final int id;
        public final ResultCallback callback;

        static {
            BrbI.classes4Init0(582);
        }

        public IntCallbackTaskAlt(SocialSdk this$0, int id, ResultCallback callback) {
            this.id = id;
            this.callback = callback;
        }

        @Override
        public native void run();
    }

    public static class MapCallbackTaskAlt implements Runnable {
        public final HashMap map;
        public final ResultCallback callback;

        static {
            BrbI.classes4Init0(990);
        }

        public MapCallbackTaskAlt(SocialSdk this$0, HashMap map, ResultCallback callback) {
            this.map = map;
            this.callback = callback;
        }

        @Override
        public native void run();
    }

    public static class IntTask implements Runnable {
        public final int id;

        static {
            BrbI.classes4Init0(856);
        }

        public IntTask(SocialSdk this$0, int id) {
            this.id = id;
        }

        @Override
        public native void run();
    }

    /**
     * Keeps its IntTask, so onResult can read task.id after the task has run.
     */
    public static class IntTaskResultForwarder implements ResultCallback {
        public final IntTask task;

        static {
            BrbI.classes4Init0(418);
        }

        public IntTaskResultForwarder(IntTask task) {
            this.task = task;
        }

        @Override
        public native void onResult(CallbackResult result);
    }

    public static class IntCallbackTask implements Runnable {
        public final int id;
        public final ResultCallback callback;

        static {
            BrbI.classes4Init0(480);
        }

        public IntCallbackTask(SocialSdk this$0, int id, ResultCallback callback) {
            this.id = id;
            this.callback = callback;
        }

        @Override
        public native void run();
    }

    /**
     * Has no fields, and its SocialSdk argument is ignored, so it carries no state of its own.
     */
    public static class EmptyResultCallback implements ResultCallback {
        static {
            BrbI.classes4Init0(465);
        }

        public EmptyResultCallback(SocialSdk this$0) {
        }

        @Override
        public native void onResult(CallbackResult result);
    }

    /**
     * Unlike the other tasks, it keeps its SocialSdk together with a String key and a SocialAgent,
     * so run has an SDK object to work on.
     */
    public static class AgentTask implements Runnable {
        public final SocialSdk social;
        public final String key;
        public final SocialAgent agent;

        static {
            BrbI.classes4Init0(597);
        }

        public AgentTask(SocialSdk social, String key, SocialAgent agent) {
            this.social = social;
            this.key = key;
            this.agent = agent;
        }

        @Override
        public native void run();
    }

    /**
     * Same shape as MapCallbackTaskAlt: the map reference and callback are stored uncopied and
     * unchecked.
     */
    public static class MapCallbackTask implements Runnable {
        public final HashMap map;
        public final ResultCallback callback;

        static {
            BrbI.classes4Init0(614);
        }

        public MapCallbackTask(SocialSdk this$0, HashMap map, ResultCallback callback) {
            this.map = map;
            this.callback = callback;
        }

        @Override
        public native void run();
    }

    /**
     * Takes a MapTask but stores nothing, so onResult cannot reach the task's map.
     */
    public static class MiniProgramResultForwarder implements ResultCallback {
        static {
            BrbI.classes4Init0(750);
        }

        public MiniProgramResultForwarder(MapTask task) {
        }

        @Override
        public native void onResult(CallbackResult result);
    }

    public static class MapTask implements Runnable {
        public final HashMap map;

        static {
            BrbI.classes4Init0(205);
        }

        public MapTask(SocialSdk this$0, HashMap map) {
            this.map = map;
        }

        @Override
        public native void run();
    }

    public static class IntPairTask implements Runnable {
        public final int first;
        public final int second;

        static {
            BrbI.classes4Init0(284);
        }

        public IntPairTask(SocialSdk this$0, int first, int second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public native void run();
    }

    /**
     * Keeps its IntPairTask, giving onResult access to both ints of the pair.
     */
    public static class ForwardCallback implements ResultCallback {
        public final IntPairTask task;

        static {
            BrbI.classes4Init0(900);
        }

        public ForwardCallback(IntPairTask task) {
            this.task = task;
        }

        @Override
        public native void onResult(CallbackResult result);
    }

    /**
     * Holds the three openWxCustomer arguments unchanged, so each one may be null when run
     * executes.
     */
    public static class OpenWxCustomerTask implements Runnable {
        public final String corpId;
        public final String url;
        public final ResultCallback callback;

        static {
            BrbI.classes4Init0(285);
        }

        public OpenWxCustomerTask(SocialSdk this$0, String corpId, String url, ResultCallback callback) {
            this.corpId = corpId;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public native void run();
    }

}
