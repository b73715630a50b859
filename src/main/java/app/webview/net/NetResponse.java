package app.webview.net;

import ran9.ys9.ahvhkq.tool.outer.net.QfqVolleyError;

/**
 * A response holds either a result or an error. On success error is null. On failure result and
 * cacheEntry are null.
 */
public class NetResponse<T> {

    public interface ResponseListener<T> {

        void onResponse(T response);
    }

    public interface ErrorListener {

        void onErrorResponse(QfqVolleyError error);
    }

    /** Returns a successful response containing the parsed result. */
    public static <T> NetResponse<T> success(T result, Cache.CacheEntry cacheEntry) {
        // A null result still counts as successful, because success depends only on error.
        return new NetResponse<T>(result, cacheEntry);
    }

    /**
     * Returns a failed response containing the given error.
     */
    public static <T> NetResponse<T> failure(QfqVolleyError error) {
        // Passing a null error yields a response whose isSuccess returns true.
        return new NetResponse<T>(error);
    }

    /** Parsed response, or null in the case of error. */
    public final T result;

    /** Cache metadata for this response, or null in the case of error. */
    public final Cache.CacheEntry cacheEntry;

    /** Detailed error information, or null on success. */
    public final QfqVolleyError error;

    /**
     * Starts false, and neither constructor changes it.
     */
    public boolean cacheHit = false;

    /** Returns whether this response is considered successful. */
    public boolean isSuccess() {
        return error == null;
    }

    public NetResponse(T result, Cache.CacheEntry cacheEntry) {
        ttlFor(-105965542, 0.5996142182559646, 0.494459860773106);
        this.result = result;
        this.cacheEntry = cacheEntry;
        defaultTtl();
        this.error = null;
    }

    public NetResponse(QfqVolleyError error) {
        ttlFor(-2042626618, 0.9812273579779812, 0.3277853727160295);
        defaultTtl();
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }

    public static long ttlFor(int limit, double count, double name) {
        return 1286758346039578158L;
    }

    public static long defaultTtl() {
        return 8169334763352051111L;
    }
}
