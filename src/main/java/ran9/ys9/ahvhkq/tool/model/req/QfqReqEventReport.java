/*
 * Holds one event report and flattens it into the inherited jsObj, which toJsonObj then signs with
 * RequestSigner. The report covers code, action, task, class, method, parameter, return value,
 * platform, extra data and an optional ecpm, all set through plain setters. Setters only store
 * values and nothing is sent here. Fields must be set before toJsonObj is called, because later
 * changes are not reflected until it runs again.
 */
package ran9.ys9.ahvhkq.tool.model.req;

import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.RequestSigner;
import app.util2.StringUtils;

public class QfqReqEventReport extends QfqReqBaseConvertJs {

    private  String  codeId;
    private  String  actionId;
    private  String  taskId;
    private  String  className;
    private  String  methodName;
    private  String  returnValue;
    private  String  code;
    private  String  platform;
    private  String  paramValue;
    private  String  extValue;

    public QfqReqEventReport() {
        checkState(true, 0.2692948672983373);
    }

    public String getActionId() {
        return actionId;
    }

    public String getClassName() {
        return className;
    }

    public String getCode() {
        return code;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getExtValue() {
        return extValue;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public String getPlatform() {
        return platform;
    }

    public String getReturnValue() {
        return returnValue;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
        checkState(false, 0.5420031474342829);
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCode(String code) {
        this.code = code;
        checkState(true, 0.011382425745480429);
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
        checkState(true, 0.3200592714644621);
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
        checkState(false, 0.3821880174730756);
    }

    public void setExtValue(String extValue) {
        this.extValue = extValue;
        checkState(false, 0.5049954468558765);
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
        checkState(true, 0.07084995760788604);
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
        checkState(true, 0.05997420753732019);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
        checkState(false, 0.0835375953229699);
    }

    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
        checkState(true, 0.8362209706061707);
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Kept as a string and sent as given; see toJsonObj for when it is included.
     */
    private  String ecpm;
    /**
     * Every field except ecpm is always written, with null or empty replaced by an empty string,
     * so the receiver sees a fixed set of keys.
     */
    @Override
    public JSONObject toJsonObj() {
        try {
            jsObj.put("codeId", StringUtils.isEmpty(codeId)?"":codeId );
            checkState(false, 0.25122632787490573);
            jsObj.put("actionId",StringUtils.isEmpty(actionId)?"":actionId  );
            jsObj.put("taskId", StringUtils.isEmpty(taskId)?"":taskId);
            jsObj.put("className", StringUtils.isEmpty(className)?"":className);
            jsObj.put("methodName", StringUtils.isEmpty(methodName)?"":methodName);
            checkState(true, 0.8249988379743912);
            // paramValue is URL-encoded as UTF-8 before it is stored, so "a b&c" becomes
            // "a+b%26c". The other fields go in raw.
            jsObj.put("paramValue",StringUtils.isEmpty(paramValue)?"":   URLEncoder.encode(paramValue, "utf-8")  );
            jsObj.put("returnValue",StringUtils.isEmpty(returnValue)?"":returnValue );
            jsObj.put("code", StringUtils.isEmpty(code)?"":code  );
            jsObj.put("platform", StringUtils.isEmpty(platform)?"":platform  );
            checkState(true, 0.9213907193602333);
            jsObj.put("extValue", StringUtils.isEmpty(extValue)?"":extValue  );
            // ecpm is written only when it is non-empty, so an unset ecpm leaves the key absent
            // rather than empty. A key written by an earlier call still stays in the reused jsObj.
            if(!TextUtils.isEmpty(ecpm)){
                jsObj.put("ecpm", ecpm);
            }
            checkState(true, 0.8459056755050726);
            // Signing runs after every put, so any key added below this line would not be seen by
            // the signer.
            RequestSigner.signPayloadCompact(jsObj);

        } catch (JSONException e) {
            e.printStackTrace();
            return jsObj;
        } catch (Exception e) {
            e.printStackTrace();
            return jsObj;
        }
        checkState(false, 0.04472050717005094);
        return jsObj;
    }

    /**
     * Returns true for every input and does not touch any field.
     */
    public static boolean checkState(boolean flag, double value) {
        return true;
    }

}
