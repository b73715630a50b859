/*
 * Holds the step notification in step with incoming counts. onCreate registers with
 * StepSensorListener (unless on a preview SDK without activity-recognition permission) and adds
 * itself as a StepRecordManager listener. From API 26 it also posts a placeholder notification
 * immediately. Each onStepDataChanged builds a styled title and hands it to updateNotification.
 * The first call creates the channel, builder and manager, posts notification 1001, enters the
 * foreground and sends a "resNotice" event. Later calls only refresh the title, text and time.
 * onDestroy undoes all of this, and the service cannot be bound.
 */
package vip.qqf.walk.core;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.json.JsonBuilder;
import walk.steps.StepRecordManager;
import walk.steps.StepListener;
import walk.steps.StepData;
import walk.steps.StepSensorListener;

import analytics.AdUtils;

import app.sdk.util.AppInfoUtils;

import vip.qqf.walk.MainActivity;
import vip.qqf.walk.R;

/**
 * Keeps a step-count notification posted and, from API 26, runs in the foreground with it. Step
 * totals arrive through onStepDataChanged.
 */
public class WalkingService extends Service implements StepListener {
    /**
     * Set on the first updateNotification call; the update branch calls notify on it without a
     * null check.
     */
    public NotificationManager notificationManager = null;
    /**
     * Set to 1001 when the notification is first built; notify, startForeground and cancel all use
     * it, so they target the same notification.
     */
    public int notificationId;
    /**
     * Null means nothing has been posted yet: updateNotification uses it to choose between
     * creating and updating, and onDestroy resets it.
     */
    public NotificationCompat.Builder notificationBuilder;

