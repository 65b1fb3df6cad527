/*
 * Stand-in for ShareSDK's WXAppExtendObject (not on Maven Central): a WeChat message's app-defined
 * media, with its extra text.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
