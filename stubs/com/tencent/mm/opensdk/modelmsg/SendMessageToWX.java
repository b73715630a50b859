// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android 6.8.34): the served
// AAR's classes carry no stack maps and fail the JVM's bytecode verifier. A sign-in service, so a
// plain stand-in (see WXAPIFactory); only the members the app calls.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendMessageToWX {
    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return 2;
        }
    }
}
