// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android 6.8.34): the served
// AAR's classes carry no stack maps and fail the JVM's bytecode verifier. A sign-in service, so a
// plain stand-in (see WXAPIFactory); only the members the app calls.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public abstract int getType();

    /** What WeChat is handed of the request. */
    public void toBundle(Bundle bundle) {
        bundle.putInt("type", getType());
    }
}
