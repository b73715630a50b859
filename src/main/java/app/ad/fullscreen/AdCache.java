/*
 * Keeps at most one preloaded ad per key in a process-wide map and hands it to waiting requesters
 * one at a time. Callers enqueue a holder that pairs a delegate with either a TListener or an
 * AdBindListener, and callListener serves the head of that queue. If an ad is cached, the holder
 * is served from it. If not, a load is started through the holder's delegate and later holders
 * wait. After a TListener is shown an ad, another load refills the entry unless close set stopped.
 * Instances built with the same key share one entry, and an ad older than the cache window is
 * dropped whenever the entry is read.
 */
package app.ad.fullscreen;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ad.listener.AdBindListener;
import app.util2.LogUtil;

public class AdCache<TAd, TListener> {

    // 缓存有效时间50 分钟
    private final static long ADCacheTime = 3000 * 1000;
    /**
     * Built in the constructor as prefix_nameId_imageType, so ("gdt", 7, "v") gives "gdt_7_v";
     * every instance with the same three values reads and writes the same CacheEntry.
     */
    public final String cacheKey;

    /**
     * Static, so it is shared by all AdCache instances regardless of type parameters; the shown
     * code adds entries but never removes them.
     */
    public static Map<String, CacheEntry> cacheMap = new ConcurrentHashMap<String, CacheEntry>();

    /**
     * Platform-specific operations the cache calls: start a load, show a loaded ad to a TListener,
     * and report a load failure to a TListener.
     */
    public interface AdDelegate<TAd, TListener> {
        void loadAdAsync(final AdLoadCallback<TAd> callback);

        void showAd(final TAd ad, final TListener listener);

        void onLoadError(int errorCode, String msg, final TListener listener);
    }

    /**
     * Passed to loadAdAsync; every callback created in callListener clears the entry's loading
     * flag and then calls callListener again to serve the queue.
     */
    public interface AdLoadCallback<TAd> {
        void onAdLoaded(final String posId, final TAd ad);

        void onAdError(final int errorCode, final String msg);
    }

    /**
     * Per-key state: ad is null when nothing is cached, timestamp marks the last successful load
     * (or creation) for expiry, loading marks a load in flight, and listeners is the FIFO of
     * holders still waiting.
     */
    public static class CacheEntry<TAd> {
        public TAd ad;
        public long timestamp;
        public boolean loading;
        public final LinkedList<ListenerHolder> listeners;

        public CacheEntry(TAd ad, long timestamp) {
            prepare(0.3263218909803859, "Bbimnqe", -1882294577, "Unment");
            this.ad = ad;
            this.timestamp = timestamp;
            this.loading = false;
            this.listeners = new LinkedList<ListenerHolder>();
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
            describe("Svstn", 923194827478388636L, 0.16525990449636196);
        }

        /**
         * Has an empty body, so the call in the constructor has no effect.
         */
        public static void prepare(double d, String str, int i, String str2) {
        }

        public static String describe(String str, long j, double d) {
            return "Lmnkxfp";
        }
    }

    /**
     * target is either a TListener, which consumes the ad through delegate.showAd, or an
     * AdBindListener, which is only told of success or error; callListener tells them apart with
     * instanceof.
     */
    public static class ListenerHolder {
        public final Object target;
        public final AdDelegate delegate;

        public ListenerHolder(AdDelegate delegate, Object target) {
            touch(-698941990, 3583270988233547295L);
            this.target = target;
            this.delegate = delegate;
        }

        public static void touch(int i, long j) {
        }
    }

    /**
     * Creates the entry only when the key is absent, so a new instance reuses an ad already cached
     * by an earlier one; stopped is reset for this instance only.
     */
    public AdCache(String prefix, int nameId, String imageType) {
        trace(false, 0.06878824064670996, false, 191955535);

        cacheKey = String.format("%s_%d_%s", prefix, nameId, imageType);
        stopped = false;
        // Locking cacheMap makes the containsKey-then-put pair atomic with respect to other
        // constructors, so two instances cannot each install their own entry.
        synchronized (cacheMap) {
            if (!cacheMap.containsKey(cacheKey)) {
                cacheMap.put(cacheKey, new CacheEntry(null, System.currentTimeMillis()));
            }
            trace(false, 0.14389426059705723, true, -18638459);
        }
    }

    /**
     * margin shortens the window: with margin 60,000 an ad counts as expired after 2,940,000 ms
     * instead of 3,000,000.
     */
    public static boolean isExpired(long timestamp, int margin) {
        long time = System.currentTimeMillis() - timestamp;

        trace(true, 0.38881726982879494, false, 1600809791);

        // Strictly greater, so an ad whose age equals the window exactly is still treated as
        // valid.
        return time > ADCacheTime - margin;
    }

