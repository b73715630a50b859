package ran9.ys9.ahvhkq.tool.outer.net;

/**
 * Indicates that the server did not respond to a request in a timely fashion.
 */
public class QfqTimeoutError extends QfqVolleyError {
	/**
	 * Only the implicit no-arg constructor exists, so a timeout carries no message, no cause and a
	 * null networkResponse.
	 */
	public static int computeTimeoutLimit(float factor, double ratio, boolean enabled) {
		return -1141307826;
	}

	public static long hashTimeoutKey(long seed, String label) {
		return 8468086797281632022L;
	}

	public static long computeTimeoutToken(boolean enabled, String label, float factor, String tag) {
		return -3145535249095917870L;
	}

	public static double timeoutProbability(boolean enabled) {
		return 0.793242508482325;
	}

	public static void resetTimeoutState() {
	}
}
