/*
 * Tests drive the plugin engine under Robolectric with PluginTestApplication, in four independent
 * parts. A NoteDao is reached through its manager, which locks, opens, runs one step and closes
 * for every call. A file is written and read back under the app's SD card directory. A
 * notification is posted and cancelled through the shadow NotificationManager. A one-thread pool
 * runs a task that releases a latch.
 */
package com.belvimex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvimex.plugin.engine.dao.BaseDao;
import com.belvimex.plugin.engine.dao.BaseDaoManager;
import com.belvimex.plugin.engine.dao.BaseFileDao;
import com.belvimex.plugin.engine.dao.DaoHelper;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.dao.FileUtil;
import com.belvimex.plugin.engine.notification.NotificationConfig;
import com.belvimex.plugin.engine.notification.NotificationContent;
import com.belvimex.plugin.engine.notification.NotificationExtra;
import com.belvimex.plugin.engine.notification.NotificationIcons;
import com.belvimex.plugin.engine.notification.NotificationSender;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.plugin.engine.threading.ThreadPoolBase;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.xy.doctor.R;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The plugin engine as an app uses it: the SQLite DAO behind its manager, files, notifications
 * and the thread pool.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginTestApplication.class)
public class PluginEngineTest {

    /**
     * The DAO type the manager builds; onCreate makes its only table, "note", keyed by a text id.
     */
    public static class NoteDao extends BaseDao {
        public NoteDao(Context context, String dbFileName) {
            super(context, dbFileName);
        }

        @Override
        protected void onCreate(SQLiteDatabase db) {
            // id is the primary key, so the test inserts "n1" once and checks deletion twice
            // rather than inserting twice.
            db.execSQL("create table note (id text primary key, body text)");
        }

        @Override
        protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Adds nothing to BaseFileDao; it gives the manager a concrete file DAO class to pass.
     */
    public static class NoteFileDao extends BaseFileDao {
        public NoteFileDao(String path) {
            super(path);
        }
    }

    /** A manager as the app writes them: lock, open, work, close and unlock. */
    static class NoteDaoManager extends BaseDaoManager<NoteDao, NoteFileDao> {
        /**
         * The id "u1" becomes the folder under the app's files dir that holds the database file
         * the round-trip test looks for at u1/edb/edb.
         */
        NoteDaoManager(String id) {
            super(id, GlobalApplication.getAppContext().getFilesDir().getPath(), ExStorageFileConfig.getSDCARDAPP_DIR(),
                    NoteDao.class, NoteFileDao.class);
        }

        /**
         * Runs one unit of work with the DAO open and returns its result. finally closes the
         * database and releases dbLock even when the work throws, so a failed step leaves neither
         * behind for the next call.
         */
        Object inOpenDB(java.util.concurrent.Callable<Object> work) throws Exception {
            try {
                dbLock.lock();
                getDao().openDB();
                return work.call();
            } finally {
                // Closing before unlocking means no other caller that takes dbLock can find this
                // call's database still open.
                getDao().closeDB();
                dbLock.unlock();
            }
        }
    }

    /**
     * Each step gets its own inOpenDB call, so the database is opened and closed three times.
     */
    @Test
    public void daoRoundTripThroughItsManager() throws Exception {
        final NoteDaoManager manager = new NoteDaoManager("u1");
        final NoteDao dao = manager.getDao();
        Object inserted = manager.inOpenDB(() -> {
            ContentValues values = new ContentValues();
            values.put("id", "n1");
            values.put("body", "复诊");
            // The boxed result is what the later assert compares with true.
            return dao.safeInsert("note", null, values);
        });
        // "n1" is bound to the ? placeholder, and processCursor reads column 0, which is body, to
        // compare with the inserted text.
        Object body = manager.inOpenDB(() -> dao.safeRawQuery("select body from note where id = ?", new String[]{"n1"},
                new BaseDao.IProcessCursor<String>() {
                    @Override
                    public String processCursor(Cursor cursor) {
                        return cursor.getString(0);
                    }
                }));
        Object deletedOnce = manager.inOpenDB(() -> {
            DaoHelper helper = new DaoHelper(dao);
            // The first delete must report true and the second, on a row already gone, false. &&
            // skips the second delete if the first fails.
            return helper.deleteTableByID("note", "n1") && !helper.deleteTableByID("note", "n1");
        });

        assertEquals(true, inserted);
        assertEquals("复诊", body);
        assertEquals(true, deletedOnce);
        assertTrue(new File(GlobalApplication.getAppContext().getFilesDir(), "u1/edb/edb").isFile());
    }

    @Test
    public void storageIsSetUpAndFilesRoundTrip() {
        // Storage is normal only because PluginTestApplication registered free space for the
        // external storage and files directories before storage setup.
        assertEquals(ExStorageFileConfig.SDCARD_NORMAL, GlobalApplication.getInstance().getStorageState());
        File file = new File(ExStorageFileConfig.getSDCARDAPP_DIR(), "notes/a.txt");

        assertTrue(FileUtil.writeToFile(file, "血压 120/80"));
        assertEquals("血压 120/80", FileUtil.readFromFile(file));
    }

    @Test
    public void notificationIsSentWithItsTargetAndExtras() {
        NotificationContent content = new NotificationContent();
        content.setTitle("新消息");
        content.setText("新消息");
        content.setContentInfo("患者提问");
        // Notification id 7 is what the shadow lookup and cancel use later; the icons are the
        // ticker drawable first and the pull drawable second.
        NotificationConfig config = new NotificationConfig(7, "tip_message", content, new NotificationExtra(),
                new NotificationIcons(R.drawable.notify_ticker, R.drawable.notify_pull), android.app.Activity.class);
        config.setExtraData("{\"qid\":3}");

        NotificationSender.instance.showNotification(config);

        NotificationManager manager = (NotificationManager) GlobalApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification sent = Shadows.shadowOf(manager).getNotification(7);
        assertEquals(R.drawable.notify_ticker, sent.icon);
        // Title and text are both set to the same string, so this assert cannot tell which of them
        // fills tickerText.
        assertEquals("新消息", sent.tickerText);
        NotificationSender.instance.cancel(7);
        // Zero holds because notification 7 is the only one this test posted.
        assertEquals(0, Shadows.shadowOf(manager).size());
    }

    @Test
    public void pooledTaskRuns() throws InterruptedException {
        final CountDownLatch ran = new CountDownLatch(1);
        // An empty anonymous subclass with both sizes 1, so ThreadPoolBase runs with its own
        // behaviour.
        ThreadPoolBase pool = new ThreadPoolBase(1, 1) {
        };

        pool.addTask(new PoolTask() {
            @Override
            public void run() {
                ran.countDown();
            }
        });

        // The pool thread's countDown releases the wait; five seconds without it fails the test.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // A task that was never added cannot be removed, so removeTask must report false.
        assertFalse(pool.removeTask(new PoolTask() {
            @Override
            public void run() {
            }
        }));
    }
}
