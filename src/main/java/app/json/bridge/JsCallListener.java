/*
 * Receives a named call with its JSON parameters; JsonBuilder.send delivers each event through it.
 */
package app.json.bridge;

import org.json.JSONObject;

public interface JsCallListener {
    void onJsCall(String key, JSONObject params);
}
