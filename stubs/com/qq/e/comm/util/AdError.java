// Stand-in for the Tencent GDT ad SDK (not served by a registry), written from this app's calls only.
package com.qq.e.comm.util;

public final class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }
}
