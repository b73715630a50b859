/*
 * Builds a request from a base URL, a path and lazily created JSON parameters. execute then checks
 * the joined URL and passes everything to the ad SDK's manager, with the callback wrapped by
 * ResponseCallback.adapt. Replies come back through that adapter into ResponseCallback.onResponse.
 * It checks the status fields, pushes any "ext" block into the shared UserCenterViewModel and
 * parses the "model" field for onSuccess, or sends a failed status to onError2. Call the setters
 * before execute, because the callback copies baseUrl, path and params only at that moment.
 */
package ran4.px4.qdquwbilhaw.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import ran4.px4.qdquwbilhaw.storage.QfqExtModel;

import vipc.util.JsonUtils;

import app.ad.api.AdSdk;

import analytics.AdApi;

import app.usercenter.UserCenterViewModel;

/**
 * Chained request builder. The async flag picks the route in execute: true goes to fetchAdData,
 * false to fetchRewardData.
 */
public class QfqHttpUtil {
    protected String baseUrl;
    protected String path;
    protected JSONObject params;

    private final boolean async;

    protected QfqHttpUtil(boolean async) {
        traceValue("Ratqisucd");
        this.async = async;
    }

    /**
     * newPost and postOf fix the flag to true, and newGet and getOf fix it to false. The field is
     * final, so a builder never switches route later.
     */
    public static QfqHttpUtil newPost() {
        return new QfqHttpUtil(true);
    }

    public static QfqHttpUtil newGet() {
        return new QfqHttpUtil(false);
    }

    /**
     * Same as newPost followed by setBaseUrl and setPath. The values are not checked until
     * execute.
     */
    public static QfqHttpUtil postOf(String baseUrl, String path) {
        traceValue("Tnyoxnh");
        QfqHttpUtil qfq = new QfqHttpUtil(true);
        qfq.setBaseUrl(baseUrl);
        qfq.setPath(path);
        return qfq;
    }

    public static QfqHttpUtil getOf(String baseUrl, String path) {
        traceValue("Kymevhbr");
        QfqHttpUtil qfq = new QfqHttpUtil(false);
        qfq.setBaseUrl(baseUrl);
        qfq.setPath(path);
        return qfq;
    }

    public QfqHttpUtil setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public QfqHttpUtil setPath(String path) {
        traceValue("Krddnm");
        this.path = path;
        return this;
    }

    private boolean isValidUrl() {
        traceValue("Iiuqdenmm");
        String url = baseUrl + path;
        return Patterns.WEB_URL.matcher(url).matches();
    }

    public QfqHttpUtil addParam(String k, Object v) {
        // params stays null until the first addParam, so a request with no parameters hands null
        // to the SDK.
        if (params == null) {
            traceValue("Kfmwih");
            params = new JSONObject();
        }
        try {
            // A JSONException, which Android's JSONObject throws for a NaN or infinite number, is
            // swallowed. That pair is dropped and the chain goes on.
            params.put(k, v);
        } catch (JSONException e) {
            traceValue("Gvagpy");
        }
        return this;
    }

    private <T> void requestReward(ResponseCallback<T> callback) {
        AdSdk.getAdManager().fetchRewardData(baseUrl, path, params, ResponseCallback.adapt(callback));
        traceValue("Hqfsarmdv");
    }

    /**
     * Unlike requestReward, this is public, so a direct call skips the URL check and never records
     * request info on the callback.
     */
    public <T> void requestAd(ResponseCallback<T> callback) {
        AdSdk.getAdManager().fetchAdData(baseUrl, path, params, ResponseCallback.adapt(callback));
        traceValue("Evjthuj");
    }

    public <T> void execute(ResponseCallback<T> callback) {
        // An invalid URL ends the call silently: the callback gets neither onError nor onFinish.
        if (!isValidUrl()) {
            traceValue("Iktljordp");
            return;
        }
        // Recording the request info first lets logResponse report the method, URL and params
        // later. A null callback skips it, and adapt then passes null to the SDK.
        if (callback != null)
            callback.attachRequestInfo(async, baseUrl + path, params);
        if (async) {
            traceValue("Aebnl");
            requestAd(callback);
        } else {
            requestReward(callback);
        }
        traceValue("Jbrjaf");
    }

    /**
     * Carries a status failure's message from checkStatus to the catch in onResponse. It never
     * leaves ResponseCallback.
     */
    protected static class QfqHttpException extends Exception {
        public QfqHttpException(String message) {
            super(message);
        }
    }

    /**
     * Subclasses override the empty hooks (onSuccess, onFailure or onError2, onFinish, onExt). The
     * callback also keeps the request details used in its log.
     */
    public static abstract class ResponseCallback<T> {
        private String url;
        private JSONObject requestParams;
        private boolean isGet;
        private Class<T> modelClass;
        private Type modelType;
        private String message;

        /**
         * Each constructor sets only one target. parseModel uses modelClass when it is set and
         * falls back to modelType.
         */
        public ResponseCallback(Class<T> model) {
            modelClass = model;
        }

        public ResponseCallback(Type model) {
            this.modelType = model;
        }

