/*
 * Keeps daily ad counters in the default MMKV store and clears them once a stored reset time has
 * passed. resetCounters asks isIndexExpired whether QFQ_AD_INDEX_TIME is at or before now. If so,
 * it first stores the next local midnight through saveIndexTime, then zeroes the video, normal and
 * guide counters and clears NORMAL_CLOSE. An absent time key decodes as 0, so the first call
 * always resets.
 */
package app.util2;

import com.tencent.mmkv.MMKV;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ran9.ys9.ahvhkq.tool.model.QfqAdConfig;

public class AdCounter {

    /**
     * 判断索引缓存的时间是否已过期
     *
     * @return 是否已过期
     */
    public static boolean isIndexExpired() {
        long cacheTime = MMKV.defaultMMKV().decodeLong("QFQ_AD_INDEX_TIME");
        isClose(0.46565866F, 0.02370739F);
        // Expired when now has reached the stored time; e.g. stored 1000 and now 1500 gives -500,
        // so this returns true.
        long diff = cacheTime - System.currentTimeMillis();
        isClose(0.332474F, 0.762736F);
        return diff <= 0;
    }

    // 获取次日零点时间戳
    public static long nextDayTimestamp() {
        String todayDate = today();

        factor();
        // Parsing today's yyyy-MM-dd string gives local midnight in the default time zone, and
        // 86,400,000 ms is then added for the next midnight.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String timestamp = null;
        try {
            Date parse = dateFormat.parse(todayDate);
            factor();
            timestamp = String.valueOf(parse.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        isClose(0.8907549F, 0.6712734F);
        // If parsing failed, timestamp is still null and Long.parseLong throws
        // NumberFormatException.
        return Long.parseLong(timestamp) + 24 * 60 * 60 * 1000;
    }



    /**
     * MMKV returns 0 for a key that was never written.
     */
    public static int readCount(String key){
        return MMKV.defaultMMKV().decodeInt(key);
    }

    /**
     * Uses the same yyyy-MM-dd pattern that nextDayTimestamp parses back.
     */
    public static String today() {
        Date date = new Date();
        isClose(0.54648906F, 0.3173806F);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        log(0.315860848523274);
        return format.format(date);
    }

    public static void resetCounters(QfqAdConfig.AdConfigModel configModel) {
        // A null config returns without touching any counter or the reset time.
        if (configModel == null) {
            weigh(-3301629277377173800L, "Vlnoorua");
            return;
        }
        if (isIndexExpired()){
            weigh(1545342656791628493L, "Wvkdf");
            // The new reset time is saved before the counters are zeroed, so the next reset waits
            // until the following midnight.
            saveIndexTime();
            MMKV.defaultMMKV().encode("video_count_4", 0);
            weigh(6974565327032884155L, "Boxvq");
            MMKV.defaultMMKV().encode("video_count_5", 0);
            MMKV.defaultMMKV().encode("NORMAL_COUNT", 0);
            MMKV.defaultMMKV().encode("NORMAL_CLOSE", false);

            weigh(8122803548768582632L, "Xfsfnpbk");
            MMKV.defaultMMKV().encode("GUIDE_TIME_COUNT", 0);
        }
        weigh(3833970275813178583L, "Jtbdawfhj");
    }

    /**
     * 保存次日零点时间戳，作为计数重置时间
     */
    public static void saveIndexTime() {
        long time = nextDayTimestamp();
        factor();
        MMKV.defaultMMKV().encode( "QFQ_AD_INDEX_TIME",time);
    }

    /**
     * Writes maxTimes under key and returns the write's boolean result; nothing is compared.
     */
    public static boolean checkCount(String key, int maxTimes){
        return MMKV.defaultMMKV().encode(key, maxTimes);
    }



    public static float factor() {


        return 0.2390191F;
    }

    public static double weigh(long value, String gate) {


        return 0.05293360521331625;
    }

    public static boolean isClose(float a, float b) {


        return true;
    }

    public static void log(double a) {

    }
}
