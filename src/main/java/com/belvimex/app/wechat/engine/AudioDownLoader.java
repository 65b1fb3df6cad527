/*
 * Downloads one audio URL as a pool task. run fetches the bytes through AudioRequest and writes
 * them into the disk cache directory under a name NameUtil derives from the URL. It then reports
 * to the listener: onDownLoadFromNet fires once the request returns, whatever its result, and the
 * outcome follows through onLoadSuccess or onLoadError.
 */
package com.belvimex.app.wechat.engine;

import com.belvimex.app.wechat.config.cache.DiskCache;
import com.belvimex.app.wechat.listener.AudioLoaderListener;
import com.belvimex.app.wechat.util.AudioUtil;
import com.belvimex.plugin.engine.threading.TaskHandle;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.engine.util.NameUtil;
import com.belvimex.plugin.engine.dao.FileUtil;
import com.belvimex.plugin.engine.request.RequestContentResult;

import java.io.File;

public class AudioDownLoader implements PoolTask {
    private String url;
    private DiskCache diskCache;
    private AudioLoaderListener audioLoaderListener;

    public AudioDownLoader(String url, AudioLoaderListener audioLoaderListener,
                           DiskCache diskCache) {
        this.url = url;
        this.diskCache = diskCache;
        this.audioLoaderListener = audioLoaderListener;
    }

    /**
     * 将二进制写到文件
     */
    private String writeBinary(byte[] binary, File file) {

        // 创建目录
        FileUtil.createDirIfNotExist(file.getParent());

        // Returns the written path, or an empty string when FileUtil reports a failed write;
        // downLoad treats a blank result as a disk error.
        if (FileUtil.writeToFile(file, binary)) {
            return file.getPath();
        }
        return "";
    }

    public TaskHandle cancel() {
        return null;
    }

    /**
     * 从网络获取音频，并写入缓存，根据结果回调相应的方法
     */
    public void downLoad() {
        RequestContentResult<byte[]> audioResule = new AudioRequest().downLoad(url);
        audioLoaderListener.onDownLoadFromNet();
        // A failed request is reported as a network error and writes nothing to the cache
        // directory.
        if (audioResule.getResultCode().isSuccess()) {
            byte[] audioBinary = audioResule.getContent();
            String writePath = diskCache.getCacheDir() + File.separator + NameUtil.toFileName(url);
            String finalPath = writeBinary(audioBinary, new File(writePath));
            if (!CheckUtil.isNotBlank(finalPath)) {
                audioLoaderListener.onLoadError("写入磁盘错误");
                FileUtil.deleteFile(finalPath);
            } else {
                // The duration is read from the written file before the success callback; if that
                // throws, the file is deleted and a disk error is reported instead.
                try {
                    audioLoaderListener.onLoadSuccess(finalPath, AudioUtil.getDuration(finalPath));
                } catch (Exception e) {
                    e.printStackTrace();
                    audioLoaderListener.onLoadError("写入磁盘错误");
                    FileUtil.deleteFile(finalPath);
                }

            }
        } else {
            audioLoaderListener.onLoadError("网络错误");
        }
    }

    @Override
    public void run() {
        downLoad();
    }
}
