/*
 * Stand-in for ShareSDK's WechatHandlerActivity (not on Maven Central): the activity WeChat calls
 * back with its requests. WeChat sign-in and sharing are not rebuilt and no WeChat app hands a
 * request here, so the activity closes at once; subclasses take the messages it would pass on.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
