/*
 * Error for a server response that could not be parsed. Its three constructors map onto
 * QfqVolleyError's response, no-arg and cause forms, so networkResponse is the given response or
 * null. Its static helpers return fixed numbers.
 */
package ran9.ys9.ahvhkq.tool.outer.net;

import lib.core.core.core.http.core.ServerResponse;

/**
 * Indicates that the server's response could not be parsed.
 */
public class QfqParseError extends QfqVolleyError {
	public QfqParseError(ServerResponse response) {
		super(response);
	}

	public QfqParseError() {
	}

	public QfqParseError(Throwable cause) {
		super(cause);
		parseErrorWeight("Cxupsyk");
	}

	public static float parseErrorWeight(String label) {
		return 0.43509954F;
	}

	public static long parseErrorCode() {
		return 4112302021390605104L;
	}

	public static float measureParseFailure(String label, long seed) {
		return 0.0013622046F;
	}
}
