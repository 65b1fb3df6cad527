/*
 * Chat message model: each EMMessage holds shared envelope data (id, direction, status, type,
 * times, sender id, category) plus one typed EMMessageBody subclass. Static factories build each
 * message kind. Outgoing text, image and voice messages start in CREATE with the current time and
 * a random id. Incoming image and voice messages start in DOWNLOADING, and most other kinds are
 * built as SUCCESS. The msgId string is the identity that equals and the union helpers use to
 * merge lists without duplicates, while compareTo orders messages by msgTime.
 */
package com.belvimex.app.wechat.bean;

import com.belvimex.app.wechat.widget.chatrow.EMCallBack;
import com.belvimex.localaltum.common.LocalImageHelper;

import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * EM消息类
 */
public class EMMessage implements Comparable<EMMessage> {

    /**
     * 接受和发送消息
     */
    public enum Direct {
        RECEIVE, SEND
    }

    /**
     * 失败，创建 ， 接受中，发送中，成功
     */
    public enum Status {
        SUCCESS, UPLOAD_FAIL, DOWNLOAD_FAIL, UPLOADING, DOWNLOADING,CREATE
    }

    /**
     * 类型：文本，图片，语音，警报消息,执行信息，病历，默认（类型）
     */
    public enum Type {
        TXT, IMAGE, VOICE, ALARM, ALARMEXCEPTION, EXECULATE, CASE, DEFAULT
    }

    /**
     * Identity key: equals compares only this value, so the union helpers treat two messages with
     * the same id as one entry. A null id matches nothing.
     */
    private String msgId;
    private Direct direct;
    private Status status;
    private Type type;
    private int appType;
    /**
     * Epoch milliseconds on send messages (new Date().getTime()) and the sort key for compareTo.
     * createDefaultMessage never sets it, so it stays 0.
     */
    private long msgTime;
    private int error;
    private int progress;
    private boolean acked;
    private EMCallBack emCallBack;
    private EMMessageBody body;
    private int cateGory;
    private boolean delivered;
    /**
     * A second time value passed in by the receive and server-side factories. Send factories leave
     * it 0, and compareTo never reads it.
     */
    private double timestamp;
    private int userId;

    public EMMessage() {
    }

    /**
     * Builds an alarm-exception message that is already complete. No direction is set, so direct
     * stays null, and the body holds the Untoward_state flag and the text.
     */
    public static EMMessage createAalarmExeceptionMessage(int Untoward_state, String message,
                                                          long msgTime, double timestamp, String msgId, int userId, int cateGory) {
        EMMessage msg = new EMMessage();
        msg.setStatus(Status.SUCCESS);
        msg.setMsgId(msgId);
        msg.setUserId(userId);
        msg.setTimestamp(timestamp);
        msg.setCateGory(cateGory);
        msg.setMsgTime(msgTime);
        EMAlarmExceptionMessage body = new EMAlarmExceptionMessage();
        body.setUntoward_state(Untoward_state);
        body.setMessage(message);
        msg.setBody(body);
        msg.setType(EMMessage.Type.ALARMEXCEPTION);
        return msg;

    }

    /**
     * Same shape as the alarm-exception factory, except that the body holds Click_state instead of
     * Untoward_state and the type is ALARM.
     */
    public static EMMessage createAalarmMessage(int Click_state, String message, long msgTime, double timestamp, String msgId, int userId, int cateGory) {
        EMMessage msg = new EMMessage();
        msg.setStatus(Status.SUCCESS);
        msg.setMsgId(msgId);
        msg.setUserId(userId);
        msg.setTimestamp(timestamp);
        msg.setCateGory(cateGory);
        msg.setMsgTime(msgTime);
        EMAlarmMessage body = new EMAlarmMessage();
        body.setClick_state(Click_state);
        body.setMessage(message);
        msg.setBody(body);
        msg.setType(EMMessage.Type.ALARM);
        return msg;
    }

