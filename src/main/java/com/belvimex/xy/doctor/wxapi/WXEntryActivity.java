/*
 * Handles requests from WeChat through ShareSDK's handler activity: a non-null message relaunches
 * this app through its launcher intent, and a shown message carrying app extension data displays
 * its extInfo in a short toast.
 */
package com.belvimex.xy.doctor.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity{
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg)
    {
        if ( msg != null ){
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            //此处固定写法
            startActivity(iLaunchMyself);
        }
    }

    //微信发送的请求将包含一段字符串，该字符串将在onShowMessageFromWXReq被回调
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg)
    {
        // The instanceof check guards the cast below; other media types are ignored.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject))
        {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
