/*
 * Wraps a JSON POST or GET for the RequestQueue: the queue's worker thread calls getBody and
 * parseNetworkResponse, then on the main thread deliverResponse passes the parsed object to the
 * listener, while errors go to the error listener given to the superclass.
 */
package app.webview.net.toolbox;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import app.webview.net.NetResponse;
import lib.core.core.core.http.core.ServerResponse;
import ran9.ys9.ahvhkq.tool.outer.net.QfqParseError;
import ran9.ys9.ahvhkq.tool.outer.net.QfqRequest;

/**
 * A JSON request: POST with the object as its body, or GET when there is none. The answer must be
 * a JSON object.
 */
public class JsonApiRequest extends QfqRequest<JSONObject> {
    private final JSONObject body;
    private final NetResponse.ResponseListener<JSONObject> listener;

    public JsonApiRequest(String url, JSONObject body, NetResponse.ResponseListener<JSONObject> listener, NetResponse.ErrorListener errorListener) {
        super(body == null ? GET : POST, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public NetResponse<JSONObject> parseNetworkResponse(ServerResponse response) {
        // The whole body is decoded as UTF-8; a JSON array, plain text or an empty body cannot
        // form a JSONObject and becomes a QfqParseError holding the response.
        try {
            return NetResponse.success(new JSONObject(new String(response.data, StandardCharsets.UTF_8)), null);
        } catch (JSONException e) {
            return NetResponse.failure(new QfqParseError(response));
        }
    }

    @Override
    public void deliverResponse(JSONObject response) {
        // A null listener makes success a no-op.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
