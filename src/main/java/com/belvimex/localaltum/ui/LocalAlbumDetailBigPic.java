/*
 * Shows photos full screen in a swipeable pager and lets the user tick each one into the helper's
 * checked list, up to the helper's remaining-size limit. onCreate chooses which photos to show. An
 * empty folder name previews a copy of the checked items, starting at the first one. Otherwise the
 * named folder's list opens at the passed index, with a leading camera entry taken out. The check
 * box carries the current page's file as its tag, and both the page listener and the check
 * listener work through that tag and the checkedItems list. The finish button returns RESULT_OK
 * with isFinish set, while the back paths put the camera entry back at the head of the folder list
 * before the screen closes.
 */
package com.belvimex.localaltum.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvimex.localaltum.R;
import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.content.PhotoViewContent;
import uk.co.senab.photoview.content.PhotoViews;
import uk.co.senab.photoview.sample.PhotoViewViewPagerLayout;

public class LocalAlbumDetailBigPic extends PluginBaseActivity implements View.OnClickListener {

    ViewPager viewPager;
    View headerBar;
    ImageView mBackView;
    TextView mCountView;
    String folder;
    int index;
    /**
     * Photos backing the pager, where list positions match pager pages; this is why the camera
     * entry is removed before the pages are built.
     */
    List<LocalImageHelper.LocalFile> currentFolder = null;
    View footerBar;
    /**
     * Holds the camera entry taken off the folder list in onCreate; it is non-null only until
     * addIfHasAddButton puts it back.
     */
    LocalImageHelper.LocalFile addLocalFile;
    CheckBox checkBox;
    /**
     * Resolved once, at construction, from the manager's current type; the check listener looks
     * the helper up again each time for its limit.
     */
    LocalImageHelper helper = LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper();
    List<LocalImageHelper.LocalFile> checkedItems;
    TextView headerFinish;
    /**
     * When true, the next over-limit rejection in the check listener shows no toast, and that
     * rejection clears the flag.
     */
    private boolean isAutoCheckBoxCheck = false;
    /**
     * Label for the finish button; while items are checked, the check count and the limit are
     * appended to it.
     */
    private String finish_button = "完成";

    /**
     * Reinserts the camera entry at position 0 of the same list object it was removed from, then
     * clears the field so a later call from onKeyDown, onClick or onDestroy adds nothing more.
     */
    private void addIfHasAddButton() {
        if (addLocalFile != null) {
            currentFolder.add(0, addLocalFile);
            this.addLocalFile = null;
        }
    }

