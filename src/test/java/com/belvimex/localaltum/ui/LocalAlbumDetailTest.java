/*
 * Registers an in-memory ContentProvider under MediaStore's media authority so that image queries
 * reach a SQLite table. It then adds three empty files as images in two buckets and limits the
 * avatar helper to two picks. LocalAlbumDetail is opened on the all-pictures folder after Boot is
 * set up. The test polls until the grid has an adapter and checks the cell order. It then checks
 * three cells, expects the third to be refused with a toast, and expects the finish button to
 * return RESULT_OK with two picks in the order they were checked.
 */
package com.belvimex.localaltum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.belvimex.localaltum.R;
import com.belvimex.localaltum.common.LocalAlbumImageHelperManager;
import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.plugin.PluginTestApplication;
import com.belvimex.xy.doctor.ScreenTestSupport.Boot;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The album lists the pictures the MediaStore holds; two are picked and confirmed, a third past
 * the limit is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginTestApplication.class)
public class LocalAlbumDetailTest {

    /** The device's media provider: its images table, as MediaStore's columns name it. */
    public static class MediaProvider extends ContentProvider {
        /**
         * create(null) makes an in-memory database that lives only as long as the provider.
         */
        private SQLiteDatabase db;

        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Column names match MediaStore.Images.Media's DATA, BUCKET_DISPLAY_NAME and
            // DATE_ADDED. Because _id is an integer primary key, each insert returns its row id.
            db.execSQL("create table images (_id integer primary key, _data text, bucket_display_name text, date_added integer)");
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI is ignored, so every image URI reads the one table. Selection, arguments and
            // sort order pass straight to SQLite.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the given URI.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        public String getType(Uri uri) {
            return "image/jpeg";
        }

        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is deleted or updated. Both methods report zero rows.
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Creates an empty file in the cache directory so the path exists, inserts its row and returns
     * the path for later comparisons.
     */
    private static String photo(String name, String bucket, long added) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        new FileOutputStream(file).close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Images.Media.DATE_ADDED, added);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /**
     * Builds a fresh cell for the position with no view to recycle and checks its checkbox. The
     * later toast and checked items show the adapter reacts to this.
     */
    private static void check(GridView grid, int position) {
        ((CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.checkbox)).setChecked(true);
    }

    @Test
    public void picksTwoAndRefusesPastLimit() throws Exception {
        // Binds MediaProvider to the media authority, the one MediaStore's URIs use.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // The dates make b.jpg the newest at 300, then c.jpg at 200, then a.jpg at 100. Only a and
        // b are in Camera.
        String older = photo("a.jpg", "Camera", 100);
        String newest = photo("b.jpg", "Camera", 300);
        photo("c.jpg", "Download", 200);
        LocalImageHelper helper = LocalAlbumImageHelperManager.getInstance().createIfNotExsitAndGetHelper("avatar");
        // A limit of two, so the third check must be refused.
        helper.setMaxsize(2);

        Robolectric.buildActivity(Boot.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalAlbumDetail.class)
                .putExtra("local_folder_name", "所有图片").putExtra("finish_button", "发送");
        Activity album = Robolectric.buildActivity(LocalAlbumDetail.class, intent).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.gridview);
        // Loading happens off the main thread. This polls up to 100 times with 20 ms sleeps, about
        // 2 s, and idles the main looper each time so the posted adapter can be set.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter cells = grid.getAdapter();
        // Three images plus a first cell whose thumbnail URI is the string camera. The images are
        // newest first: b at 1, c at 2, a at 3.
        assertEquals(4, cells.getCount());
        assertEquals("camera", ((LocalImageHelper.LocalFile) cells.getItem(0)).getThumbnailUri());
        assertEquals(newest, ((LocalImageHelper.LocalFile) cells.getItem(1)).getOriginalUri());
        // Camera holds a.jpg and b.jpg. c.jpg sits in Download.
        assertEquals(2, helper.getFolder("Camera").size());

        // Checks b, then a, then c. The last one exceeds the limit.
        check(grid, 1);
        check(grid, 3);
        check(grid, 2);
        // The toast names the limit of 2.
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        album.findViewById(R.id.album_finish).performClick();

        // The finish click returned RESULT_OK and ended the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertTrue(album.isFinishing());
        assertEquals(2, helper.getCheckedItems().size());
        // The order follows checking, not date: b was checked before a.
        assertEquals(newest, helper.getCheckedItems().get(0).getOriginalUri());
        assertEquals(older, helper.getCheckedItems().get(1).getOriginalUri());
    }
}
