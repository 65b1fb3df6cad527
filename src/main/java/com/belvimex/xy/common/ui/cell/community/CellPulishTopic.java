/*
 * Screen for publishing a new topic into the community passed in the launching intent under
 * "community_entity". It shows the community's icon, name, member count and topic count, and
 * collects a title, a body and up to 9 photos. The photos live in the shared
 * LocalAlbumImageHelperManager under the key held in topicType: onResume moves newly checked items
 * into the submit list, the submit handler reads that list, and onDestroy clears the key.
 * Submitting validates the inputs, uploads the images, then calls addThread with the selected
 * files' ids, and on success finishes with RESULT_OK. Both network callbacks post back to the UI
 * thread before touching views, toasts or the dialog.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.localaltum.ui.PhotoSelectView;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.NumberLimitTextView;
import com.belvimex.plugin.ui.helper.DensityUtils;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TextLimitUtil;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.bean.Getgroupdetail;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.community.helper.GroupTypeLabel;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.InputValidator;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CellPulishTopic extends CellXiaojingBase {
    private RelativeLayout rootLayout;
    private ImageView headerImage;
    private TextView titleText;
    private TextView memberCountText;
    private TextView topicCountText;
    private TextView groupTypeText;
    EditText titleEditText;
    EditText contentEditText;
    NumberLimitTextView titleReminder;
    NumberLimitTextView contentReminder;
    PhotoSelectView photoSelectView;
    /**
     * Key under which this screen's photo selection is kept in LocalAlbumImageHelperManager. The
     * photo view, onResume, the submit handler and onDestroy all use this same value, so they all
     * see one list.
     */
    String topicType = "publish_topic";

    /**
     * Read once in onCreate and may be null. The header is filled only when it is present, and
     * submitting is refused while it is null.
     */
    Getgroupdetail community;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_pulish_topic);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        rootLayout.setBackgroundResource(ThemeConfig.getInstance().backgroundColor);

        // The extra must be a Getgroupdetail. If the extra is absent, community is left null
        // rather than failing here.
        community = (Getgroupdetail) getIntent().getSerializableExtra("community_entity");
        headerImage = (ImageView) this.findViewById(R.id.iv_header);
        titleText = (TextView) this.findViewById(R.id.tv_community_title);
        memberCountText = (TextView) this.findViewById(R.id.tv_member_count);
        topicCountText = (TextView) this.findViewById(R.id.tv_topic_count);
        memberCountText.setTextColor(getResources().getColor(ThemeConfig.getInstance().textColor));
        topicCountText.setTextColor(getResources().getColor(ThemeConfig.getInstance().textColor));
        groupTypeText = (TextView) findViewById(R.id.group_type);

        titleEditText = (EditText) findViewById(R.id.et_title);
        contentEditText = (EditText) findViewById(R.id.et_content);
        titleReminder = (NumberLimitTextView) findViewById(R.id.publish_text_reminder);
        // Binds the counters to their fields, with 1 and 100 for the title and 3 and 200 for the
        // content. The submit handler later asks each counter for validate(), so these bounds
        // decide which inputs pass.
        titleReminder.bindEditText(1, 100, titleEditText);
        contentReminder = (NumberLimitTextView) findViewById(R.id.publish_content_reminder);
        contentReminder.bindEditText(3, 200, contentEditText);
        photoSelectView = (PhotoSelectView) findViewById(R.id.select_photo_view);
        photoSelectView.setType(topicType);
        // Caps the selection at 9 photos. The view shares the topicType list that onResume fills.
        photoSelectView.setMaxSize(9);

        TitleBarHelper.setupTitleWithRightText(this, "发布话题", "提交", new TitleBarCallback() {

            @Override
            protected void onRightClick() {
                // Checks run on the title first, then on the content, and the first failing code
                // stops the chain with a single message. Codes 1 and 2 each get their own message,
                // and any other code passes. validate() is called again for each comparison rather
                // than being stored.
                if (titleReminder.validate() == 1) {
                    PluginBaseActivity.showToast("标题不能为空");
                } else if (titleReminder.validate() == 2) {
                    PluginBaseActivity.showToast("标题长度不少于1个字");
                } else if (contentReminder.validate() == 1) {
                    PluginBaseActivity.showToast("内容不能为空");
                } else if (contentReminder.validate() == 2) {
                    // Passes the counter's code together with 3, the same value bound as the
                    // content's first limit above.
                    InputValidator.showInputError(contentReminder.validate(), 3);
                } else {
                    // Checked after the text fields, so input errors are reported first. Without
                    // the entity there is no fid to post to.
                    if (community == null) {
                        PluginBaseActivity.showToast("社群详情不能为空");
                        return;
                    }
                    // The list reference is taken before the upload starts and is iterated again
                    // after it, so the list's contents at callback time decide the image ids.
                    final List<LocalImageHelper.LocalFile> submitItems = LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper(topicType).getSubmitItems();
                    // The dialog stays up across both requests. It is dismissed on every path that
                    // ends them: upload failure, and either outcome of addThread.
                    final ProgressDialog2 progressDialog = new ProgressDialog2(CellPulishTopic.this, getResources().getString(R.string.progress_wait), false, null);
                    progressDialog.show();
                    // Images are uploaded first, and the topic is created only after the upload
                    // reports success.
                    CommunityManager.getInstance().uploadImages(submitItems, new ResultCallback() {

                        @Override
                        public void onResult(final RequestResult result) {
                            // Posts to the UI thread before touching the dialog, toasts or the
                            // EditTexts.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (result.getResultCode().isSuccess()) {
                                        List<Integer> images = new ArrayList<Integer>();
                                        for (LocalImageHelper.LocalFile model : submitItems) {
                                            // Converts each selected file's id with
                                            // Integer.valueOf. With no photos selected the list is
                                            // empty, and the topic is posted without images.
                                            images.add(Integer.valueOf(model.getId()));
                                        }
                                        // Posts the fields' current text, the fixed values 1 and
                                        // 0, the community's fid and the image ids. The text is
                                        // read now, after the upload, not at the moment submit was
                                        // pressed.
                                        CommunityManager.getInstance().addThread(titleEditText.getText().toString(), contentEditText.getText().toString(), 1, 0,
                                                community.getFid(), images, new ResultCallback() {

                                                    @Override
                                                    public void onResult(final RequestResult result) {
                                                        runOnUiThread(new Runnable() {

                                                            @Override
                                                            public void run() {
                                                                if (result.getResultCode().isSuccess()) {
                                                                    PluginBaseActivity.showToast("发布成功");
                                                                    // RESULT_OK tells the launching screen that a topic
                                                                    // was added. The dismiss below still runs in this
                                                                    // same runnable after finish().
                                                                    setResult(Activity.RESULT_OK);
                                                                    finish();
                                                                } else {
                                                                    PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                                                }
                                                                progressDialog.dismiss();
                                                            }

                                                        });
                                                    }
                                                });
                                    } else {
                                        // On upload failure the chain stops here, so no topic is
                                        // created and the form keeps its input.
                                        progressDialog.dismiss();
                                        PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                    }
                                }

                            });

                        }

                    });

                }
            }
        });

        // The header is filled only when the entity arrived; otherwise the layout's defaults stay.
        if (community != null) {
            if (community.getIcon() != null) {
                // The icon is optional; without it, the image view keeps whatever the layout set.
                ImageLoader.getInstance().displayImage(community.getIcon().getImage_url_10(), headerImage);
            }
            // A null name becomes an empty title, so the width measurement below always receives a
            // string.
            titleText.setText(community.getName() == null ? "" : community.getName());
            memberCountText.setText(String.valueOf(community.getJoin_count()));
            topicCountText.setText(String.valueOf(community.getThreads()));

            // space reserved next to the title
            int layoutWidth = DensityUtils.toPixels(1, 92.0F);
            // When this flag is set, the group-type label is shown. The reserved width then grows
            // by a converted 14 plus the label's measured text width. Otherwise the label is
            // hidden and only the converted 92 is reserved.
            if (com.belvimex.xy.common.ui.cell.theme.config.ThemeConfig.getInstance().backgroundColor) {
                GroupTypeLabel.setGroupType(groupTypeText, community.getCommunity_type());
                layoutWidth += DensityUtils.toPixels(1, 14.0F) + DensityUtils.measureTextWidth(groupTypeText.getText().toString(), DensityUtils.toPixels(2, groupTypeText.getTextSize()));
            } else {
                groupTypeText.setVisibility(View.GONE);
            }

            // Limits the title using the screen width, the title's measured text width and the
            // reserved width computed above.
            titleText.setMaxWidth(DensityUtils.limitWidth(TextLimitUtil.ScreenSize.width,
                    DensityUtils.measureTextWidth(titleText.getText().toString(), DensityUtils.toPixels(2, titleText.getTextSize())), layoutWidth));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this screen's photo state from the shared manager, so the next publish screen
        // starts with no selection.
        LocalAlbumImageHelperManager.getInstance().clear(topicType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ensures a helper exists for topicType before the lines below, which reach it through
        // getCunrrentTypeHelper rather than by key.
        LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper(topicType);
        // Appends whatever was checked in the album since the last resume onto the submit list.
        LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getSubmitItems().addAll(LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getCheckedItems());
        List<LocalImageHelper.LocalFile> submitItems = LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getSubmitItems();
        photoSelectView.setData(submitItems);
        // Replaces the checked list with a new empty one, so the same picks are not appended again
        // on the next resume.
        LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().setCheckedItems(new ArrayList<LocalImageHelper.LocalFile>());
    }

}
