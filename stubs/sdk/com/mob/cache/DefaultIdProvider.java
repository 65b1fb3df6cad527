/*
 * Stand-in for the Mob SDK's id provider in com.mob.cache (not on Maven Central): the device's
 * shared id, made once and kept in the SDK's cache folder.
 */
package com.mob.cache;

import android.content.Context;

import com.mob.tools.utils.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

final class DefaultIdProvider {

    String getId(Context context) {
        File idFile = new File(R.getCacheRoot(context), "comm/dbs/.duid");
        try {
            if (idFile.isFile()) {
                FileInputStream in = new FileInputStream(idFile);
                try {
                    byte[] bytes = new byte[(int) idFile.length()];
                    int read = in.read(bytes);
                    return new String(bytes, 0, Math.max(read, 0), "UTF-8");
                } finally {
                    in.close();
                }
            }
            String id = UUID.randomUUID().toString();
            idFile.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(idFile);
            try {
                out.write(id.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
