/*
 * Stand-in for ShareSDK's WXMediaMessage (not on Maven Central): a message from WeChat and the
 * media object it carries.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
