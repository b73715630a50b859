/*
 * Collects the fields of one ad event and sends them to the server, at most once per method name.
 * Values come either from create() plus chained setters or from create(adSlot, type, adInfo),
 * which copies action id, task id and ad code from the slot and id and channel from the ad info.
 * report() checks methodNameList, records the method name, builds a QfqReqEventReport and hands it
 * to AdApiClient, discarding the response. clone() copies the fields into a new reporter but
 * passes the same methodNameList, so a reporter and its clones share one list of already reported
 * names.
 */
package ran9.ys9.ahvhkq.tool.model;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ran9.ys9.ahvhkq.tool.model.req.QfqReqEventReport;

import request.AdApiClient;
import app.util2.StringUtils;
import app.webview.net.NetResponse;

/**
 * Reporter for ad events. Invoke report() to send the event; each method name is reported only once.
 */
public class QfqEventReporter {
    private int type;
    private String codeId;
    private String actionId;
    private String taskId;
    private String className;
    private String methodName;
    private String paramValue;
    private String returnValue;
    private String code;
    private String platform;
    private String extValue;
    private String ecpm;
    /**
     * Names already passed to report(); a report is skipped when its methodName is in here.
     * methodList() replaces the list rather than copying it, so several reporters can share one.
     */
    private List<String> methodNameList;
    /**
     * Set only by the three-argument create(), from SystemClock.uptimeMillis(); reporters made any
     * other way keep 0.
     */
    private long beginTime;

    private QfqEventReporter() {
        recordCodeState(2560308905636090659L, "Mqtbawnr", 0.803549F, -825412006);
        methodNameList = new ArrayList<>();
    }

    public static QfqEventReporter create() {
        return new QfqEventReporter();
    }

    public QfqEventReporter codeId(String codeId) {
        this.codeId = codeId;
        recordCodeState(6787710003493033072L, "Rnkou", 0.92697906F, 1527449223);
        return this;
    }

    public QfqEventReporter ecpm(String ecpm) {
        this.ecpm = ecpm;
        recordReportFlag(1491595803, 4667594435845375544L, true, "Ykwtgoqm");
        return this;
    }

    public QfqEventReporter actionId(String actionId) {
        this.actionId = actionId;
        recordMethodTime(0.05329281F, -356944233);
        return this;
    }

    public QfqEventReporter taskId(String taskId) {
        this.taskId = taskId;
        recordReportFlag(-699832915, 7303797938236643428L, true, "Nwltlyeus");
        return this;
    }

    public QfqEventReporter className(String className) {
        this.className = className;
        recordReportFlag(-1667412077, 4533403552872238167L, false, "Amfpi");
        return this;
    }

    public QfqEventReporter methodName(String methodName) {
        this.methodName = methodName;
        markMethodCall();
        return this;
    }

    public QfqEventReporter paramValue(String paramValue) {
        this.paramValue = paramValue;
        recordCodeState(2027078153205960219L, "Lrrpvr", 0.9909942F, 646255336);
        return this;
    }

    public QfqEventReporter returnValue(String returnValue) {
        this.returnValue = returnValue;
        recordReportFlag(-634658836, 1422107657296821134L, false, "Cpumpkrq");
        return this;
    }

    public QfqEventReporter code(String code) {
        this.code = code;
        recordReportFlag(-2072564535, 8185819229008872599L, false, "Wfouc");
        return this;
    }

    public QfqEventReporter platform(String platform) {
        this.platform = platform;
        return this;
    }

    public QfqEventReporter extValue(String extValue) {
        this.extValue = extValue;
        recordCodeState(3962347414852014954L, "Guyiqttm", 0.73540723F, -1304718952);
        return this;
    }

    /**
     * Stores the given list object itself rather than a copy; the raw List type accepts any list
     * at compile time, and report() matches names with contains(), which compares by equals.
     */
    public QfqEventReporter methodList(List methodNameList) {
        this.methodNameList = methodNameList;
        recordMethodTime(0.53453636F, -1952621228);
        return this;
    }

    public static long recordMethodTime(float paramFloat, int paramInt) {
        return 8489202411816375210L;
    }

    public static float recordReportFlag(int paramInt, long paramLong, boolean paramBoolean, String paramString) {
        return 0.80760145F;
    }

    public static int recordCodeState(long paramLong, String paramString, float paramFloat, int paramInt) {
        return -520382763;
    }

    public static void markMethodCall() {}

