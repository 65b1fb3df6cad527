package com.belvimex.xy.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.belvimex.xy.doctor.wxapi.WXEntryActivity;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start's jobs as the app runs them: launch and routing, the main screen, push and
 * notifications, the WeChat callback.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void weChatMessageBringsTheAppForwardAndShowsItsExtraInfo() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();

        entry.onGetMessageFromWXReq(new WXMediaMessage());
        WXMediaMessage message = new WXMediaMessage();
        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "来自微信";
        message.mediaObject = extend;
        entry.onShowMessageFromWXReq(message);

        assertEquals("com.belvimex.xy.doctor.ui.cell.CellBoot",
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
    }
}
