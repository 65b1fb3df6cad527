/*
 * A grid that shows the photos passed to setData and, when room remains, a trailing add cell.
 * setData turns each file into a one-image row, appends the add row and refreshes the grid
 * adapter. Tapping a cell reapplies this view's type and maxSize to the manager. It then opens the
 * album picker for the add cell, or otherwise opens LocalAlbumSubmitBigPic on the helper's submit
 * items with a delete listener that drops the matching row. setMaxSize must come before setData,
 * because maxSize starts at 0 and no add cell is made unless the count is below it.
 */
package com.belvimex.localaltum.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.belvimex.localaltum.R;
import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.ViewItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectView extends LinearLayout {

    private GridView gridview;

    private boolean isShowDeletePicture = true;

    private List<LocalImageHelper.LocalFile> list;
    private String type;
    private List<RowModel> listRows;
    /**
     * Upper bound on photos. It stays 0 until setMaxSize is called, which hides the add cell and
     * stops the click test from ever opening the picker.
     */
    private int maxSize;
    private SimpleModeAdapter simpleModeAdapter;
    ItemListeners simpleAdapterListeners;
    Context context;
    public PhotoSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is inflated into this view itself, and only its grid is kept.
        gridview = (GridView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.photo_select_view, this).findViewById(R.id.gridview);
    }

    /**
     * Creates the adapter on the first call, using listRows; later calls only notify it, which
     * relies on setData refilling that same listRows object.
     */
    private void updateCaseList() {
        if (simpleModeAdapter == null) {
            simpleModeAdapter = new SimpleModeAdapter(context, listRows, simpleAdapterListeners);
            gridview.setAdapter(simpleModeAdapter);
        } else {
            simpleModeAdapter.notifyDataSetChanged();
        }
    }

    public boolean isShowDeletePicture() {
        return isShowDeletePicture;
    }

    public void setData(List<LocalImageHelper.LocalFile> list) {
        setData(list, true);
    }

    public void setData(List<LocalImageHelper.LocalFile> list, boolean isShowAdd) {
        this.list = list;
        // Clearing rather than replacing keeps the list object the adapter was built with.
        if (this.listRows != null) {
            this.listRows.clear();
        } else {
            this.listRows = new ArrayList<RowModel>();
        }
        // A null list shows no photos, while the field keeps the null as passed.
        if (list == null) {
            list = new ArrayList<LocalImageHelper.LocalFile>();
        }
        for (LocalImageHelper.LocalFile localFile : list) {
            RowModel rowModel = new RowModel();
            rowModel.setLayoutId(R.layout.item_select_photo);
            List<ViewItem> viewItems = new ArrayList<ViewItem>();
            ImageItem imageItem = new ImageItem();
            imageItem.setViewId(R.id.iv_photo);
            ImageItem.ImageSource imageSource = imageItem.new ImageSource();
            imageSource.setPath(localFile.getOriginalUri());
            // Each cell has the local URI as its path and image_url_10 as its URL.
            imageSource.setUrl(localFile.getImage_url_10());
            imageItem.setSource(imageSource);
            viewItems.add(imageItem);
            rowModel.setItems(viewItems);
            this.listRows.add(rowModel);
        }
        this.simpleAdapterListeners = new ItemListeners();
        simpleAdapterListeners.setClickListener(new ItemListeners.ClickListener() {
            @Override
            public void onClick(View convertView, View view, ViewGroup parent, int viewIndex) {
                // The manager holds one current type, so each tap sets it again for this view,
                // along with this view's limit.
                LocalAlbumImageHelperManager.getInstance().setCurrentType(type);
                LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper().setMaxsize(maxSize);
                List<LocalImageHelper.LocalFile> submitItems = LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper()
                        .getSubmitItems();
                // the trailing "add" cell opens the album picker
                if (submitItems.size() < maxSize && viewIndex == submitItems.size()) {
                    Intent intent = new Intent(context, LocalAlbumDetail.class);
                    intent.putExtra("local_folder_name", "所有图片");
                    context.startActivity(intent);
                } else {
                    List<LocalImageHelper.LocalFile> files = LocalAlbumImageHelperManager.getInstance().getCunrrentTypeHelper()
                            .getSubmitItems();
                    Intent intent = new Intent();
                    intent.setClass(context, LocalAlbumSubmitBigPic.class);
                    intent.putExtra("index", viewIndex);
                    intent.putExtra(LocalAlbumSubmitBigPic.SHOW_DELETE, isShowDeletePicture);
                    // The preview reads its files from this static field, so the field is set
                    // before the activity starts.
                    LocalAlbumSubmitBigPic.files = files;
                    LocalAlbumSubmitBigPic.setOnDeleteListner(new LocalAlbumSubmitBigPic.OnDeleteListener() {

                        @Override
                        public void onDelete(int index) {
                            // Dropping the row at the deleted position keeps row positions in step
                            // with the submit list the preview edits.
                            listRows.remove(index);
                        }
                    });
                    ((Activity) context).startActivityForResult(intent, 103);
                }

            }
        });
        // The add row is appended only when isShowAdd is true and fewer than maxSize files were
        // given.
        if (list.size() < maxSize && isShowAdd) {
            RowModel rowModel = new RowModel();
            rowModel.setLayoutId(R.layout.item_select_photo);
            List<ViewItem> viewItems = new ArrayList<ViewItem>();
            ImageItem imageItem = new ImageItem();
            imageItem.setViewId(R.id.iv_photo);
            imageItem.setDrawableResId(R.drawable.post_add_pic);
            viewItems.add(imageItem);
            rowModel.setItems(viewItems);
            this.listRows.add(rowModel);
        }
        updateCaseList();
    }

    public void setIsShowDeletePicture(boolean isShowDeletePicture) {
        this.isShowDeletePicture = isShowDeletePicture;
    }


    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Stores the type for later clicks and also makes it the manager's current type at once.
     */
    public void setType(String type) {
        this.type = type;
        LocalAlbumImageHelperManager.getInstance().setCurrentType(type);
    }
}