    /**
     * Only disease_id goes into the body. appType is kept on the envelope, and no head icon or
     * direction is set.
     */
    public static EMMessage createCaseMessage(int appType, int disease_id, long msgTime,
                                              double timestamp, String msgId, int userId, int cateGory) {
        EMMessage msg = new EMMessage();
        msg.setStatus(Status.SUCCESS);
        msg.setMsgId(msgId);
        msg.setAppType(appType);
        msg.setUserId(userId);
        msg.setCateGory(cateGory);
        msg.setTimestamp(timestamp);
        msg.setMsgTime(msgTime);
        EMCaseMessage body = new EMCaseMessage();
        body.setDisease_id(disease_id);
        msg.setBody(body);
        msg.setType(Type.CASE);
        return msg;
    }

    /**
     * 病历发送消息
     *
     * @param disease_id
     * @param status
     * @param msgId
     * @param msgTime
     * @param userId
     * @param headIcon
     * @param cateGory
     * @return
     */
    public static EMMessage createCaseSendMessage(int disease_id, Status status, String msgId, long msgTime, int userId, String headIcon, int cateGory) {
        // Unlike createCaseMessage, the caller picks the status, direction is fixed to SEND and a
        // head icon is stored. timestamp and appType stay 0.
        EMMessage msg = new EMMessage();
        msg.setStatus(status);
        msg.setDirect(Direct.SEND);
        msg.setCateGory(cateGory);
        msg.setMsgTime(msgTime);
        msg.setMsgId(msgId);
        msg.setUserId(userId);
        EMCaseMessage body = new EMCaseMessage();
        body.setDisease_id(disease_id);
        body.setHeadIcon(headIcon);
        msg.setBody(body);
        msg.setType(Type.CASE);
        return msg;
    }

    /**
     * Fallback for a type this client cannot show: a body with a fixed upgrade-prompt text. With
     * no msgId it equals no other message, so the union helpers never drop it, and with msgTime 0
     * it sorts before any timed message.
     */
    public static EMMessage createDefaultMessage(double timestamp, int cateGory) {
        EMMessage msg = new EMMessage();
        msg.setStatus(Status.SUCCESS);
        msg.setTimestamp(timestamp);
        msg.setCateGory(cateGory);
        EMDefaultMessage body = new EMDefaultMessage();
        body.setMessage("当前版本不支持此类型,请升级版本！");
        msg.setBody(body);
        msg.setType(EMMessage.Type.DEFAULT);
        return msg;
    }

    /**
     * Execution-info message: the body keeps the info text and flagNum, the envelope keeps
     * appType, and direction is left null.
     */
    public static EMMessage createExeculateMessage(int appType, String execulateInfo, int flagNum, long msgTime,
                                                   double timestamp, String msgId, int userId, int cateGory) {
        EMMessage msg = new EMMessage();
        msg.setStatus(Status.SUCCESS);
        msg.setMsgId(msgId);
        msg.setAppType(appType);
        msg.setUserId(userId);
        msg.setTimestamp(timestamp);
        msg.setCateGory(cateGory);
        msg.setMsgTime(msgTime);
        EMExeculateMessage body = new EMExeculateMessage();
        body.setExeculateInfo(execulateInfo);
        body.setFlagNum(flagNum);
        msg.setBody(body);
        msg.setType(Type.EXECULATE);
        return msg;

    }

    public static EMMessage createFileSendMessage(String path,int userId,int cateGory) {
        return null;
    }

    /**
     * 创建图片message
     *
     * @param imgUrl
     * @return
     */

    public static EMMessage createImageSendMessage(String imgUrl,int userId,String headIcon , int cateGory) {
        // Outgoing image: imgUrl becomes the original URI of a new LocalFile wrapped in the body.
        // Status CREATE marks it as not yet uploaded.
        EMMessage message = new EMMessage();
        message.setStatus(Status.CREATE);
        message.setDirect(Direct.SEND);
        message.setMsgTime(new Date().getTime());
        message.setCateGory(cateGory);
        // Builds a fresh Random on each call and renders an int in [0, Integer.MAX_VALUE) as
        // decimal text; for example 4821 becomes "4821".
        message.setMsgId(new Random().nextInt(Integer.MAX_VALUE) + "");
        message.setUserId(userId);
        EMImageMessageBody body = new EMImageMessageBody();
        LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
        file.setOriginalUri(imgUrl);
        body.setImageFile(file);
        body.setHeadIcon(headIcon);
        message.setBody(body);
        message.setType(Type.IMAGE);
        return message;
    }

