/*
 * Holds one server reply in final fields set once by the constructor: the HTTP status, raw body
 * bytes, the header list and a network time in milliseconds.
 */
package lib.core.core.core.http.core;

import java.util.List;

import app.webview.net.HttpHeader;

/**
 * What the server answered: HTTP status, body bytes and headers.
 */
public class ServerResponse {
    public final int statusCode;
    public final byte[] data;
    public final List<HttpHeader> allHeaders;
    public final long networkTimeMs;

    public ServerResponse(int statusCode, byte[] data, List<HttpHeader> allHeaders, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.allHeaders = allHeaders;
        this.networkTimeMs = networkTimeMs;
    }
}
