/*
 * Stand-in for the Mob SDK's com.mob.core (not on Maven Central): runs an action while holding an
 * exclusive lock on a file, so that processes sharing the file take turns.
 */
package com.mob.core;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public class FileLockUtils {

    /**
     * Returns false when the lock can't be had; with block false it does not wait for it.
     */
    public static boolean lockAndRun(File lockFile, boolean block, Runnable action) {
        File parent = lockFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(lockFile, "rw");
            FileLock lock = block ? file.getChannel().lock() : file.getChannel().tryLock();
            if (lock == null) {
                return false;
            }
            try {
                action.run();
            } finally {
                lock.release();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
