/*
 * Runs as a foreground service that posts one notification under the "Hangup" channel and
 * otherwise only logs its lifecycle. onStartCommand builds the notification through
 * createUpgradeNotification, which picks a platform builder on Android 8.0 and later or a compat
 * builder below it. On the newer path the "Hangup" channel is created whenever it is missing, and
 * a channel whose id equals the app's package name is deleted. Bound clients get the binder of a
 * Messenger whose handler only logs each incoming Message. onDestroy removes the foreground
 * notification.
 */
package com.nearme.game.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.nearme.game.sdk.common.config.Constants;
import com.nearme.game.sdk.common.util.MainThreadHandler;
import com.nearme.plugin.framework.LogUtils;

public class HangupResUpdateService extends Service {

    private static final String TAG = "HangupResUpdateService";

    @Override
    public void onCreate() {
        super.onCreate();
        // Logging is switched on whenever Constants.ENV is anything other than 0.
        LogUtils.logInit(Constants.ENV != 0, "GameCenterSDK");
        LogUtils.log(TAG, "HangupResUpdateService:[onCreate]");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.log(TAG, "HangupResUpdateService:[onStartCommand]");
        try {
            // Notification id 1 is used with no progress bar and no tap intent; any failure is
            // caught and logged so that start still completes and returns the superclass result.
            startForeground(1, createUpgradeNotification(false,0, null));
        } catch (Throwable e) {
            LogUtils.error(TAG, "HangupResUpdateService:[onStartCommand] " + e.getMessage());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Messages sent by bound clients land here and are only logged; nothing else reacts to them.
     */
    Handler handle = new MainThreadHandler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.log(TAG, "msg=" + msg);
        }
    };   

    /**
     * Wraps the handler so the binder returned from onBind delivers client Messages to
     * handleMessage.
     */
    Messenger messenger = new Messenger(handle);

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.log(TAG, "HangupResUpdateService:[onBind]");
        return messenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.log(TAG, "HangupResUpdateService:[onUnbind]");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification shown by startForeground.
        stopForeground(true);
        LogUtils.log(TAG, "HangupResUpdateService:[onDestroy]");
    }

    /**
     * Both builders take the same arguments; only the API level decides which one runs.
     */
    private Notification createUpgradeNotification(boolean showProgress, int progress,PendingIntent pendingIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return buildNotificationAboveAndroidO(pendingIntent,showProgress,progress);
        } else {
            return buildNotification(pendingIntent,showProgress,progress);
        }
    }

    /**
     * 获取notification
     */
    private Notification buildNotification(PendingIntent pendingIntent,boolean showProgress,int progress) {
        // On versions below 8.0 NotificationCompat ignores the channel id, so no channel setup is
        // needed here.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(getString(R.string.gcsdk_hangup_service_notify_title))
                .setContentText(getString(R.string.gcsdk_hangup_service_notify_content))
                .setSmallIcon(R.drawable.gcsdk_float_label)
                .setTicker(getString(R.string.gcsdk_hangup_service_notify_title))
                .setAutoCancel(true);
        // With showProgress the notification becomes ongoing and shows a determinate bar out of
        // 100, so a progress of 40 shows it 40 percent full.
        if (showProgress) {
            builder.setOngoing(true)
                    .setSmallIcon(R.drawable.gcsdk_float_label)
                    .setProgress(100, progress, false);
        }
        // The content intent is set only when one is given; with null, tapping does nothing.
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        return builder.build();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification buildNotificationAboveAndroidO(PendingIntent pendingIntent,boolean showProgress,int progress) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 通知通道不存在时重新创建
        if (manager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
            manager.createNotificationChannel(buildNotificationChannel(NOTIFICATION_CHANNEL_ID));
        }

        String packageName = getApplicationContext().getPackageName();

        // Runs on every build, so a channel named after the package is removed each time a
        // notification is created.
        if(manager.getNotificationChannel(packageName) != null){
            manager.deleteNotificationChannel(packageName);
        }
        Notification.Builder builder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(getString(R.string.gcsdk_hangup_service_notify_title))
                .setContentText(getString(R.string.gcsdk_hangup_service_notify_content))
                .setSmallIcon(R.drawable.gcsdk_float_label)
                .setTicker(getString(R.string.gcsdk_hangup_service_notify_title))
                .setAutoCancel(true);
        if (showProgress) {
            builder.setOngoing(true)
                    .setSmallIcon(R.drawable.gcsdk_float_label)
                    .setProgress(100, progress, false);
        }
        // Unlike the pre-8.0 path, a null intent is passed straight to the builder.
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }


    /**
     * 8.0及以上创建管道
     */
    private static final String NOTIFICATION_CHANNEL_ID = "Hangup";

    @RequiresApi(api = Build.VERSION_CODES.O)
    private NotificationChannel buildNotificationChannel(String channelId) {
        // The channel name is the title string formatted with the package name as an argument;
        // setting the sound to null keeps default-importance posts silent.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, getResources().getString(R.string.gcsdk_hangup_service_notify_title, getPackageName()), NotificationManager.IMPORTANCE_DEFAULT);
        // Configure the notification channel.
        notificationChannel.setSound(null, null);
        return notificationChannel;
    }
}
