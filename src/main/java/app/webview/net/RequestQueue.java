/*
 * Each queue owns its own four-thread pool, so up to four requests run at once and the rest wait;
 * answers arrive in the order the requests finish, not the order they were added.
 */
package app.webview.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.core.core.core.http.core.ServerResponse;
import ran9.ys9.ahvhkq.tool.outer.net.QfqRequest;
import ran9.ys9.ahvhkq.tool.outer.net.QfqVolleyError;

/**
 * Runs each added request on a worker thread through the Network and hands the parsed answer or
 * the error to the request on the main thread.
 */
public class RequestQueue {
    private final Network network;
    /**
     * Daemon threads do not keep the process alive and need no shutdown.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "QfqRequestQueue");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public RequestQueue(Network network) {
        this.network = network;
    }

    public <T> QfqRequest<T> add(QfqRequest<T> request) {
        executor.execute(() -> {
            NetResponse<T> response;
            try {
                ServerResponse serverResponse = network.performRequest(request);
                response = request.parseNetworkResponse(serverResponse);
            } catch (QfqVolleyError error) {
                response = NetResponse.failure(error);
            }
            // response is assigned in two branches, so it is copied into a final local that the
            // lambda can capture.
            NetResponse<T> result = response;
            delivery.post(() -> {
                if (result.isSuccess()) {
                    request.deliverResponse(result.result);
                } else {
                    request.deliverError(result.error);
                }
            });
        });
        return request;
    }
}
