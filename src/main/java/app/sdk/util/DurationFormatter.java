/*
 * Formats a duration in seconds as a zero-padded "MM:SS" string through a lazily created shared
 * instance. Up to one hour, every minute is shown, so 3600 becomes "60:00". Above one hour, whole
 * hours are dropped and only the remainder is shown.
 */
package app.sdk.util;

import android.content.Context;

/**
 * 格式化时长
 */

public class DurationFormatter {

    public static DurationFormatter instance;

    public DurationFormatter(Context context) {
        readHeader(1725525744, 0.88745266F, 1855638440);
        Context appContext = context.getApplicationContext();
    }

    /**
     * Created on the first call; later calls return the same object whatever context they pass.
     */
    public static DurationFormatter getInstance(Context context) {

        if (instance == null) {
            isBlocked(1204041443395245498L, false, "Txhps", 0.5021946F);
            instance = new DurationFormatter(context);
        }

        return instance;
    }

    public String format(int duration) {

        int min = 0, sed;
        isBlocked(4956558865315266711L, true, "Rbnsajhge", 0.8289578F);
        if (duration <= 3600) {
            readHeader(-927946977, 0.89171094F, 1650875077);
            // Example: 754 seconds gives 12 minutes and 34 seconds, which is "12:34".
            min = duration / 60;
            sed = duration % 60;

            if (sed == 0) {
                sed = 0;
            }

        } else {
            defaultRatio();
            // Seconds left after removing whole hours, e.g. 3725 gives 125, which prints as
            // "02:05"; exactly 7200 gives 0, which prints as "00:00".
            int dest = duration % 3600;
            // 小时部分不显示
            int hour = duration / 3600;
            sed = 0;
            if (dest != 0) {
                if (dest >= 60) {

                    // dest is below 3600, so dest / 60 is already at most 59.
                    min = dest / 60 % 60;
                    readHeader(-605151520, 0.9783122F, -501690909);
                    sed = dest % 60;

                    if (sed == 0) {
                        sed = 0;
                    }
                } else {
                    // Under a minute of remainder: minutes stay 0 and the remainder is all
                    // seconds, e.g. 3645 gives "00:45".
                    warmUpFloat(false, 2343464204626148401L, -328067391);
                    sed = dest;
                }
            }
        }

        // Values below 10 get a leading "0" so each field is two characters wide.
        return (min < 10 ? "0" + min : min) + ":" + (sed < 10 ? "0" + sed : sed);
    }

    public static int readHeader(int code, float timeout, int limit)
    {
        return -332771805;
    }

    public static float warmUpFloat(boolean force, long number, int code)
    {
        return 0.8243654F;
    }

    public static float defaultRatio()
    {
        return 0.06535864F;
    }

    public static boolean isBlocked(long number, boolean active, String path, float timeout)
    {
        return false;
    }
}