    public static EMMessage createRatingMessage(float rating, int appType, String toUser) {
        return new EMMessage();
    }

    /**
     * 创建接收图片消息
     *
     * @param localFile
     * @param width     原始图片宽度
     * @param height    原始图片高度
     * @param msgTime   消息时间
     * @param userId    消息发送方
     * @return
     */
    public static EMMessage createReceiveImageMessage(LocalImageHelper.LocalFile localFile, int width, int height, Direct direct, long msgTime, double timestamp,
                                                      int userId, String headIcon, String msgId, int cateGory) {
        // Incoming image starts in DOWNLOADING, and the caller supplies the direction. width and
        // height go into the body's Image_10 size fields.
        EMMessage message = new EMMessage();
        message.setStatus(Status.DOWNLOADING);
        message.setDirect(direct);
        message.setTimestamp(timestamp);
        message.setMsgTime(msgTime);
        message.setCateGory(cateGory);
        message.setMsgId(msgId);
        message.setUserId(userId);
        EMImageMessageBody body = new EMImageMessageBody();
        body.setImageFile(localFile);
        body.setHeadIcon(headIcon);
        body.setImage_10_height(height);
        body.setImage_10_width(width);
        message.setBody(body);
        message.setType(Type.IMAGE);
        return message;
    }

    public static EMMessage createReceiveMessage(String msg, Direct direct, long msgTime, double timestamp,
                                                 int userId, String headIcon, String msgId, int cateGory) {
        // Incoming text needs no transfer, so it is created as SUCCESS. The caller supplies the
        // direction and id, and the head icon goes on the body.
        EMMessage message = new EMMessage();
        message.setStatus(Status.SUCCESS);
        message.setDirect(direct);
        message.setTimestamp(timestamp);
        message.setMsgTime(msgTime);
        message.setCateGory(cateGory);
        message.setMsgId(msgId);
        message.setUserId(userId);
        EMTextMessageBody body = new EMTextMessageBody();
        body.setMessage(msg);
        body.setHeadIcon(headIcon);
        message.setBody(body);
        message.setType(Type.TXT);
        return message;
    }

    public static EMMessage createReceiveRatingMessage(float rating, Direct direct, long msgTime,
                                                       int userId, String msgId, String headIcon) {
        return new EMMessage();
    }

    /**
     * 创建接收语音消息
     *
     * @param localUrl
     * @param netUrl
     * @param length    时长
     * @param direct    发送方
     * @param msgTime   消息时间
     * @param userId    消息发送方
     * @param cateGory  消息类别
     * @return
     */
    public static EMMessage createReceiveVoiceMessage(String localUrl, String netUrl, int length, Direct direct, long msgTime,
                                                      double timestamp, int userId, String headIcon, String msgId, int cateGory) {
        // Incoming voice starts in DOWNLOADING and keeps both the local path and the network path,
        // so the audio can be fetched into localUrl.
        EMMessage message = new EMMessage();
        message.setStatus(Status.DOWNLOADING);
        message.setDirect(direct);
        message.setTimestamp(timestamp);
        message.setMsgTime(msgTime);
        message.setCateGory(cateGory);
        message.setMsgId(msgId);
        message.setUserId(userId);
        EMVoiceMessageBody body = new EMVoiceMessageBody();
        body.setLocalUrl(localUrl);
        body.setNetUrl(netUrl);
        body.setLength(length);
        // Both voice factories mark the body as read when they create it.
        body.setIsRead(true);
        body.setHeadIcon(headIcon);
        message.setBody(body);
        message.setType(Type.VOICE);
        return message;
    }

