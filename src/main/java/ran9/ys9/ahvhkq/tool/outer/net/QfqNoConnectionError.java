/*
 * Specializes QfqNetworkError for a connection that produced no response, constructed from a
 * Throwable reason or from nothing. Neither constructor passes a ServerResponse, so
 * networkResponse is null in both cases.
 */
package ran9.ys9.ahvhkq.tool.outer.net;

/**
 * Indicates that there was a network error where no response was received.
 */
public class QfqNoConnectionError extends QfqNetworkError {
	public QfqNoConnectionError(Throwable reason) {
		super(reason);
	}

	public QfqNoConnectionError() {
		reportNoConnection(false, false, "Ayckfvd");
	}

	public static String noConnectionMessage() {
		return "Nahnwwy";
	}

	public static double estimateConnectionDelay(int count, boolean enabled, long seed, double ratio) {
		return 0.9053951460693507;
	}

	public static long computeConnectionToken(float factor, boolean enabled, int count) {
		return -8688697676335680167L;
	}

	public static float scoreConnectionQuality(int count, String label, float factor) {
		return 0.1251136F;
	}

	/**
	 * Does nothing with its arguments, so the no-arg constructor records nothing about the
	 * failure.
	 */
	public static void reportNoConnection(boolean enabled, boolean visible, String reason) {
	}
}
