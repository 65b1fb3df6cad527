/*
 * Turns a failed community request into a full-screen no-data view that says why the group or
 * topic cannot be shown. checkGroupAccess handles missing or deleted groups and topics with fixed
 * texts. checkAccessWithDialog handles membership and role refusals, taking its texts from a
 * DenyMessageSource such as GroupDenyMessages or TopicDenyMessages, copied into a
 * DenyMessageHolder. Both return true only when they recognised an error code and showed a view
 * for it. The follow button opens targetClass, which must be assigned beforehand, and the join
 * button sends a request and then runs the caller's DenyCallback.
 */
package com.belvimex.xy.common.ui.cell.community.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.engine.ErrorCode;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.helper.NoDataViews;

import java.util.Map;

public final class CommunityAccess {

    /**
     * The screen launched by the follow button. It is read only when the button is clicked, so it
     * must be set before then.
     */
    public static Class<? extends CellXiaojingBase> targetClass;

    public interface DenyCallback {

        void call();

    }

    /**
     * Returns false, without touching the screen, for a successful result and for failures
     * carrying none of the three codes. The codes are tested in order, and the first one present
     * decides the text.
     */
    public static boolean checkGroupAccess(Activity activity, View displayRoot, RequestResult result) {
        boolean denied = false;
        if (!result.getResultCode().isSuccess()) {
            if (result.getError(ErrorCode.forumNotExists) != null) {
                NoDataViews.showNoDataWithButtonText(activity, null , "该社群不存在或已被解散", "", null, 0, 0, null);
                denied = true;
            } else if (result.getError(ErrorCode.forumThreadNotExists) != null) {
                NoDataViews.showNoDataWithButtonText(activity, null , "该话题不存在或已被删除", "", null, 0, 0, null);
                denied = true;
            } else if (result.getError(ErrorCode.forumThreadDeleted) != null) {
                NoDataViews.showNoDataWithButtonText(activity, null , "该话题不存在或已被删除", "", null, 0, 0, null);
                denied = true;
            }
        }
        return denied;
    }

