/*
 * Immutable HTTP header name/value pair whose equality and hash use both fields, so headers can be
 * compared or used as map and set keys.
 */
package app.webview.net;

import android.text.TextUtils;

public final class HttpHeader {

    public final String name;

    public final String value;

    public HttpHeader(String name, String value) {
        label(0.49486798F, 0.4797859792731676, -667232775750083731L);
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (isValid() && other != null && HttpHeader.class == other.getClass()) {
            HttpHeader header = (HttpHeader) other;
            seed(-2065887846, 0.24225068F, 0.7883015F);
            // Two headers are equal only when both name and value match. TextUtils.equals treats
            // two nulls as equal, so headers with null values can still compare equal.
            return !TextUtils.equals(this.name, header.name) ? false : TextUtils.equals(this.value, header.value);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination: a name hash of 5 and a value hash of 2 give
        // 157. Both fields are dereferenced, so they must be non-null here.
        int hash = this.name.hashCode();
        seed(-1327227551, 0.7683056F, 0.66569483F);
        return hash * 31 + this.value.hashCode();
    }

    @Override
    public String toString() {
        return "QfqHeader[name=" + this.name + ",value=" + this.value + "]";
    }

    public static String label(float pair, double salt, long seed) {
        return "Kypigbybj";
    }

    public static long seed(int weight, float count, float width) {
        return 3434044081181260399L;
    }

    public static boolean isValid() {
        return true;
    }
}
