/*
 * Stand-in for the PhotoView sample classes (uk.co.senab.photoview.content and .sample) that the
 * served PhotoView library lacks: only the members the app calls.
 */
package uk.co.senab.photoview.sample;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.content.PhotoViews;

/** A pager of zoomable pictures, one PhotoView a page, opened at the index the PhotoViews give. */
public class PhotoViewViewPagerLayout extends FrameLayout {
    private ViewPager mViewPager;
    private TextView indicator;
    private PhotoViews photoViews = new PhotoViews();
    private PhotoViewAttacher.OnPhotoTapListener onTapListener;

    public PhotoViewViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setPhotoViews(PhotoViews photoViews) {
        this.photoViews = photoViews;
    }

    public void setOnTapListener(PhotoViewAttacher.OnPhotoTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    /** (Re)builds the pages from the PhotoViews and shows the one at their index. */
    public void init() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photoViews.getPhotoViewContents().size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        if (onTapListener != null) {
                            onTapListener.onPhotoTap(view, x, y);
                        }
                    }
                });
                ImageLoader.getInstance().displayImage(
                        photoViews.getPhotoViewContents().get(position).getDisplayUri(), photoView);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.setCurrentItem(photoViews.getIndex());
        indicator.setVisibility(photoViews.isShowIndicator() ? VISIBLE : GONE);
        indicator.setText((photoViews.getIndex() + 1) + "/" + photoViews.getPhotoViewContents().size());
    }
}
