/*
 * Keeps today's step total by merging two sources, cumulative step-counter readings and counts
 * returned by the server, into one shared-preferences record of the form
 * date_sensorTotal_daySteps. syncSteps, updateFromSensor and refreshFromServer all funnel into
 * mergeStepCount, which runs under lock and shares currentDate, lastSensorSteps and cachedSteps
 * across calls. Each change is pushed to the registered StepListeners and written to MMKV under
 * step_count: plus the date.
 */
package walk.steps;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;

import ran4.px4.qdquwbilhaw.util.QfqHttpUtil;

import app.usercenter.ApiUrls;
import app.util.DateUtil;
import vipc.util.SpUtils;

public class StepRecordManager {
    public String currentDate = "";
    public long lastSensorSteps;
    /**
     * Today's merged total; within one date it only grows.
     */
    public int cachedSteps;
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object.
     */
    public static volatile StepRecordManager instance;
    public final Object lock = new Object();
    public final StepData stepData = new StepData();
    public final ArrayList<StepListener> listeners = new ArrayList<>();

    public StepRecordManager() {
    }

    /**
     * 获取实例
     */
    public static StepRecordManager getInstance() {
        // 单例模式:双重验证
        if (instance == null) {
            synchronized (StepRecordManager.class) {
                if (instance == null) {
                    instance = new StepRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * 同步步数
     *
     * @param stepCount 服务器返回的步数,为0时只读取本地记录
     * @return 当天的步数
     */
    public int syncSteps(Context context, String date, int stepCount) {
        synchronized (lock) {
            // 避免跨天步数计算错误
            if (!date.equals(currentDate)) {
                lastSensorSteps = 0;
                cachedSteps = 0;
            }
            //stepCount不为0,认为是服务器同步来的步数
            mergeStepCount(context, date, stepCount, 0);
            this.currentDate = date;
        }
        return cachedSteps;
    }

    public final void mergeStepCount(Context context, String date, int syncSteps, long sensorSteps) {
        if (TextUtils.isEmpty(date) || context == null) {
            return;
        }

        synchronized (lock) {
            String stepInfo = SpUtils.getStringOr(context, "step_count_info", "");
            // 格式为: 日期_传感器累计步数_当天的步数
            String prefix = date + "_";
            long lastSensor = 0;
            int lastStep = 0;
            // The stored record counts only for the same date. With D_10000_500 stored, arr
            // becomes [10000, 500]. A malformed number throws NumberFormatException.
            if (stepInfo.startsWith(prefix)) {
                String s = stepInfo.replace(prefix, "");
                String[] arr = s.split("_");
                if (arr.length > 0) {
                    lastSensor = Integer.valueOf(arr[0]);
                }
                if (arr.length > 1) {
                    lastStep = Integer.valueOf(arr[1]);
                }
            }

            int newStep = lastStep;
            long newSensor = lastSensor;

            // A server count only raises the day total, and a known sensor baseline moves up by
            // the same amount. With 10000 and 500 stored, a sync of 700 gives 10200 and 700, so a
            // later reading of 10300 adds 100 rather than 300.
            if (syncSteps != 0) {
                int increase = syncSteps - lastStep;
                if (increase > 0) {
                    newStep = syncSteps;
                    if (lastSensor != 0) {
                        newSensor = lastSensor + increase;
                    }
                }

            } else if (sensorSteps != 0) {
                // syncSteps为0,认为sensor传来的步数
                newSensor = sensorSteps;
                // The first reading of a day only sets the baseline. A reading at or below the
                // baseline adds nothing but still becomes the new baseline. With 10000 and 500
                // stored, a reading of 10300 gives 800.
                if (lastSensor != 0 && sensorSteps > lastSensor) {
                    newStep = (int) (lastStep + (sensorSteps - lastSensor));
                }

            }
            // 步数或传感器步数有变化时才保存
            boolean needSave = newStep != cachedSteps || newSensor != lastSensorSteps;
            // needSave is taken before these updates, and cachedSteps never drops, so the saved
            // record can hold a higher total than newStep.
            if (newStep > cachedSteps) {
                cachedSteps = newStep;
            }
            if (newSensor != lastSensorSteps) {
                lastSensorSteps = newSensor;
            }
            if (needSave) {
                publishStepData(cachedSteps, date);
                SpUtils.putString(context, "step_count_info", date + "_" + lastSensorSteps + "_" + cachedSteps);
            }
        }
    }

    public void publishStepData(int steps, String date) {
        // The single shared StepData is overwritten and handed to every listener, so a listener
        // that keeps it sees later values.
        stepData.steps = steps;
        stepData.date = date;
        ArrayList<StepListener> snapshot;
        synchronized (listeners) {
            // Listeners are called on a copy, so they may add or remove listeners during the
            // callback.
            snapshot = new ArrayList<>(listeners);
        }
        Iterator<StepListener> iterator = snapshot.iterator();
        while (iterator.hasNext()) {
            iterator.next().onStepDataChanged(stepData);
        }

        MMKV.defaultMMKV().encode("step_count:" + date, stepData.steps);
    }

    /**
     * 更新从传感器获取的步数
     */
    public int updateFromSensor(Context context, long sensorSteps) {
        // The first reading after midnight starts the new day (a fresh baseline) before it counts.
        String today = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        // While currentDate is still empty, mergeStepCount returns at its empty-date check, so
        // such readings change nothing.
        if (!TextUtils.isEmpty(currentDate) && !today.equals(currentDate)) {
            syncSteps(context, today, 0);
        }
        mergeStepCount(context, currentDate, 0, sensorSteps);
        return cachedSteps;
    }


    public int getStepCount() {
        return stepData.steps;
    }

    public void refreshFromServer(Context context) {
        final String date = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        int currentStep = syncSteps(context, date, 0);
        // The server is called only when today's local total is 0, and the returned walk.count
        // goes through syncSteps, which can only raise the total.
        if (currentStep <= 0) {
            QfqHttpUtil postOf = QfqHttpUtil.postOf(ApiUrls.getHongbaoApiUrl(), "Walk/Index");
            postOf.addParam("time", currentDate);
            postOf.addParam("walkCount", Math.abs(cachedSteps));
            postOf.execute(new QfqHttpUtil.ResponseCallback<JSONObject>(JSONObject.class) {
                @Override
                public void onSuccess(JSONObject responseData) {
                    super.onSuccess(responseData);
                    if (responseData != null) {
                        // 解析上传后服务器返回的步数
                        JSONObject walk = responseData.optJSONObject("walk");
                        if (walk != null) {
                            int count = walk.optInt("count");
                            syncSteps(context, date, count);
                        }
                    }
                }
            });
        }
    }

    public synchronized void addListener(StepListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(listener);
        }

        //如果之前有步数,直接发布
        if (!TextUtils.isEmpty(stepData.date)) {
            listener.onStepDataChanged(stepData);
        }
    }

    public synchronized void removeListener(StepListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            listeners.remove(listener);
        }

    }
}
