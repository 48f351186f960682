/*
 * Picks a way to obtain a device id by comparing the upper-cased Build.MANUFACTURER, and in places
 * system properties, with strings returned by NativeBridge.invoke, then hands the id to the stored
 * IdCallback. fetchId handles some cases inline through ProviderQueryClient, ProviderCallClient,
 * ContextIdReader or SecondaryIdReader. It sends other cases to startFetchThread, whose Runnable
 * repeats the comparison to choose a service client. Results therefore reach the callback either
 * synchronously from fetchId or later from the Runnable.
 */
package app.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class DeviceIdentifier {

    public interface IdCallback {
        void onResult(String id);
    }

    /**
     * May be null; fetchId and the shown clients check it before calling onResult, and the
     * Runnable reads it through getCallback.
     */
    public final IdCallback callback;

    public DeviceIdentifier(IdCallback callback) {
        this.callback = callback;
    }

    /**
     * Branches are tried in order and the first matching string wins, so reordering them changes
     * which client runs for a manufacturer; the bridge string is fetched afresh for each
     * comparison.
     */
    public void fetchId(Context context) {
        String deviceId = null;

        if (((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase())
                || ((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase())
                || ((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase())
                || ((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase())) {

            // No id is set here, so after the Runnable is handed off the callback below still
            // fires with null, and the Runnable may report again later.
            startFetchThread(context);

        } else if (((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase())) {
            // queryId reports only on success; if its query throws, the early return means fetchId
            // never calls the callback at all.
            ProviderQueryClient queryClient = new ProviderQueryClient(context);
            queryClient.queryId(callback);
            // queryId has already called back with the id.
            return;

        } else if (((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase())) {
            ProviderCallClient providerCall = new ProviderCallClient(context);
            // Returns null on any failure or non-zero status, and that null is passed to the
            // callback below.
            deviceId = providerCall.fetchIdViaProvider();

        } else if (((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase())
                || ((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase())) {

            startFetchThread(context);

        } else if (((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase())) {
            ContextIdReader contextReader = new ContextIdReader(context);
            deviceId = contextReader.readId();

        } else if (((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase())) {
            SecondaryIdReader secondaryReader = new SecondaryIdReader(context);
            deviceId = secondaryReader.readId();

        } else if (((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase())) {
            SecondaryIdReader secondaryReader = new SecondaryIdReader(context);
            deviceId = secondaryReader.readId();

        } else if (((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase())
                || ((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase())
                || ((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase())
                || matchesTargetProp()
                || ((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase())
                || hasSpoofedProp()) {

            // The two property checks are mixed into this chain, so a system property can route a
            // device whose manufacturer matched none of the strings above.
            startFetchThread(context);
        }

        // Reached by every branch except the ProviderQueryClient one; when no branch matched, or a
        // branch only started the Runnable, the callback gets null.
        if (callback != null) {
            callback.onResult(deviceId);
        }
    }

    /**
     * The Runnable is handed, with an empty name, to the object built here, and that object's
     * start is then called.
     */
    public final void startFetchThread(final Context context) {
        new com.bytedance.sdk.component.ss.di.u(new Runnable() {
            @Override
            public void run() {
                try {
                    // Inside the anonymous class, the manufacturer comes through getManufacturer
                    // and the callback through getCallback; the first matching string selects the
                    // client. Any Throwable is swallowed, so a failure produces no callback from
                    // this path.
                    if (((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(DeviceIdentifier.this).toUpperCase())) {
                        new ServiceBinder(context).fetchId(getCallback(DeviceIdentifier.this));

                    } else if (((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(DeviceIdentifier.this).toUpperCase())) {
                        new ServiceIdClient(context).fetchIdFromService(getCallback(DeviceIdentifier.this));

                    } else if (((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(DeviceIdentifier.this).toUpperCase())) {
                        new IdRequestClient(context).requestId(getCallback(DeviceIdentifier.this));

                    } else if (((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(DeviceIdentifier.this).toUpperCase())) {
                        new IdRequestClient(context).requestId(getCallback(DeviceIdentifier.this));

                    } else if (!((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(DeviceIdentifier.this).toUpperCase())
                            && !((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(DeviceIdentifier.this).toUpperCase())
                            && !matchesTargetProp()
                            && !((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(DeviceIdentifier.this).toUpperCase())
                            && !hasSpoofedProp()
                            && !((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(DeviceIdentifier.this).toUpperCase())) {

                        // Reached only when none of the first four strings match, neither property
                        // check holds and four further strings differ; within that, either of two
                        // strings leads to ServiceBindingClient, and anything else does nothing.
                        if (((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(DeviceIdentifier.this).toUpperCase())) {
                            new ServiceBindingClient(context).fetchIdFromBinding(getCallback(DeviceIdentifier.this));

                        } else if (((String) NativeBridge.invoke(16777217, 0, 0L, "", new byte[]{})).equals(getManufacturer(DeviceIdentifier.this).toUpperCase())) {
                            new ServiceBindingClient(context).fetchIdFromBinding(getCallback(DeviceIdentifier.this));
                        }
                    }

                } catch (Throwable ignored) {}
            }
        }, "").start();
    }

    /**
     * True only when the property named by a bridge string is non-empty and equals a second bridge
     * string, ignoring case; a missing property or a reflection failure gives null and so false.
     */
    public boolean matchesTargetProp() {
        String actualProp = readSystemProp(((String) NativeBridge.invoke(16777217, 0, 0L, "", (byte[]) new byte[]{})));

        return !TextUtils.isEmpty(actualProp)
                && actualProp.equalsIgnoreCase((String) NativeBridge.invoke(16777217, 0, 0L, "", (byte[]) new byte[]{}));
    }

    /**
     * Also false for an empty or unreadable property; otherwise true when the property differs,
     * ignoring case, from a second bridge string. Its strings are fetched separately from
     * matchesTargetProp's, so the two are not assumed to be opposites.
     */
    public boolean hasSpoofedProp() {
        String actualProp = readSystemProp(((String) NativeBridge.invoke(16777217, 0, 0L, "", (byte[]) new byte[]{})));

        return !TextUtils.isEmpty(actualProp)
                && !actualProp.equalsIgnoreCase((String) NativeBridge.invoke(16777217, 0, 0L, "", (byte[]) new byte[]{}));
    }

    /**
     * Loads a class and a two-String method, both named by bridge strings, then invokes the method
     * with propKey and a third bridge string. It returns null for a null key or on any Exception,
     * including a ClassCastException from a non-String result.
     */
    public final String readSystemProp(String propKey) {
        if (propKey == null) return null;

        try {
            Class<?> systemProps = Class.forName(((String) NativeBridge.invoke(16777217, 0, 0L, "", (byte[]) new byte[]{})));
            Method get = systemProps.getMethod(((String) NativeBridge.invoke(16777217, 0, 0L, "", (byte[]) new byte[]{})), String.class, String.class);

            return (String) get.invoke(systemProps, propKey, ((String) NativeBridge.invoke(16777217, 0, 0L, "", (byte[]) new byte[]{})));

        } catch (Exception ignored) {
            return null;
        }
    }

    public static IdCallback getCallback(DeviceIdentifier runner) {
        return runner.callback;
    }

    /**
     * The runner argument is not used; the value is the same one fetchId computes directly.
     */
    public static String getManufacturer(DeviceIdentifier runner) {
        return Build.MANUFACTURER.toUpperCase();
    }
}
