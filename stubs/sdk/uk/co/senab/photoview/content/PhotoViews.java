/*
 * Stand-in for the PhotoView sample classes (uk.co.senab.photoview.content and .sample) that the
 * served PhotoView library lacks: only the members the app calls.
 */
package uk.co.senab.photoview.content;

import java.util.ArrayList;
import java.util.List;

/** The pictures of a pager, the one to open at, and whether a position indicator shows. */
public class PhotoViews {
    private List<PhotoViewContent> photoViewContents = new ArrayList<PhotoViewContent>();
    private int index;
    private boolean isShowIndicator = true;

    public List<PhotoViewContent> getPhotoViewContents() {
        return photoViewContents;
    }

    public void setPhotoViewContents(List<PhotoViewContent> photoViewContents) {
        this.photoViewContents = photoViewContents;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isShowIndicator() {
        return isShowIndicator;
    }

    public void setIsShowIndicator(boolean isShowIndicator) {
        this.isShowIndicator = isShowIndicator;
    }
}
