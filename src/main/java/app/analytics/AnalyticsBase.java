/*
 * Declares the abstract contract an analytics back end implements: application start hooks,
 * Activity lifecycle forwarding, page start and end, custom events with an optional label,
 * parameter map or value, level start, finish and failure, payments, rewards, purchases and item
 * use, and account sign-in and sign-off. Every member is abstract, so a concrete subclass must
 * implement all of them; the class itself holds no state and imposes no call order.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import java.util.HashMap;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsBase {
    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    /**
     * Two bonus overloads: one for a plain amount, one for a counted item at a unit price; both
     * carry an int source.
     */
    public abstract void bonus(double amount, int source);

    public abstract void bonus(String item, int count, double price, int source);

    public abstract void buy(String item, int count, double price);

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String label);

    public abstract void event(Context context, String eventId, HashMap<String, String> params);

    public abstract void eventValue(Context context, String eventId, HashMap<String, String> params, int value);

    public abstract void failLevel(String level, String reason);

    public abstract void finishLevel(String level, String reason);

    public abstract boolean init(Context context);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onPageEnd(String pageName);

    public abstract void onPageStart(String pageName);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    /**
     * Two pay overloads: money for coin, or money for a counted item at a unit price; both carry
     * an int source.
     */
    public abstract void pay(double money, double coin, int source);

    public abstract void pay(double money, String item, int count, double price, int source);

    public abstract void profileSignIn(String accountId);

    public abstract void profileSignIn(String accountId, String source);

    public abstract void profileSignOff();

    public abstract void setDebugMode(boolean debug);

    public abstract void setFirstLaunchEvent(Context context, List<String> events);

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String level);

    public abstract void use(String item, int count, double price);
}
