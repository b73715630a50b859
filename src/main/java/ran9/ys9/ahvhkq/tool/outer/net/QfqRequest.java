package ran9.ys9.ahvhkq.tool.outer.net;

import java.util.Collections;
import java.util.Map;

import app.webview.net.NetResponse;
import lib.core.core.core.http.core.ServerResponse;

/**
 * One request for the RequestQueue: method, URL, body, and how its answer is parsed and handed on.
 */
public abstract class QfqRequest<T> {
    public static final int GET = 0;
    public static final int POST = 1;

    private final int method;
    private final String url;
    private final NetResponse.ErrorListener errorListener;
    private String cacheKey;

    public QfqRequest(int method, String url, NetResponse.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getCacheKey() {
        return cacheKey != null ? cacheKey : url;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** The body to send, or null for none. */
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public abstract NetResponse<T> parseNetworkResponse(ServerResponse response);

    public abstract void deliverResponse(T response);

    /** A request made without an error listener drops its errors. */
    public void deliverError(QfqVolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