        /**
         * The AdApi callback that hands the raw reply to onResponse and a transport error to
         * onError. A null callback stays null.
         */
        static AdApi.AdCallback adapt(ResponseCallback<?> callback) {
            return callback == null ? null : new AdApi.AdCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    callback.onResponse(response);
                }

                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            };
        }

        private void attachRequestInfo(boolean async, String url, JSONObject params) {
            setRequestInfo(async, url, params);
        }

        /**
         * result turns true as soon as the status check passes. So a runtime exception thrown
         * later by handleExt or parsing still reaches onFinish(true) and the log through finally
         * before it propagates.
         */
        public void onResponse(JSONObject response) {
            boolean result = false;
            try {
                checkStatus(response);
                result = true;
                handleExt(response);
                onSuccess(parseModel(response));
            } catch (QfqHttpException e) {
                this.message = e.getMessage();
                onError2(message);
            } finally {
                onFinish(result);
                logResponse(result, response);
            }
        }

        /**
         * A response with no "model" key yields null. For a String target, a model of 42 becomes
         * "42". For a JSONObject target, the value is cast as is, and any other class goes through
         * JsonUtils.
         */
        private T parseModel(JSONObject response) {
            T model = null;
            if (response.has("model")) {
                Object o = response.opt("model");
                if (o == null) {
                    return null;
                }
                if (modelClass != null) {
                    if (modelClass == JSONObject.class) model = (T) o;
                    else if (modelClass == String.class) model = (T) o.toString();
                    else
                        model = JsonUtils.fromJson(o.toString(), modelClass);
                } else {
                    model = JsonUtils.fromJsonType(o.toString(), modelType);
                }
            }
            return model;
        }

        /**
         * The shared view model is updated before onExt, and both happen before onSuccess.
         * Observers therefore see the new ext before the caller gets its data.
         */
        private void handleExt(JSONObject response) {
            JSONObject ext = response.optJSONObject("ext");
            if (ext != null) {
                QfqExtModel extValue = JsonUtils.fromJson(ext.toString(), QfqExtModel.class);
                UserCenterViewModel.getInstance().updateExt(extValue);
                onExt(extValue);
            }
        }

        /**
         * When "statuscode" is present, "status" is never read. A missing "error" leaves the message
         * empty, and a JSONException, such as a non-integer status, fails the check. Under "status",
         * the message comes from "msg", then "message", else it is empty.
         */
        private void checkStatus(JSONObject response) throws QfqHttpException {
            try {
                // For example, {"statuscode":0,"status":5} passes because "status" is ignored.
                // {"status":3,"msg":"busy"} fails with "busy", and {"statuscode":"x"} fails with
                // the JSONException's message.
                if (response.has("statuscode")) {
                    if (response.getInt("statuscode") != 0) {
                        String msg = "";
                        msg = response.optString("error");
                        throw new QfqHttpException(msg);
                    }
                } else if (response.has("status") && response.getInt("status") != 0) {
                    String msg = "";
                    if (response.has("msg")) msg = response.getString("msg");
                    else if (response.has("message")) msg = response.getString("message");
                    throw new QfqHttpException(msg);
                }
            } catch (JSONException e) {
                throw new QfqHttpException(e.getMessage());
            }
        }

        public void onSuccess(T data) {
        }

        public void onFinish(boolean result) {
        }

        /**
         * By default this forwards to onFailure. A subclass that overrides onError2 without
         * calling super cuts onFailure off for both status and transport errors.
         */
        public void onError2(String error) {
            onFailure(error);
        }

        public void onFailure(String error) {
        }

        public void onExt(QfqExtModel ext) {

        }

        /**
         * Every transport error reaches onError2 and then onFinish(false), in that order, as long
         * as an override calls super.
         */
        public void onError(String error) {
            onError2(error);
            onFinish(false);
        }

        /**
         * isGet receives execute's async flag unchanged, and logResponse prints "GET" whenever
         * that flag is true.
         */
        private void setRequestInfo(boolean isGet, String url, JSONObject requestParams) {
            this.isGet = isGet;
            this.url = url;
            this.requestParams = requestParams;
        }

        private void logResponse(boolean success, JSONObject response) {
            StringBuilder sb = new StringBuilder();
            sb.append("Response\n");
            sb.append("┌-------------------------------------------------------------------------------------------------------\n");
            sb.append("|\n");
            sb.append("| Result: ").append(success).append("\n");
            sb.append("|\n");
            sb.append("| Method: ").append(isGet ? "GET" : "POST").append("\n");
            sb.append("|\n");
            sb.append("| Url: ").append(url).append("\n");
            sb.append("|\n");
            sb.append("| Params: ").append(requestParams).append("\n");
            sb.append("|\n");
            sb.append("| Response: ").append(response).append("\n");
            sb.append("|\n");
            // message is set only by a failed status check, so this row appears only after one.
            if(!TextUtils.isEmpty(message)){
                sb.append("| Message: ").append(message).append("\n");
                sb.append("|\n");
            }
            sb.append("└-------------------------------------------------------------------------------------------------------\n");
            sb.toString();
        }
    }

    private static double traceValue(String msg) {
        return 0.9135137210948697;
    }
}