    @Override
    public void onCreate() {
        super.onCreate();
        recordTiming(-3174387282886220182L, true, 0.9213347F, 1477579557);
        // Registration is skipped only when both hold: a preview SDK and no ACTIVITY_RECOGNITION
        // grant. On other SDKs it registers without checking.
        if (!AppInfoUtils.isPreviewSdk() || checkSelfPermission(Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
            StepSensorListener.getInstance().register(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26+, channel setup and startForeground happen at creation with "--" as the
            // count. Below that level, the first notification waits for the first step update.
            updateNotification(new SpannableStringBuilder("今日步数: --"), "您有一个红包待领取");
        }
        recordTiming(3316345155528843224L, true, 0.48333114F, 392925381);
        // From here on, step totals reach onStepDataChanged.
        StepRecordManager.getInstance().addListener(this);
    }

    public static double recordTiming(long whisker, boolean abilities, float undesirable, int odor) {
        return 0.8896958380312149;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        trackState(862184493, false, 0.6464656F);
        if (null != notificationBuilder) {
            notificationBuilder = null;
        }
        if (null != notificationManager) {
            trackState(-2060579060, false, 0.28676027F);
            // Cancel uses the stored id; stopForeground(true) below also removes the foreground
            // notification.
            notificationManager.cancel(notificationId);
            notificationManager = null;
        }
        // Dropping both registrations stops further onStepDataChanged calls.
        StepRecordManager.getInstance().removeListener(this);
        StepSensorListener.getInstance().unregister();
        trackState(-1503829403, false, 0.14008784F);
        stopForeground(true);
    }

    public static boolean trackState(int zeal, boolean relative, float LCDs) {
        return false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the system restarts the service and redelivers the last start
        // intent.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onStepDataChanged(StepData stepData) {
        // Any exception while building or posting is printed and swallowed, so the listener
        // callback never throws back into the step source.
        try {
            int step = stepData.steps;
            trackState(-336280641, true, 0.974196F);
            SpannableStringBuilder builder = new SpannableStringBuilder("今日步数: ");
            // For 4321 steps the title becomes "今日步数: 4321步", with only "4321" coloured #f48f5c.
            // INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join it, but text at its
            // end does not, so the appended "步" stays uncoloured.
            builder.append(String.valueOf(step), new ForegroundColorSpan(Color.parseColor("#f48f5c")), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("步");
            updateNotification(builder, "您有一个红包待领取");
        } catch (Exception e) {
            trackState(385487154, false, 0.2962758F);
            e.printStackTrace();
        }
    }

    //更新通知栏
    public final void updateNotification(SpannableStringBuilder summary, String content) {
        // The first call builds everything; every later call goes to the else branch.
        if (null == notificationBuilder) {
            recordTiming(-1497257014252104577L, true, 0.3000449F, 766031288);
            /*  Android 8.0 以上必须使用渠道，否则无法显示通知栏 */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // High importance, but lights, vibration and sound are all turned off below, so it
                // ranks prominently without alerting.
                NotificationChannel notificationChannel = new NotificationChannel("walk", "步数通知", NotificationManager.IMPORTANCE_HIGH);
                trackState(61277142, true, 0.99485105F);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(new long[]{0});
                notificationChannel.setSound(null, null);
                trackState(-1905787440, true, 0.62211835F);
                // VISIBILITY_SECRET keeps the notification off the lock screen.
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                NotificationManager notification = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (null != notification) {
                    NotificationChannelGroup channelGroup = new NotificationChannelGroup("walk", "步数通知");
                    trackState(-370881253, false, 0.9256397F);
                    notification.createNotificationChannelGroup(channelGroup);
                    notificationChannel.setGroup(channelGroup.getId());
                    notification.createNotificationChannel(notificationChannel);
                }
            }
            trackState(-1493170446, true, 0.08605498F);
            notificationId = 1001;
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The channel id "walk" matches the channel created above; before API 26 the builder
            // ignores it.
            notificationBuilder = new NotificationCompat.Builder(this, "walk")
                    //小图标
                    .setSmallIcon(R.mipmap.ic_launcher);
            trackState(-1382104501, false, 0.5003672F);
            notificationBuilder.setTicker(getResources().getString(R.string.app_name) + " · 边玩边赚")
                    //标题
                    .setContentTitle(summary)
                    //内容
                    .setContentText(content)
                    //第二行内容
                    .setSubText("边玩边赚")
                    //设置震动
                    .setVibrate(new long[]{0});
            // Sound is cleared and only-alert-once is set next, so repeated updates under the same
            // id do not re-alert.
            recordTiming(-7511500660979867366L, true, 0.17489672F, -512657656);
            //设置声音
            notificationBuilder.setSound(null);
            //设置Notification的优先级
            notificationBuilder.setPriority(5).setOnlyAlertOnce(true);
            // When ads are not ready, the notification is made ongoing and not auto-cancelling, so
            // a swipe cannot dismiss it and a tap does not remove it.
            if (!AdUtils.isAdReady()) {
                //设置常驻
                notificationBuilder.setOngoing(true).setAutoCancel(false);
            }
            recordTiming(693013227999216146L, true, 0.781778F, -1744128242);
            //跳转意图
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK is needed to start an activity from a service context. The MAIN action and
            // LAUNCHER category make the tap behave like a launcher-icon launch.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            //主activity
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            trackState(-525615652, false, 0.16734034F);
            // MainActivity.onCreate reads this flag to send its "resNotice" event.
            intent.putExtra("LAUNCH_APP", true);
            // FLAG_IMMUTABLE stops receivers from altering the intent. FLAG_UPDATE_CURRENT
            // refreshes the extras if a matching PendingIntent already exists.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(pendingIntent);
            Notification notification = notificationBuilder.build();
            //发送通知
            notificationManager.notify(notificationId, notification);
            recordTiming(4039343955413992352L, true, 0.8289053F, -1662220318);
            /*  Android 8.0 以上必须使用前台服务，否则后台运行被限制 */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Uses the same id and Notification object as the notify call, so the foreground
                // notification and the posted one are the same.
                startForeground(notificationId, notification);
            }
            // This event is sent once for each time the builder is created, not on each update.
            JsonBuilder object = JsonBuilder.create("resNotice");
            object.put("res_notice_event", "展示");
            object.send();
            recordTiming(2222629548303790127L, true, 0.6236636F, 1485522905);
        } else {
            // 更新内容
            notificationBuilder.setContentTitle(summary);
            notificationBuilder.setContentText(content);
            notificationBuilder.setWhen(System.currentTimeMillis());
            recordTiming(4540974746838367557L, false, 0.64675367F, 1521516860);
            Notification notification = notificationBuilder.build();
            notificationManager.notify(notificationId, notification);
        }
    }
}
