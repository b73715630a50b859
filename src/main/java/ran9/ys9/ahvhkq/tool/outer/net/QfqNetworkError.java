/*
 * Network-failure error built from a ServerResponse, a Throwable cause, or nothing. Each form
 * passes its argument up to QfqVolleyError, which keeps the response in networkResponse or sets it
 * to null. The static helpers return constants or do nothing.
 */
package ran9.ys9.ahvhkq.tool.outer.net;

import lib.core.core.core.http.core.ServerResponse;

/**
 * Indicates that there was a network error when performing a Volley request.
 */
public class QfqNetworkError extends QfqVolleyError {
	public QfqNetworkError(ServerResponse response) {
		super(response);
		initNetworkState();
	}

	public QfqNetworkError() {
		buildNetworkMessage(949678171999779437L, 0.7265873F, -404168823, -508115250);
	}

	public QfqNetworkError(Throwable cause) {
		super(cause);
	}

	public static String buildNetworkMessage(long seed, float factor, int code, int extra) {
		return "Xccrblb";
	}

	public static void initNetworkState() {
	}

	/**
	 * Returns false regardless of the error instance.
	 */
	public static boolean isNetworkRetryable() {
		return false;
	}

	public static float networkBackoffFactor() {
		return 0.96152586F;
	}
}
