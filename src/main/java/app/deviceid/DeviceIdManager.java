/*
 * Lazily creates one DeviceIdManager that asks DeviceIdentifier for an id and keeps whatever its
 * callback reports; getDeviceId returns null until then.
 */
package app.deviceid;

import android.content.Context;
import android.os.Build;

public class DeviceIdManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile DeviceIdManager instance;
    public DeviceIdentifier deviceIdUtils = null;
    public String deviceId = null;

    public DeviceIdManager(Context mContext) {
        try {
            deviceIdUtils = new DeviceIdentifier(new DeviceIdentifier.IdCallback() {
                @Override
                public void onResult(String deviceId) {
                    DeviceIdManager.this.deviceId = deviceId;
                }
            });
            // On SDK levels above 32 no fetch starts and the id stays null.
            if (Build.VERSION.SDK_INT <= 32) {
                deviceIdUtils.fetchId(mContext);
            }
        } catch (Throwable e) {
            // Any failure while creating or fetching leaves deviceId null.
            String message = (String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{});
        }
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static DeviceIdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager(context);
                }
            }
        }
        return instance;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
