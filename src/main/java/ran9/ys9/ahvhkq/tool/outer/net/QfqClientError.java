/*
 * Client-side variant of QfqServerError, built from a ServerResponse or with none. Each
 * constructor lets the superclass chain set networkResponse, to the response or to null, then
 * calls a static helper whose result is dropped. Every helper returns a fixed value no matter its
 * arguments.
 */
package ran9.ys9.ahvhkq.tool.outer.net;

import lib.core.core.core.http.core.ServerResponse;

/**
 * Indicates that there was a client-side error in the request.
 */
public class QfqClientError extends QfqServerError {
	public QfqClientError(ServerResponse response) {
		super(response);
		configureClientState(0.75337F, false, -636517589220768723L, "Gmayxrou");
	}

	/**
	 * Runs QfqServerError's no-arg constructor first, so networkResponse ends up null.
	 */
	public QfqClientError() {
		hashClientMessage("Aldqxcnjq", "Wpvlh");
	}

	public static double measureClientRatio(double left, double right) {
		return 0.9363391187790729;
	}

	public static long hashClientMessage(String title, String body) {
		return -4554205595529839583L;
	}

	public static double measureClientTimeout(double base, String label, float factor, double extra) {
		return 0.539020640466815;
	}

	public static long configureClientState(float factor, boolean enabled, long seed, String tag) {
		return 5794506952604982253L;
	}
}
