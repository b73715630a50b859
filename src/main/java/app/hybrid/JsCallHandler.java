/*
 * Forwards each JavaScript bridge call to analytics, using the call key as the event name and its
 * params, possibly null, as event properties.
 */
package app.hybrid;

import org.json.JSONObject;

import analytics.SensorsTracker;
import app.json.bridge.JsCallListener;

public class JsCallHandler implements JsCallListener {
    @Override
    public void onJsCall(String key, JSONObject params) {
        // the message is built but not used
        new StringBuilder().append("key:").append(key).append(params == null ? "" : " params:" + params.toString())
                .toString();
        SensorsTracker.trackEvent(key, params);
    }
}