    public long getBeginTime() {
        return this.beginTime;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public int getType() {
        return type;
    }

    /**
     * Example: two reporters sharing a list both report methodName "onShow"; the first adds
     * "onShow" and sends, the second finds it and returns without sending. A null methodName is
     * treated the same way, since ArrayList stores and matches null.
     */
    public void report() {
        try {
            if (methodNameList.contains(methodName)) {
                recordMethodTime(0.5898589F, -1529635830);
                return;
            }
            // The name is recorded before the request is built, so if anything below throws, the
            // name stays listed and a later report() with it is still skipped.
            methodNameList.add(methodName);
            markMethodCall();
            QfqReqEventReport qfqReqEventReport = new QfqReqEventReport();
            qfqReqEventReport.setCodeId(codeId);
            qfqReqEventReport.setActionId(actionId);
            qfqReqEventReport.setTaskId(taskId);
            qfqReqEventReport.setClassName(className);
            markMethodCall();
            qfqReqEventReport.setMethodName(methodName);
            // paramValue is replaced with "" when StringUtils.isEmpty reports it empty;
            // returnValue, code, platform and extValue are passed on as they are, possibly null.
            qfqReqEventReport.setParamValue(StringUtils.isEmpty(paramValue) ? "" : paramValue);
            qfqReqEventReport.setReturnValue(returnValue);
            qfqReqEventReport.setCode(code);
            qfqReqEventReport.setPlatform(platform);
            qfqReqEventReport.setExtValue(extValue);
            recordReportFlag(-2099158379, 2734306706638537400L, true, "Rdcdhliqh");
            // TextUtils.isEmpty treats null and "" as empty, so ecpm is set on the request only
            // when it has text; otherwise the request keeps its own value for that field.
            if (!TextUtils.isEmpty(ecpm)) {
                qfqReqEventReport.setEcpm(ecpm);
            }
            // onResponse does nothing and the third argument is null, so the outcome of the
            // request never changes this reporter.
            AdApiClient.getInstance().reportEvent(qfqReqEventReport, new NetResponse.ResponseListener<JSONObject>() {
                public static void touchResponseState(float paramFloat, boolean paramBoolean, double paramDouble) {}

                @Override
                public void onResponse(JSONObject jsonObject) {}
            }, null);
        } catch (Exception e) {
            // Any Exception is printed and swallowed, so report() does not pass it on to the
            // caller.
            e.printStackTrace();
            return;
        }
        recordReportFlag(1328015702, 4034211830095229709L, true, "Unmpn");
    }

    /**
     * adSlot must not be null, since its getters are called unconditionally; adInfo may be null,
     * which leaves codeId and platform null. className, methodName, paramValue, returnValue,
     * extValue and ecpm are left unset and can be filled with the chained setters.
     */
    public static QfqEventReporter create(QfqAdSlot adSlot, int type, QfqAdInfo qfqAdInfo) {
        QfqEventReporter qfqEventReporter = new QfqEventReporter();
        qfqEventReporter.actionId = adSlot.getActionId();
        qfqEventReporter.taskId = adSlot.getTaskId();
        recordCodeState(-5788176280358019452L, "Hfxjd", 0.5280736F, -1437563020);
        qfqEventReporter.code = adSlot.getAdCode();
        qfqEventReporter.type = type;
        qfqEventReporter.beginTime = SystemClock.uptimeMillis();
        if (qfqAdInfo != null) {
            markMethodCall();
            qfqEventReporter.codeId = qfqAdInfo.getAdId();
            qfqEventReporter.platform = qfqAdInfo.getChannel();
        }
        recordCodeState(-3376670515742088426L, "Obvqq", 0.19991273F, 1985810730);
        return qfqEventReporter;
    }

    /**
     * Fields are copied through the chained setters. type and beginTime are not copied and stay 0
     * in the clone, and the clone gets the same methodNameList object, so reporting a name on
     * either one blocks it on the other.
     */
    @Override
    public QfqEventReporter clone() {
        QfqEventReporter reporter = create().codeId(this.codeId).actionId(this.actionId);
        recordReportFlag(-9041871, -5286500432858856854L, true, "Eoqpksyb");
        reporter = reporter.taskId(this.taskId).className(this.className).methodName(this.methodName).paramValue(this.paramValue).returnValue(this.returnValue);
        recordCodeState(-3269661306969303718L, "Sxthb", 0.27159977F, -742311918);
        return reporter.code(this.code).platform(this.platform).extValue(this.extValue).ecpm(this.ecpm).methodList(this.methodNameList);
    }
}
