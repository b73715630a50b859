/*
 * Reports whether a given package had usage events recently, sending the answer through
 * ActivityBridge.sendResult on info.callback. checkAppRunning needs a UsageStatsManager and usage
 * access. Without the manager it sends -1. Without access it shows a dialog that leads to the
 * system settings and sends nothing unless the user closes it. Otherwise it sends 1 if an event
 * for info.pkgName falls within the last info.timestamp seconds, or 2 if none does, and also
 * reports that value through QfqEventReporter using ids read from info.opt.
 */
package app.util2;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.init.AdManager;
import app.ad.api.ActivityBridge;
import ran9.ys9.ahvhkq.tool.model.QfqEventReporter;
import ran9.ys9.ahvhkq.tool.model.deliver.QfqRunningInfo;

/**
 * 使用情况访问权限检测与应用运行状态查询
 */
public class UsageAccessHelper {
    /**
     * Confirm opens usage access settings. For request code 17 it starts for result, preferring
     * bridge.getFragment(), then bridge.getActivity(), over the current activity. Other codes use a
     * plain start. Close sends 0 to the callback.
     */
    public static void showUsageAccessDialog(final QfqRunningInfo info, final ActivityBridge bridge, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(bridge.getCurrentActivity());
        builder.setMessage(AdManager.getInstance().getAppName() + "需要获取您的运行状态\n点击确认后，找到" + AdManager.getInstance().getAppName() + "-允许查看使用情况");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                if (requestCode == 17) {
                    if (bridge.getFragment() != null) {
                        bridge.getFragment().startActivityForResult(intent, requestCode);
                    } else if (bridge.getActivity() != null) {
                        bridge.getActivity().startActivityForResult(intent, requestCode);
                    } else {
                        bridge.getCurrentActivity().startActivityForResult(intent, requestCode);
                    }
                } else {
                    bridge.getCurrentActivity().startActivity(intent);
                }
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the close button sends a result here; confirming opens settings and leaves
                // the answer to a later check.
                bridge.sendResult(info.callback, 0);
            }
        });
        builder.show();
    }

    //检测是否开通使用权限
    public static boolean hasUsageAccess(Context context) {
        boolean granted;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow returns the mode instead of throwing, and only MODE_ALLOWED counts as
            // granted; MODE_DEFAULT, MODE_IGNORED and the other modes all give false.
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            granted = (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, access is assumed, so checkAppRunning goes
            // on to query events.
            granted = true;
        }
        return granted;
    }

    public static void checkAppRunning(QfqRunningInfo info, ActivityBridge bridge) {
        // The current activity supplies the system service and must not be null.
        UsageStatsManager mUsageStatsManager = (UsageStatsManager) bridge.getCurrentActivity().getSystemService(Context.USAGE_STATS_SERVICE);
        if(mUsageStatsManager == null){
            bridge.sendResult(info.callback, -1); //没有系统对象

            return;
        }
        //检测使用权限
        if (!hasUsageAccess(bridge.getCurrentActivity())) {
            //授予使用权限
            showUsageAccessDialog(info, bridge, 17);

            return;
        }

        // Starts at 2 and becomes 1 on the first matching event, so only 1 or 2 is sent from here
        // on.
        int countEvent = 2; //查询时间段内没有该应用的事件
        long time = System.currentTimeMillis();
        // info.timestamp counts seconds back from now; for example, 60 at time T queries the
        // window from T-60000 to T milliseconds.
        UsageEvents usageEvents = mUsageStatsManager.queryEvents(time - info.timestamp * 1000, time);
        if (usageEvents != null) {
            UsageEvents.Event event = new UsageEvents.Event();
            // One Event object is reused, since each getNextEvent overwrites it, and the loop
            // stops at the first match.
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event);
                if (event.getPackageName().equals(info.pkgName)) {
                    countEvent = 1;
                    break;
                }
            }
        }

        if (countEvent > 0) {
            try {
                // info.opt must be JSON text; a missing actionId or taskId becomes an empty string
                // through optString.
                JSONObject jsonObject = new JSONObject(info.opt);
                QfqEventReporter.create()
                        .actionId(jsonObject.optString("actionId"))
                        .taskId(jsonObject.optString("taskId"))
                        .className("QFQ2019")
                        .methodName("checkIsAppRunning")
                        .paramValue(info.pkgName)
                        .returnValue(countEvent == 1 ? "1" : "2")
                        .report();
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure skips only the report; the caller still receives the same
                // result.
                bridge.sendResult(info.callback, countEvent);
                return;
            }
        }
        bridge.sendResult(info.callback, countEvent);
    }

}
