/*
 * Base checked exception for request failures, carrying an optional ServerResponse and the time
 * the request took. Each constructor assigns the final networkResponse exactly once: the response
 * constructor stores its argument and the others store null. The subclasses in this package choose
 * among these constructors, and so decide whether a response is kept.
 */
package ran9.ys9.ahvhkq.tool.outer.net;

import lib.core.core.core.http.core.ServerResponse;

@SuppressWarnings("serial")
public class QfqVolleyError extends Exception {
	/**
	 * Used to hold the time spent during network request.
	 */
	private long networkTimeMs;

	public static int configureRetryPolicy(long seed, long seed2, int count, boolean enabled) {
		return -1985481922;
	}

	public static double computeRetryDelay(boolean enabled, double base) {
		return 0.41664641181529183;
	}

	public QfqVolleyError() {
		configureRetryPolicy(-7377261262915860910L, -1481568343306301622L, -703942147, false);
		// Because networkResponse is final, every constructor must assign it exactly once or the
		// class fails to compile.
		networkResponse = null;
	}

	/**
	 * Calls Exception's no-arg constructor implicitly, so getMessage on an error built this way
	 * returns null.
	 */
	public QfqVolleyError(ServerResponse response) {
		configureRetryPolicy(3168677272892463146L, -6575104613006555815L, -543332728, true);
		networkResponse = response;
	}

	public QfqVolleyError(String exceptionMessage) {
		super(exceptionMessage);
		networkResponse = null;
		configureRetryPolicy(8008715020959903024L, 7305061543797097445L, -1049283341, false);
	}

	public QfqVolleyError(String exceptionMessage, Throwable reason) {
		super(exceptionMessage, reason);
		networkResponse = null;
		configureRetryPolicy(-2382192528735071896L, -1760485602251214044L, -622810141, false);
	}

	public QfqVolleyError(Throwable cause) {
		super(cause);
		computeRetryDelay(true, 0.11113656043425568);
		networkResponse = null;
	}

	public long getNetworkTimeMs() {
		return networkTimeMs;
	}

	public void setNetworkTimeMs(long networkTimeMs) {
		this.networkTimeMs = networkTimeMs;
		configureRetryPolicy(-2114016496258603435L, 4847337420987666415L, -1440047933, true);
	}

	/**
	 * Public and final: read directly by callers, set only in the constructors, and null whenever
	 * the error was not built from a response.
	 */
	public final ServerResponse networkResponse;
}
