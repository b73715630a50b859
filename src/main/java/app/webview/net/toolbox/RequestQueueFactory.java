/*
 * Builds a RequestQueue backed by an HttpURLConnection transport. For each request, HttpNetwork
 * opens a connection, sends the method, headers and optional body, reads the whole reply into
 * memory, copies its headers, and either returns a ServerResponse or throws one of the
 * QfqVolleyError kinds that RequestQueue turns into a failure result.
 */
package app.webview.net.toolbox;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.webview.net.HttpHeader;
import app.webview.net.Network;
import app.webview.net.RequestQueue;
import lib.core.core.core.http.core.ServerResponse;
import ran9.ys9.ahvhkq.tool.outer.net.QfqClientError;
import ran9.ys9.ahvhkq.tool.outer.net.QfqNoConnectionError;
import ran9.ys9.ahvhkq.tool.outer.net.QfqRequest;
import ran9.ys9.ahvhkq.tool.outer.net.QfqServerError;
import ran9.ys9.ahvhkq.tool.outer.net.QfqTimeoutError;
import ran9.ys9.ahvhkq.tool.outer.net.QfqVolleyError;

public class RequestQueueFactory {

    /**
     * Each call makes a new queue with its own thread pool, so callers share one instead of
     * calling this per request.
     */
    public static RequestQueue createQueue(Context context) {
        return new RequestQueue(new HttpNetwork());
    }

    /**
     * HttpURLConnection transport; it honours the standard http.proxyHost/http.proxyPort
     * settings. A status outside 2xx is a client (4xx) or server error carrying the response.
     */
    static class HttpNetwork implements Network {
        @Override
        public ServerResponse performRequest(QfqRequest<?> request) throws QfqVolleyError {
            long start = System.currentTimeMillis();
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                // Ten seconds each for connecting and for waiting on a read; running out of either
                // raises SocketTimeoutException, mapped below to QfqTimeoutError.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Any method value other than POST is sent as GET.
                connection.setRequestMethod(request.getMethod() == QfqRequest.POST ? "POST" : "GET");
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                byte[] body = request.getBody();
                if (body != null) {
                    connection.setDoOutput(true);
                    // Set after the request's own headers, so it overrides any Content-Type they
                    // carry.
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = connection.getResponseCode();
                // From status 400 up, the reply body is on the error stream, which may be null and
                // then leaves the body empty.
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (in != null) {
                    try (InputStream stream = in) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = stream.read(buffer)) != -1; ) {
                            bytes.write(buffer, 0, n);
                        }
                    }
                }
                List<HttpHeader> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                    // HttpURLConnection lists the status line under a null key; skipping it keeps
                    // only real headers.
                    if (field.getKey() != null) {
                        for (String value : field.getValue()) {
                            headers.add(new HttpHeader(field.getKey(), value));
                        }
                    }
                }
                ServerResponse response = new ServerResponse(status, bytes.toByteArray(), headers, System.currentTimeMillis() - start);
                // A 404 becomes QfqClientError; a 500, and also a 1xx or a 3xx code that reaches
                // here, becomes QfqServerError, both carrying the response built above.
                if (status < 200 || status > 299) {
                    throw status >= 400 && status < 500 ? new QfqClientError(response) : new QfqServerError(response);
                }
                return response;
            } catch (SocketTimeoutException e) {
                throw new QfqTimeoutError();
            } catch (IOException e) {
                throw new QfqNoConnectionError(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
