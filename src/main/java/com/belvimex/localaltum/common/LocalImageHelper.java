package com.belvimex.localaltum.common;

import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.belvimex.plugin.ui.base.GlobalApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's pictures by folder, read from the MediaStore, and one picking's state: the checked
 * pictures, the submitted ones and the most that may be submitted.
 */
public class LocalImageHelper {
    /** The folder of all pictures; it opens with the camera entry. */
    public static final String FOLDER_ALL = "所有图片";
    /** The thumbnail of the camera entry, which takes a photo instead of showing one. */
    public static final String CAMERA = "camera";

    /**
     * Insertion order is kept, so all-pictures comes first. Buckets follow in the order of their
     * newest picture, because the query runs newest first.
     */
    private final Map<String, List<LocalFile>> folderMap = new LinkedHashMap<String, List<LocalFile>>();
    private List<LocalFile> checkedItems = new ArrayList<LocalFile>();
    private List<LocalFile> submitItems = new ArrayList<LocalFile>();
    private int maxsize;
    private boolean resultOk;
    private boolean inited;

    /**
     * Reads the pictures once, newest first: every picture goes into the all-pictures folder and
     * into its own bucket's folder.
     */
    public synchronized void initImage() {
        // Only the first call reads the MediaStore. Pictures added later show only in a new
        // helper, for example one made after the manager's clear.
        if (inited) {
            return;
        }
        List<LocalFile> all = new ArrayList<LocalFile>();
        LocalFile camera = new LocalFile();
        camera.setThumbnailUri(CAMERA);
        // The camera entry sits at position 0 of all-pictures and has no original path. Real
        // pictures start at 1.
        all.add(camera);
        folderMap.put(FOLDER_ALL, all);
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = GlobalApplication.getAppContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Column indexes follow the columns array: 0 is DATA (the file path), 1 is the
                    // bucket name.
                    String path = cursor.getString(0);
                    if (path == null) {
                        continue;
                    }
                    LocalFile file = new LocalFile();
                    file.setOriginalUri(path);
                    // The file path doubles as the thumbnail; no separate thumbnail is read.
                    file.setThumbnailUri(path);
                    all.add(file);
                    String bucket = cursor.getString(1);
                    // A picture with no bucket shows only in all-pictures. Otherwise the same
                    // LocalFile object sits in both lists, so a change to it shows in both.
                    if (bucket != null) {
                        List<LocalFile> folder = folderMap.get(bucket);
                        if (folder == null) {
                            folder = new ArrayList<LocalFile>();
                            folderMap.put(bucket, folder);
                        }
                        folder.add(file);
                    }
                }
            } finally {
                // The cursor is closed even when reading a row throws.
                cursor.close();
            }
        }
        // This is also reached when the query returns null. All-pictures then holds only the
        // camera entry, and later calls do not query again.
        inited = true;
    }

    public Map<String, List<LocalFile>> getFolderMap() {
        return folderMap;
    }

    /** The folder's pictures, the list itself; null for a folder there is none of. */
    public List<LocalFile> getFolder(String folder) {
        return folderMap.get(folder);
    }

    /** Where the camera writes a new photo. */
    public String getCameraImgPath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Only the directory is made; the photo file itself is left for the camera to write.
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public List<LocalFile> getCheckedItems() {
        // This returns the held list, so changes by the caller change the helper's state.
        return checkedItems;
    }

    public void setCheckedItems(List<LocalFile> checkedItems) {
        this.checkedItems = checkedItems;
    }

    public List<LocalFile> getSubmitItems() {
        return submitItems;
    }

    public void setSubmitItems(List<LocalFile> submitItems) {
        this.submitItems = submitItems;
    }

    public void setMaxsize(int maxsize) {
        this.maxsize = maxsize;
    }

    /** How many more may be picked: the most, less those already submitted. */
    public int getRemineSize() {
        // maxsize is 0 until set. For example, a most of 9 with 3 submitted leaves 6; more
        // submitted than the most gives a negative number.
        return maxsize - submitItems.size();
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    /**
     * One picture: its file on the device (original and thumbnail), or its server addresses
     * (image_url and the 1/10 and 1/20 sizes) for pictures already uploaded.
     */
    public static class LocalFile {
        private String originalUri;
        private String thumbnailUri;
        private String image_url;
        private String image_url_10;
        private String image_url_20;
        private String id;

        public String getOriginalUri() {
            return originalUri;
        }

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }

        public String getThumbnailUri() {
            return thumbnailUri;
        }

        public void setThumbnailUri(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getImage_url_10() {
            return image_url_10;
        }

        public void setImage_url_10(String image_url_10) {
            this.image_url_10 = image_url_10;
        }

        public String getImage_url_20() {
            return image_url_20;
        }

        public void setImage_url_20(String image_url_20) {
            this.image_url_20 = image_url_20;
        }
    }
}