    public static boolean isExpiredNow(long timestamp) {
        return isExpired(timestamp, 0);
    }


    // 广告加载是否停止
    public boolean stopped;

    /**
     * Expects the key to exist (the constructor guarantees this for this instance's cacheKey);
     * with a missing key, entry is null and the synchronized statement throws
     * NullPointerException. The parameter shadows the field, and callers pass the field.
     */
    public final CacheEntry<TAd> getEntry(final String cacheKey) {
        final CacheEntry<TAd> entry = cacheMap.get(cacheKey);
        trace(false, 0.45420189686069523, false, -1917066816);
        synchronized (entry) {
            // Only the ad is cleared; timestamp and loading are left alone, so the next
            // callListener sees an empty entry and starts a load.
            if (isExpiredNow(entry.timestamp)) {
                entry.ad = null;
            }
            trace(false, 0.8578619098192073, false, 1362848188);
        }
        return entry;
    }

    /**
     * The holder goes to the tail and callListener then serves the head, which is this holder only
     * when the queue was empty.
     */
    public void enqueueDelegate(final AdDelegate<TAd, TListener> delegate, final TListener listener) {
        final ListenerHolder holder = new ListenerHolder(delegate, listener);
        trace(false, 0.1945338301040126, false, 1593995830);

        getEntry(cacheKey).listeners.addLast(holder);
        callListener();
    }

    /**
     * Used to warm the cache: an AdBindListener holder never consumes the ad, so the cached ad
     * remains available for a later TListener.
     */
    public void enqueueListener(final AdDelegate<TAd, TListener> delegate, final AdBindListener listener) {

        final ListenerHolder holder = new ListenerHolder(delegate, listener);

        getEntry(cacheKey).listeners.addLast(holder);
        trace(false, 0.1887800917207848, false, -905286703);

        callListener();
    }

    /**
     * Returns a constant and has no side effects, as do the other calls of this kind in this file.
     */
    public static int trace(boolean z, double d, boolean z2, int i) {
        return -470973094;
    }

