/*
 * Keeps one shared list of string-keyed callbacks and delivers results to them. dispatchResult
 * calls the first entry whose key matches exactly, notifyBackground calls every entry whose key
 * starts with the background prefix, and removal drops every match. The delayed variants post the
 * same work one second later through an Android Handler, so they need a thread with a Looper.
 */
package app.ad.loader;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AdListenerRegistry {
    /**
     * Entries keep insertion order, and the same key may be registered more than once.
     */
    public List<ListenerEntry> listeners;
    public MessageHandler handler;
    public static final AdListenerRegistry INSTANCE = new AdListenerRegistry();

    public static AdListenerRegistry getInstance() {
        return INSTANCE;
    }

    public AdListenerRegistry() {
        listeners = Collections.synchronizedList(new ArrayList<AdListenerRegistry.ListenerEntry>());
    }

    public synchronized void addListener(String key, AdCallback callback) {
        // Null or empty keys and null callbacks are dropped silently, so every stored key is
        // non-null. The equals calls below rely on this.
        if (key == null || key.equals("") || callback == null) {
            return;
        }
        ListenerEntry entry = new ListenerEntry(key, callback);
        listeners.add(entry);
    }

    public synchronized void removeListener(String key) {
        Iterator<ListenerEntry> iter = listeners.iterator();
        while (iter.hasNext()) {
            ListenerEntry e = iter.next();
            if (e.getKey().equals(key)) {
                iter.remove();
            }
        }
    }

    public synchronized void notifyBackground() {
        for (ListenerEntry e : listeners) {
            // This is a prefix match, not an equality check, so any key that begins with this text
            // receives a null result.
            if (e.getKey().startsWith("NOTIFICATION_QFQ_IN_BACKGROUND")) {
                e.getCallback().onResult(null);
            }
        }
    }

    public synchronized void dispatchResult(String key, String result) {
        for (ListenerEntry e : listeners) {
            if (e.getKey().equals(key)) {
                e.getCallback().onResult(result);
                // Only the first entry with this key is called; later duplicates registered under
                // the same key get nothing.
                break;
            }
        }
    }

    public void dispatchResultDelayed(final String key, final String result) {
        // A Handler built with no arguments binds to the calling thread's Looper and throws if
        // that thread has none.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dispatchResult(key, result);
            }
        }, 1000L);
    }

    public synchronized void removeListenerDelayed(final String key) {
        // The handler is created on the first delayed removal and then reused, so it stays bound
        // to the Looper of that first caller.
        if (handler == null) {
            handler = new MessageHandler();
        }
        handler.postDelayed(new Runnable() {
            public void run() {
                removeListener(key);
            }
        }, 1000L);
    }

    public class ListenerEntry {
        public String key;
        public AdCallback callback;

        public ListenerEntry(String key, AdCallback callback) {
            this.key = key;
            this.callback = callback;
        }

        public String getKey() {
            return key;
        }

        public AdCallback getCallback() {
            return callback;
        }
    }

    public static class MessageHandler extends Handler {

        public MessageHandler() {

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    public interface AdCallback {
        public void onResult(String result);
    }
}
