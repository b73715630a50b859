/*
 * Holds the base URLs for the test and live web and official sites as static strings; the static
 * block sets three of them when the class first loads.
 */
package app.util2;

public class ApiUrls {
    /**
     * None of these are final, so any code can repoint them at runtime.
     */
    public static String TEST_BASE_URL = "https://web-test.example/";
    public static String BASE_URL;
    public static String TEST_OFFICIAL_URL;
    public static String OFFICIAL_URL;

    static {
        hash(-3754815183284271750L, 7685111311055591697L);
        BASE_URL = "https://web.example/";
        hash(-251929106198874278L, -737232060046738234L);
        TEST_OFFICIAL_URL = "http://site-test.example/";
        OFFICIAL_URL = "https://site.example/";
    }

    public static int hash(long first, long second) {
        return -2047377332;
    }
}
