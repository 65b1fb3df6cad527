/*
 * Shows the photos being submitted full screen in a pager and lets the user delete the one on
 * screen. The caller fills the static files list, and may register a static OnDeleteListener,
 * before starting the screen; onDestroy clears both. onCreate reads the start index and the
 * SHOW_DELETE flag from the intent, then builds the pages from files. A delete removes the current
 * item from files and from the page list, then tells the listener its index. It then finishes if
 * files is empty, or rebuilds the pager at a valid position.
 */
package com.belvimex.localaltum.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.localaltum.R;
import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.plugin.ui.base.PluginBaseActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.content.PhotoViewContent;
import uk.co.senab.photoview.content.PhotoViews;
import uk.co.senab.photoview.sample.PhotoViewViewPagerLayout;

public class LocalAlbumSubmitBigPic extends PluginBaseActivity implements View.OnClickListener {

    ViewPager viewPager;
    View headerBar;
    ImageView mBackView;
    ImageView delete;
    TextView mCountView;
    int index;
    /**
     * Set by the caller before start; deletes edit this list object in place, so the caller's
     * reference sees the removals.
     */
    public static List<LocalImageHelper.LocalFile> files;
    PhotoViewViewPagerLayout photoViewViewPagerLayout;
    /**
     * Kept as a field because delete removes entries from its content list and hands the same
     * object back to the layout.
     */
    PhotoViews photoViews = new PhotoViews();
    public static final String SHOW_DELETE = "show_delete";
    /**
     * Receives the removed position after each delete.
     */
    static OnDeleteListener onDeleteListener;
    /**
     * Defaults to true when the intent carries no SHOW_DELETE extra.
     */
    private boolean isShowDeletePicture = true;

    /**
     * Must run after setContentView, since it looks up the views; it also fixes index, which
     * initData and initPhotoViews read.
     */
    private void initCommpont() {
        isShowDeletePicture = this.getIntent().getBooleanExtra(SHOW_DELETE, isShowDeletePicture);
        photoViewViewPagerLayout = (PhotoViewViewPagerLayout) findViewById(R.id.album_submit_detail);
        headerBar = findViewById(R.id.header_bar_photo_submit);
        mBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
        mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
        delete = (ImageView) findViewById(R.id.header_bar_photo_delete);
        mBackView.setOnClickListener(this);
        delete.setOnClickListener(this);
        index = getIntent().getExtras().getInt("index");
        mCountView.setText((index + 1) + "/" + files.size());
    }

    private void initData() {
        if (!isShowDeletePicture) {
            delete.setVisibility(View.GONE);
        }
        photoViewViewPagerLayout.setPhotoViews(initPhotoViews());
        photoViewViewPagerLayout.init();
        viewPager = photoViewViewPagerLayout.getmViewPager();
        viewPager.setOnPageChangeListener(pageChangeListener);
        photoViewViewPagerLayout.setOnTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (headerBar.getVisibility() == View.VISIBLE) {
                    AlphaAnimation mHiddenAction = new AlphaAnimation(1.0F, 0.0F);
                    mHiddenAction.setDuration(300L);
                    headerBar.startAnimation(mHiddenAction);
                    headerBar.setVisibility(View.GONE);
                } else {
                    AlphaAnimation mHiddenAction = new AlphaAnimation(0.0F, 1.0F);
                    mHiddenAction.setDuration(300L);
                    headerBar.setVisibility(View.VISIBLE);
                    headerBar.startAnimation(mHiddenAction);
                }
            }
        });
    }

    /**
     * Each page gets the file's original URI as both local paths, plus its image_url_10 and
     * image_url_20 values as the small and big server URLs.
     */
    private PhotoViews initPhotoViews() {
        photoViews.setIsShowIndicator(false);
        photoViews.setIndex(index);
        List<PhotoViewContent> photoViewContents = new ArrayList<PhotoViewContent>();
        for (LocalImageHelper.LocalFile localFile : files) {
            PhotoViewContent photoViewContent = new PhotoViewContent();
            photoViewContent.setLocalBigPath(localFile.getOriginalUri());
            photoViewContent.setLocalSmallPath(localFile.getOriginalUri());
            photoViewContent.setServerSmallUrl(localFile.getImage_url_10());
            photoViewContent.setServerBigUrl(localFile.getImage_url_20());
            photoViewContents.add(photoViewContent);
        }
        photoViews.setPhotoViewContents(photoViewContents);
        return photoViews;
    }

    public static void setOnDeleteListner(OnDeleteListener onDeleteListener) {
        LocalAlbumSubmitBigPic.onDeleteListener = onDeleteListener;
    }

    @Override
    public void onClick(View v) {
        int deleteIndex;
        int id = v.getId();
        if (id == R.id.header_bar_photo_delete) { // 删除
            // deleteIndex is the last position before removal; if the deleted item was that last
            // one, the shown position steps back by one.
            deleteIndex = files.size() - 1;
            // files and the page contents are removed at the same position so they stay aligned.
            files.remove(index);
            photoViews.getPhotoViewContents().remove(index);
            if (onDeleteListener != null) {
                onDeleteListener.onDelete(index);
            }
            if (files.size() == 0) {
                // Removing the final photo calls setResultOk(true) on the helper and closes the
                // screen, the same as the back button.
                LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().setResultOk(true);
                finish();
            } else {
                // Example with 3 files: deleting index 2 leaves 2 files and shows 2/2, while
                // deleting index 0 keeps index 0, which now shows the former second photo as 1/2.
                if (deleteIndex == index) {
                    index = deleteIndex - 1;
                }
                photoViews.setIndex(index);
                // The layout is set up again from the trimmed page list, so the removed page
                // disappears.
                photoViewViewPagerLayout.setPhotoViews(photoViews);
                photoViewViewPagerLayout.init();
                mCountView.setText((index + 1) + "/" + files.size());
            }
        } else if (id == R.id.header_bar_photo_back) { // 返回
            LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().setResultOk(true);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_album_submit_big_pic);
        initCommpont();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        files = null;
        // Both statics are cleared so the list and the listener are not held after this screen is
        // gone.
        onDeleteListener = null;
    }

    public interface OnDeleteListener {

        void onDelete(int index);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageScrollStateChanged(int position) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            if (viewPager.getAdapter() != null) {
                String text = (position + 1) + "/" + viewPager.getAdapter().getCount();
                // Tracking the shown page keeps a delete aimed at that page.
                index = position;
                mCountView.setText(text);
            } else {
                mCountView.setText("0/0");
            }
        }
    };
}