    /**
     * Builds one pager entry per file in currentFolder, in list order, using the original URI for
     * both the large and the small image, and starts the pager at index.
     */
    private PhotoViews initPhotoViews() {
        PhotoViews photoViews = new PhotoViews();
        photoViews.setIsShowIndicator(false);
        photoViews.setIndex(index);
        List<PhotoViewContent> photoViewContents = new ArrayList<PhotoViewContent>();
        for (LocalImageHelper.LocalFile localFile : currentFolder) {
            PhotoViewContent photoViewContent = new PhotoViewContent();
            photoViewContent.setLocalBigPath(localFile.getOriginalUri());
            photoViewContent.setLocalSmallPath(localFile.getOriginalUri());
            photoViewContents.add(photoViewContent);
        }
        photoViews.setPhotoViewContents(photoViewContents);
        return photoViews;
    }

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.header_finish) {// 完成按钮
            Intent data = new Intent();
            // Marks the photo on screen as checked; if it was unchecked, this runs the check
            // listener at once, which adds the photo to checkedItems when the limit allows.
            checkBox.setChecked(true);
            isAutoCheckBoxCheck = true;
            // Only this path returns RESULT_OK, with isFinish true; the back button sets no
            // result.
            data.putExtra("isFinish", true);
            LocalAlbumDetailBigPic.this.setResult(Activity.RESULT_OK, data);
            finish();
        } else if (id == R.id.header_bar_photo_back) {
            addIfHasAddButton();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        folder = getIntent().getExtras().getString("local_folder_name");
        finish_button = getIntent().getExtras().getString("finish_button");
        setContentView(R.layout.activity_local_album_detail_big_pic);
        headerBar = findViewById(R.id.album_item_header_bar);
        mBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
        mBackView.setOnClickListener(this);
        mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
        headerFinish = (TextView) findViewById(R.id.header_finish);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        headerFinish.setOnClickListener(this);

        if (CheckUtil.isNotBlank(getIntent().getStringExtra("finish_button"))) {// 动态改变完成按钮显示名称
            finish_button = getIntent().getStringExtra("finish_button");
        }
        headerFinish.setText(finish_button);

        // Every add and remove made by the listeners below goes to this list object.
        checkedItems = helper.getCheckedItems();
        footerBar = findViewById(R.id.album_item_footer_bar);
        // An empty folder name means a preview of the checked items. They are copied into a
        // CopyOnWriteArrayList, so unticking a photo removes it from checkedItems but not from the
        // pages.
        if (folder.equals("")) {
            index = 0;
            currentFolder = new CopyOnWriteArrayList<LocalImageHelper.LocalFile>();
            currentFolder.addAll(checkedItems);
        } else {
            currentFolder = helper.getFolder(folder);
            index = getIntent().getExtras().getInt("index");
            // the first entry is the camera shortcut, not a photo
            if ("camera".equals((currentFolder.get(0)).getThumbnailUri())) {
                addLocalFile = currentFolder.remove(0);
                // The passed index counts the camera cell, so it shifts down by one: tapping grid
                // cell 3 opens pager page 2, shown as 3/N.
                index--;
            }
        }
        // The counter is 1-based, so page 0 of 5 reads 1/5.
        mCountView.setText((index + 1) + "/" + currentFolder.size());
        // The tag must name the current file before setChecked runs, because the listener acts on
        // the tag.
        checkBox.setTag(currentFolder.get(index));
        checkBox.setChecked(checkedItems.contains(currentFolder.get(index)));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            // Keeps checkedItems in step with the box. Unticking removes the tagged file. Ticking
            // adds it only if it is absent and fewer than getRemineSize items are checked. The
            // finish label is then refreshed.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {// 选择框未选中
                    if (checkedItems.contains(buttonView.getTag())) {
                        checkedItems.remove(buttonView.getTag());
                    }
                } else {// 选择框选中
                    if (!checkedItems.contains(buttonView.getTag())) {
                        // Limit example: with a limit of 9 and 9 files already checked, a tenth
                        // tick is refused.
                        if (checkedItems.size() >= LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper()
                                .getRemineSize()) {
                            if (!isAutoCheckBoxCheck) {// 自动选择不提示
                                Toast.makeText(
                                        LocalAlbumDetailBigPic.this,
                                        "最多选择"
                                                + LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper()
                                                .getRemineSize() + "张图片", Toast.LENGTH_SHORT).show();
                            }
                            isAutoCheckBoxCheck = false;
                            // Unticking the box re-enters this listener with isChecked false; the
                            // tagged file was never added, so nothing is removed, and the return
                            // skips the label refresh.
                            buttonView.setChecked(false);
                            return;
                        } else {
                            checkedItems.add((LocalImageHelper.LocalFile) buttonView.getTag());
                        }
                    }
                }
                // Label example: with finish_button 完成, 3 checked and a limit of 9, it reads
                // 完成(3/9); with none checked it shows the plain label.
                if (checkedItems.size() > 0) {
                    headerFinish.setText(finish_button
                            + "("
                            + checkedItems.size()
                            + "/"
                            + LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().getRemineSize() + ")");
                } else {
                    headerFinish.setText(finish_button);
                }
            }
        });
        // The thread only posts the label refresh back to the UI thread, so the refresh runs after
        // onCreate returns and counts the items checked before this screen opened.
        new Thread(new Runnable() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (currentFolder != null) {
                            if (checkedItems.size() > 0) {
                                headerFinish.setText(finish_button
                                        + "("
                                        + checkedItems.size()
                                        + "/"
                                        + LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper()
                                                .getRemineSize()
                                        + ")");
                            } else {
                                headerFinish.setText(finish_button);
                            }
                        }
                    }
                });
            }
        }).start();
        PhotoViewViewPagerLayout photoViewViewPagerLayout = (PhotoViewViewPagerLayout) findViewById(R.id.album_detail);
        // Pages are built only after currentFolder and index are settled, since initPhotoViews
        // reads both.
        photoViewViewPagerLayout.setPhotoViews(initPhotoViews());
        photoViewViewPagerLayout.init();
        viewPager = photoViewViewPagerLayout.getmViewPager();
        viewPager.setOnPageChangeListener(pageChangeListener);
        photoViewViewPagerLayout.setOnTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A tap hides both bars with a 300 ms fade-out when they are shown, and otherwise
                // shows them with a 300 ms fade-in. Visibility is set after the fade-out starts
                // and before the fade-in starts.
                if (headerBar.getVisibility() == View.VISIBLE) {
                    AlphaAnimation mHiddenAction = new AlphaAnimation(1.0F, 0.0F);
                    mHiddenAction.setDuration(300L);
                    headerBar.startAnimation(mHiddenAction);
                    headerBar.setVisibility(View.GONE);
                    footerBar.startAnimation(mHiddenAction);
                    footerBar.setVisibility(View.GONE);
                } else {
                    AlphaAnimation mHiddenAction = new AlphaAnimation(0.0F, 1.0F);
                    mHiddenAction.setDuration(300L);
                    headerBar.setVisibility(View.VISIBLE);
                    headerBar.startAnimation(mHiddenAction);
                    footerBar.startAnimation(mHiddenAction);
                    footerBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Puts the camera entry back if neither back path has already done so.
        addIfHasAddButton();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs on the back key only, so the camera entry goes back just before the screen closes;
        // addIfHasAddButton does nothing once the field is cleared.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            addIfHasAddButton();
        }
        return super.onKeyDown(keyCode, event);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageScrollStateChanged(int position) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // The tag switches to the new page's file before setChecked, so any listener run caused by
        // a state change looks up that file. Because the new box state already matches
        // checkedItems, that run adds or removes nothing and only refreshes the label.
        public void onPageSelected(int position) {
            if (viewPager.getAdapter() != null) {
                String text = (position + 1) + "/" + viewPager.getAdapter().getCount();
                mCountView.setText(text);
                checkBox.setTag(currentFolder.get(position));
                checkBox.setChecked(checkedItems.contains(currentFolder.get(position)));
            } else {
                mCountView.setText("0/0");
            }
        }
    };
}