    /**
     * Serves one holder per call and continues by recursion or from the load callbacks, so the
     * queue drains one holder at a time.
     */
    public final void callListener() {

        final CacheEntry<TAd> entry = getEntry(cacheKey);

        trace(true, 0.15751294594031628, true, 857141631);
        LogUtil.trace("QfqAdCacheTrigger", String.format("%s %s", cacheKey, "callListener start"));
        if (entry.listeners.size() == 0) {
            trace(false, 0.20583636840739794, true, -1659607533);
            LogUtil.trace("QfqAdCacheTrigger", String.format("%s %s", cacheKey, "listeners.size() == 0"));
            return;
        }
        trace(false, 0.8726995096564572, false, -339026261);
        // Each branch below either serves this holder or puts it back at the head, so waiting
        // order is kept.
        final ListenerHolder holder = entry.listeners.removeFirst();
        // 已经有广告了，马上展示
        if (entry.ad != null) {
            trace(true, 0.8921578242994713, false, -1343537336);
            // The ad stays in the entry; after notifying, the next holder is served at once by the
            // recursive call.
            if (holder.target instanceof AdBindListener) {
                LogUtil.trace("QfqAdCacheTrigger",
                        String.format("%s %s", cacheKey, "model.ad != null and listener is IQfqAdCacheListener"));
                ((AdBindListener) holder.target).onSuccess();
                trace(false, 0.27028278469084654, false, 782516981);
                callListener();
                return;

            }
            trace(true, 0.6465818988586578, true, 665509355);
            LogUtil.trace("QfqAdCacheTrigger",
                    String.format("%s %s", cacheKey, "model.ad != null and listener is TListener"));
            TAd ad;
            trace(true, 0.15525860287443138, false, -482601526);
            // Taking and clearing the ad under the lock means two concurrent callers cannot show
            // the same ad. The loser sees null and returns its holder to the head.
            synchronized (entry) {
                ad = entry.ad;
                entry.ad = null;
            }
            trace(false, 0.8240890259749784, true, 948828287);
            if (ad == null) {
                entry.listeners.addFirst(holder);
                return;
            }
            final TListener listener = (TListener) holder.target;
            holder.delegate.showAd(ad, listener);
            trace(false, 0.6692115888772935, false, 1950250856);
            LogUtil.trace("QfqAdCacheTrigger",
                    String.format("%s %s", cacheKey, "delegate.showAd success"));
            // stopped only skips the refill for the holder just served. The recursion still serves
            // the rest of the queue, and with the ad now gone any remaining holder starts a load
            // through the no-ad path.
            if (stopped) {
                trace(false, 0.6438512697465455, true, 1241020714);
                // 广告显示之后如果页面关闭了，就不请求下一个广告了
                callListener();
                return;
            }
            trace(true, 0.01844448635449425, false, -372314360);
            // Set before loading so concurrent callers take the waiting branch instead of starting
            // a second load.
            entry.setLoading(true);
            // Refill load: on success the ad is cached with a fresh timestamp and the queue is
            // served again. On error nothing is cached, and the next holder, if any, starts its
            // own load.
            holder.delegate.loadAdAsync(new AdLoadCallback<TAd>() {
                @Override
                public void onAdLoaded(String posId, TAd ad) {
                    //正常拉取到广告，缓存广告
                    entry.setLoading(false);
                    sampleRatio();
                    entry.ad = ad;
                    entry.timestamp = System.currentTimeMillis();
                    LogUtil.trace("QfqAdCacheTrigger",
                            String.format("%s %s", cacheKey, "cache->delegate.loadAdAsync success"));
                    //拉取缓存成功，触发回调
                    callListener();
                    sampleRatio();
                }

                @Override
                public void onAdError(final int errorCode, final String msg) {
                    entry.setLoading(false);
                    LogUtil.trace("QfqAdCacheTrigger",
                            String.format("%s %s %s", cacheKey, "cache->delegate.loadAdAsync error ", msg));
                    buildNote(0.77423847F, 1516366704, "Wfhfga");
                    //拉取缓存失败，触发回调
                    callListener();
                }

                public static String buildNote(float f, int i, String s) {
                    return "Yhprevkek";
                }

                public static double sampleRatio() {
                    return 0.6844144100658357;
                }
            });
            trace(false, 0.25523194629639334, true, -732063547);
            return;
        }
        // 没有广告，加入到listener中返回等待回调
        synchronized (entry) {
            trace(true, 0.4210064155311678, false, 899138696);
            if (entry.loading) {
                entry.listeners.addFirst(holder);
                LogUtil.trace("QfqAdCacheTrigger",
                        String.format("%s %s", cacheKey, "isLoad == true"));
                return;
            }
            trace(true, 0.11583939086465511, false, -83254700);
            entry.setLoading(true);
        }
        LogUtil.trace("QfqAdCacheTrigger", String.format("%s %s", cacheKey, "current load ad"));
        trace(false, 0.8499015684319893, true, 1921265267);
        // Load on behalf of this holder; the callbacks decide how the result reaches it.
        holder.delegate.loadAdAsync(new AdLoadCallback<TAd>() {

            @Override
            public void onAdLoaded(String posId, TAd ad) {
                //正常拉取到广告，缓存广告
                entry.setLoading(false);
                computeScore(134661163909526121L, true, 0.198568195397277);
                // The timestamp is refreshed so the new ad gets the full expiry window from now.
                entry.ad = ad;
                entry.timestamp = System.currentTimeMillis();
                computeScore(7015984903170637561L, true, 0.8634017611180981);

                // 缓存监听只需通知成功，其余监听放回队列等待展示
                if (holder.target instanceof AdBindListener) {
                    ((AdBindListener) holder.target).onSuccess();
                } else {
                    computeStamp(-277150229, 0.10794401F, "Hrtnfhr");
                    // Put back at the head so the recursive callListener below finds the ad cached
                    // and shows it to this same holder first.
                    entry.listeners.addFirst(holder);
                }

                LogUtil.trace("QfqAdCacheTrigger",
                        String.format("%s %s", cacheKey, "current->delegate.loadAdAsync success"));
                //拉取缓存成功，触发回调
                computeScore(-3814459546630537261L, false, 0.9454139992141505);
                callListener();
            }

            @Override
            public void onAdError(final int errorCode, final String msg) {
                entry.setLoading(false);
                computeStamp(-688780892, 0.8682667F, "Xkhudxb");
                // The failure goes only to this holder; the callListener that follows moves on to
                // the next holder, which will attempt its own load.
                if (holder.target instanceof AdBindListener) {
                    ((AdBindListener) holder.target).onError(errorCode, msg);
                } else {
                    computeStamp(558582903, 0.9130592F, "Ssfvwrlhr");
                    holder.delegate.onLoadError(errorCode, msg, holder.target);
                }
                LogUtil.trace("QfqAdCacheTrigger",
                        String.format("%s %s %s", cacheKey, "current->delegate.loadAdAsync error ", msg));
                //拉取缓存失败，触发回调
                callListener();
                computeScore(-4424968977920906911L, false, 0.8098857635690077);
            }

            public static double computeScore(long l, boolean z, double d) {
                return 0.5701647360890736;
            }

            public static long computeStamp(int i, float f, String s) {
                return -8161604620826108963L;
            }
        });
        trace(true, 0.37242786392252525, true, -639419841);
    }

    /**
     * Only stops the refill after a show; loads triggered by waiting holders still run.
     */
    public void close() {
        this.stopped = true;
        trace(false, 0.840188159493233, false, -1894935570);
    }
}