    /**
     * Checks failure codes in a fixed priority: follow needed, join needed, doctor only, patient
     * only, group gone. The first code present shows its view. A failure with none of these codes
     * still gets the generic view but returns false, and a success returns false with nothing
     * shown.
     */
    public static boolean checkAccessWithDialog(final Activity activity, final View displayRoot, final DenyMessageSource messages,
                                                final RequestResult result, final int userId, final DenyCallback callback) {
        boolean denied = false;
        if (!result.getResultCode().isSuccess()) {
            // All four texts are fetched from the source up front, even though at most one is
            // used.
            final DenyMessageHolder holder = new DenyMessageHolder();
            holder.load(messages);
            if (result.getError(ErrorCode.forumJoinNotAttention) != null) {
                NoDataViews.showNoDataWithButtonText(activity, null , holder.getFollowMessage().getTitle(),
                        holder.getFollowMessage().getMessage(), holder.getFollowMessage().getButton(),
                        ThemeConfig.getInstance().buttonBackground, ThemeConfig.getInstance().buttonTextColor,  new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(activity, targetClass);
                                // The doctor id comes from the error's data map under
                                // "created_userid", converted to a string and parsed, so that
                                // entry must be present and numeric when the button is clicked.
                                intent.putExtra("doctorId",
                                        Integer.valueOf(((Map<?, ?>) result.getError(ErrorCode.forumJoinNotAttention).getData()).get("created_userid").toString()).intValue());
                                // Request code 3 marks this launch in the activity's
                                // onActivityResult.
                                activity.startActivityForResult(intent, 3);
                            }
                        });
                denied = true;
            } else if (result.getError(ErrorCode.forumJoinNot) != null) {
                NoDataViews.showNoDataWithButtonText(activity, null , holder.getJoinMessage().getTitle(), holder.getJoinMessage().getMessage(),
                         holder.getJoinMessage().getButton(), ThemeConfig.getInstance().buttonBackground,
                        ThemeConfig.getInstance().buttonTextColor, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The group id is read in the same way from the "fid" entry of the
                                // error data, at the moment the button is pressed.
                                int fid = Integer.valueOf(((Map<?, ?>) result.getError(ErrorCode.forumJoinNot).getData()).get("fid").toString());
                                // The request sent by the join button; its result is handled on
                                // the UI thread.
                                CommunityManager.getInstance().fetchReplies(fid, new ResultCallback() {

                                    @Override
                                    public void onResult(final RequestResult result) {
                                        activity.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                if (result.getResultCode().isSuccess()) {
                                                    PluginBaseActivity.showToast("加入成功");
                                                    // The callback runs only on success and is not
                                                    // null-checked, so any caller that can reach this
                                                    // branch must pass one.
                                                    callback.call();
                                                } else {
                                                    PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                                }
                                            }

                                        });

                                    }
                                });

                            }
                        });
                denied = true;
            } else if (result.getError(ErrorCode.forumJoinDoc) != null) {
                NoDataViews.showNoDataWithButtonText(activity, null , holder.getDoctorOnlyMessage().getTitle(), holder.getDoctorOnlyMessage().getMessage(), null, 0,0,null);
                denied = true;
            } else if (result.getError(ErrorCode.forumJoinPat) != null) {
                NoDataViews.showNoDataWithButtonText(activity, null , holder.getDoctorOnlyMessage().getTitle(), holder.getPatientOnlyMessage().getMessage(), null, 0,
                        0, null);
                denied = true;
            } else if (result.getError(ErrorCode.forumForumNotExists) != null) {
                NoDataViews.showNoDataWithButtonText(activity, null , "该社群不存在或已被解散", "", null, 0,0,null);
                denied = true;
            }
            // Unrecognised failures fall back to the generic no-data view, yet denied stays false.
            if (!denied) {
                NoDataViews.showNoDataWithTitle(activity, null , null, null);
            }
        }
        return denied;
    }

    /**
     * Supplies the title, message and button text for each kind of refusal. checkAccessWithDialog
     * reads all four through a DenyMessageHolder.
     */
    public static interface DenyMessageSource {

        DialogText getJoinMessage();

        DialogText getFollowMessage();

        DialogText getDoctorOnlyMessage();

        DialogText getPatientOnlyMessage();
    }

    /**
     * Texts for refusals on a group's detail screen. Each getter builds a new DialogText on every
     * call.
     */
    public static final class GroupDenyMessages implements DenyMessageSource {

        public GroupDenyMessages() {
        }

        @Override
        public DialogText getJoinMessage() {
            DialogText joinMessage = new DialogText();
            joinMessage.setTitle("无法查看群详情");
            joinMessage.setMessage("您还没有加入该群，加入该群后，才能看到群详情哦！");
            joinMessage.setButton("加入该群");
            return joinMessage;
        }

        @Override
        public DialogText getFollowMessage() {
            DialogText followMessage = new DialogText();
            followMessage.setTitle("无法查看群详情");
            followMessage.setMessage("您还没有关注该医生,关注该医生后才看到群详情哦！");
            followMessage.setButton("去关注");
            return followMessage;
        }

        /**
         * The role-only refusals set no button text, matching the null button passed when those
         * views are shown.
         */
        @Override
        public DialogText getDoctorOnlyMessage() {
            DialogText followMessage = new DialogText();
            followMessage.setTitle("无法查看群详情");
            followMessage.setMessage("只有医生才能查看该群详情哦！");
            return followMessage;
        }

        @Override
        public DialogText getPatientOnlyMessage() {
            DialogText followMessage = new DialogText();
            followMessage.setTitle("无法查看群详情");
            followMessage.setMessage("只有患者才能查看该群详情哦！");
            return followMessage;
        }

    }

    /**
     * The same four kinds of text, worded for a topic's detail screen.
     */
    public static final class TopicDenyMessages implements DenyMessageSource {

        public TopicDenyMessages() {
        }

        @Override
        public DialogText getJoinMessage() {
            DialogText joinMessage = new DialogText();
            joinMessage.setTitle("无法查看话题详情");
            joinMessage.setMessage("您还没有加入该话题所在的群，加入后，才能看到话题详情哦！");
            joinMessage.setButton("加入该群");
            return joinMessage;
        }

        @Override
        public DialogText getFollowMessage() {
            DialogText joinMessage = new DialogText();
            joinMessage.setTitle("无法查看话题详情");
            joinMessage.setMessage("您还没有关注该医生,关注医生并且加入群后才能看到话题详情哦！");
            joinMessage.setButton("去关注");
            return joinMessage;
        }

        @Override
        public DialogText getDoctorOnlyMessage() {
            DialogText joinMessage = new DialogText();
            joinMessage.setTitle("无法查看话题详情");
            joinMessage.setMessage("只有医生才能查看该话题详情哦！");
            return joinMessage;
        }

        @Override
        public DialogText getPatientOnlyMessage() {
            DialogText joinMessage = new DialogText();
            joinMessage.setTitle("无法查看话题详情");
            joinMessage.setMessage("只有患者才能查看该话题详情哦！");
            return joinMessage;
        }

    }

    /**
     * A snapshot of one source's texts. The getters return null until load has run.
     */
    public static final class DenyMessageHolder {

        private DialogText joinMessage;

        private DialogText followMessage;

        private DialogText doctorOnlyMessage;

        private DialogText patientOnlyMessage;

        /**
         * Returns itself, so loading can be chained with a getter.
         */
        public DenyMessageHolder load(DenyMessageSource messages) {
            followMessage = messages.getFollowMessage();
            joinMessage = messages.getJoinMessage();
            doctorOnlyMessage = messages.getDoctorOnlyMessage();
            patientOnlyMessage = messages.getPatientOnlyMessage();
            return this;
        }

        public DialogText getJoinMessage() {
            return joinMessage;
        }

        public DialogText getFollowMessage() {
            return followMessage;
        }

        public DialogText getDoctorOnlyMessage() {
            return doctorOnlyMessage;
        }

        public DialogText getPatientOnlyMessage() {
            return patientOnlyMessage;
        }

    }

    /**
     * Plain mutable holder; button stays null unless it is set.
     */
    public static final class DialogText {

        private String title;

        private String message;

        private String button;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

    }

}
