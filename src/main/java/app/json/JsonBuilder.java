/*
 * Builds an event by chaining put calls on a fresh instance, then hands it to one static listener
 * shared by all builders. When no listener is set, send drops the event.
 */
package app.json;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.bridge.JsCallListener;

/**
 * An analytics event: a name and a JSON object of properties, handed to the listener on send().
 */
public class JsonBuilder {
    /**
     * volatile so that a listener set on one thread is seen by send on another. send copies it
     * into a local once, so a concurrent change cannot null it between the check and the call.
     */
    private static volatile JsCallListener listener;

    private final String eventName;
    private final JSONObject json = new JSONObject();

    private JsonBuilder(String eventName) {
        this.eventName = eventName;
    }

    public static void setListener(JsCallListener l) {
        listener = l;
    }

    public static JsonBuilder create(String eventName) {
        return new JsonBuilder(eventName);
    }

    public JsonBuilder put(String key, Object value) {
        // A value JSONObject rejects, such as a non-finite number, is skipped and the chain goes
        // on.
        try {
            json.put(key, value);
        } catch (JSONException ignore) {
        }
        return this;
    }

    public void send() {
        JsCallListener l = listener;
        if (l != null) {
            l.onJsCall(eventName, json);
        }
    }
}
