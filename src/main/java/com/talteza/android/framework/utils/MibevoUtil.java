/*
 * Static helpers for video meetings. The invit methods send one "inviteToConference" web service
 * request per invited user and report each outcome through an optional InvitCallback. The
 * startVideoRenderActivity variants launch a BaseMibevoRenderActivity subclass with the current
 * Mibevo user's entityId, the invitee list and a mode flag as extras. The guest variant instead
 * passes a room URL, PIN and guest name.
 */
package com.talteza.android.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talteza.android.framework.mibevo.core.BaseMibevoApplication;
import com.talteza.android.framework.mibevo.core.BaseMibevoRenderActivity;

import talteza.android.library.net.webservice.WSRequest;
import talteza.android.library.net.webservice.WSRequestUtil;
import talteza.android.library.net.webservice.WSResult;
import talteza.android.library.utils.LogUtil;

public class MibevoUtil {
    /**
     * 发起者
     */
    public static void invit(Context context, final InvitCallback callback, String myEntityId, String userId) {
        // Wraps the single user id in a one-element array and reuses the array version.
        invit(context,callback, myEntityId, new String[]{userId});
    }

    /**
     * 发起者
     */
    public static void invit(Context context, final InvitCallback callback, String myEntityId, String[] userIds) {
        // An empty conference id, a null array or an empty array returns at once without sending a
        // request, and the callback is never called.
        if(TextUtils.isEmpty(myEntityId) || userIds == null || userIds.length <=0) {
            return ;
        }
        if(TextUtils.isEmpty(myEntityId)) {
            return ;
        }
        // One request per user, so the callback fires once per request outcome rather than once
        // overall. For example, three ids give three invitSuccess or invitFailed calls.
        for (int i = 0; i < userIds.length; i ++ ) {
            LogUtil.d("邀请[" + userIds[i] + "] 到 [" + myEntityId +  "]房间");
            WSRequest request = new WSRequest("inviteToConference");
            // The inviter's entity id serves as the conference id, and each user id is sent as the
            // entityID parameter.
            request.addParam("conferenceID",  myEntityId);
            request.addParam("entityID", userIds[i]);
            WSRequestUtil.sendRequest(context, request, 0, new WSRequestUtil.ResultHandler() {

                @Override
                public void handleResult(WSResult result) {
                    LogUtil.d("invit handleResult result->" + result.jsonResult);
                    LogUtil.d("invit handleResult result->" + result.responseDump);
                    // Any result that reaches handleResult counts as success, because the result
                    // content is only logged, not checked.
                    if(callback != null) {
                        callback.invitSuccess();
                    }
                }

                @Override
                public void onRequestException(Exception exp) {
                    LogUtil.d("invit onRequestException result->", exp);
                    // The callback may be null, in which case failures are only logged.
                    if(callback != null) {
                        callback.invitFailed();
                    }
                }
            });
        }

    }
    /**
     * 邀请人进入我的会议室
     */
    public static void invitToMyRoom(Context context, final InvitCallback callback, String userId) {
        // This throws if no Mibevo user has been set, because mibevoUser() is dereferenced with no
        // null check.
        MibevoUtil.invit(context, callback, BaseMibevoApplication.mibevoUser().entityId, new String[]{userId});
    }

    /**
     * 开始视频会议
     */
    public static void startVideoRenderActivity(Activity activity, Class<? extends BaseMibevoRenderActivity> activityClass) {
        // Defaults to mibevoMode true with no invitees, so the extra invitUserIds is null.
        startVideoRenderActivity(activity, activityClass, true, null);
    }

    /**
     * 开始视频会议
     * @param mibevoMode 是否在vidyo视频窗口中创建房间
     */
    public static void startVideoRenderActivity(Activity activity, Class<? extends BaseMibevoRenderActivity> activityClass, boolean mibevoMode, String[] invitUserIds) {
        // Does nothing when no Mibevo user is set, so the render activity never starts without an
        // entityId extra.
        if(BaseMibevoApplication.mibevoUser() != null) {
            // The activity class must be a BaseMibevoRenderActivity subclass, and the extras are
            // stored under the keys entityId, invitUserIds and mibevoMode.
            Intent intent = new Intent(activity, activityClass);
            intent.putExtra("entityId", BaseMibevoApplication.mibevoUser().entityId);
            intent.putExtra("invitUserIds", invitUserIds);
            intent.putExtra("mibevoMode", mibevoMode);
            activity.startActivity(intent);
        }
    }

    /**
     * 开始视频会议
     */
    public static void startVideoRenderActivity(Activity activity, Class<? extends BaseMibevoRenderActivity>  activityClass, String[] invitUserIds) {
        // Same as the four-argument version with mibevoMode fixed to true.
        startVideoRenderActivity(activity, activityClass, true, invitUserIds);
    }

    /**
     * 无登录信息的连接
     */
    public static void startVideoRenderActivityByGuestWithPIN(Activity activity,
                                                              Class<? extends BaseMibevoRenderActivity> activityClass,
                                                              String roomUrl, String roomPin, String guestUserName) {
        // Unlike the other launchers, this one does not check mibevoUser() and sends no entityId,
        // only the room URL, PIN and guest name extras.
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra("roomURL", roomUrl);
        intent.putExtra("roomPIN", roomPin);
        intent.putExtra("guestUserName", guestUserName);
        activity.startActivity(intent);
    }

    /**
     * Receives one call per invited user: invitSuccess when a result arrives, invitFailed when the
     * request throws.
     */
    public interface InvitCallback {
        void invitSuccess();
        void invitFailed();
    }

}