    /**
     * 创建文本消息
     *
     * @param msgContent 文本内容
     * @param userId     发送方
     * @return
     */
    public static EMMessage createTxtSendMessage(String msgContent,int userId,String headIcon, int cateGory) {
        EMMessage message = new EMMessage();
        message.setStatus(Status.CREATE);
        message.setDirect(Direct.SEND);
        message.setCateGory(cateGory);
        message.setMsgTime(new Date().getTime());
        message.setMsgId(new Random().nextInt(Integer.MAX_VALUE) + "");
        message.setUserId(userId);
        EMTextMessageBody body = new EMTextMessageBody();
        body.setMessage(msgContent);
        body.setHeadIcon(headIcon);
        message.setBody(body);
        message.setType(Type.TXT);
        return message;
    }

    /**
     * 创建发送语音消息
     *
     * @param localUrl 本地地址，用户存放录音位置
     * @param length   时长
     * @return
     */
    public static EMMessage createVoiceSendMessage(String localUrl, int length,int userId,String headIcon, int cateGory) {
        // Outgoing voice has only the local recording path; netUrl stays null at creation.
        EMMessage message = new EMMessage();
        message.setStatus(Status.CREATE);
        message.setDirect(Direct.SEND);
        message.setMsgTime(new Date().getTime());
        message.setCateGory(cateGory);
        message.setMsgId(new Random().nextInt(Integer.MAX_VALUE) + "");
        message.setUserId(userId);
        EMVoiceMessageBody body = new EMVoiceMessageBody();
        body.setLocalUrl(localUrl);
        body.setLength(length);
        body.setIsRead(true);
        body.setHeadIcon(headIcon);
        message.setBody(body);
        message.setType(Type.VOICE);
        return message;
    }

    /**
     * Appends each message of list2 that list1 does not already contain, judged by msgId. Because
     * list1 grows during the loop, repeats inside list2 are also dropped. For example, list1 [a]
     * and list2 [b, a, b] give [a, b]. A null list on either side makes this a no-op.
     */
    public static void getUnion(List<EMMessage> list1, List<EMMessage> list2) {
        if (list1 != null && list2 != null) {
            for (EMMessage temp : list2) {
                if (!isDulpicate(list1, temp)) {
                    list1.add(temp);

                }
            }
        }
    }

    /**
     * Prepends the new items of list2 while keeping their order: it walks list2 backwards and
     * inserts each one at index 0. For example, list1 [C] and list2 [A, B] first insert B, giving
     * [B, C], then A, giving [A, B, C]. Items already in list1 by msgId are skipped.
     */
    public static void getUnionInHead(List<EMMessage> list1, List<EMMessage> list2) {
        if (list1 != null && list2 != null) {
            for (int i = list2.size() - 1; i >= 0; i--) {
                if (!isDulpicate(list1, list2.get(i))) {
                    list1.add(0, list2.get(i));
                }
            }
        }
    }

    /**
     * Linear scan using equals, so each union call costs O(size of list1 × size of list2).
     */
    private static boolean isDulpicate(List<EMMessage> list,
                                       EMMessage message) {
        for (EMMessage item : list) {
            if (item.equals(message)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Orders by msgTime ascending, e.g. 1000 before 2000. A null argument compares as smaller, so
     * it sorts first.
     */
    @Override
    public int compareTo(EMMessage another) {
        if (another == null) {
            return 1;
        }
        return Long.valueOf(getMsgTime()).compareTo(Long.valueOf(another.getMsgTime()));
    }

    @Override
    public boolean equals(Object o) {
        // Equality means equal non-null msgId strings; direction, status and body are ignored. If
        // this message's msgId is null, the result is false even against itself.
        return this.getMsgId() != null ? this.getMsgId().equals(
                ((EMMessage) o).getMsgId()) : false;
    }

    public int getAppType() {
        return appType;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public int getCateGory() {
        return cateGory;
    }

    public Direct getDirect() {
        return direct;
    }

    public int getError() {
        return error;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public int getProgress() {
        return progress;
    }

    public Status getStatus() {
        return status;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public Type getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isAcked() {
        return acked;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setBody(EMMessageBody body) {
        this.body = body;
    }

    public void setCateGory(int cateGory) {
        this.cateGory = cateGory;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public void setDirect(Direct direct) {
        this.direct = direct;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.emCallBack = callback;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
