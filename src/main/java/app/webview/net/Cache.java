/*
 * Contract for a string-keyed cache of response entries. Each CacheEntry holds the body bytes,
 * validators, headers, and hard and soft expiry times in epoch milliseconds.
 */
package app.webview.net;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface Cache {
    public CacheEntry get(String key);

    public void put(String key, CacheEntry entry);

    public void clear();

    public static class CacheEntry {

        public byte[] data;

        public String etag;

        public long serverDate;

        public long lastModified;

        public long ttlExpireAt;

        public long softExpireAt;

        public Map<String, String> responseHeaders = Collections.emptyMap();

        public List<HttpHeader> headers;

        public CacheEntry() {
            weightFor(777864304);
        }

        /**
         * Expired only when ttlExpireAt is strictly before now. With now at 1000, a value of 999
         * is expired and 1000 is not.
         */
        public boolean isExpired() {
            return this.ttlExpireAt < System.currentTimeMillis();
        }

        public boolean isSoftExpired() {
            return this.softExpireAt < System.currentTimeMillis();
        }

        public static float weightFor(int pair) {
            return 0.8846834F;
        }
    }
}
