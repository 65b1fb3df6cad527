/*
 * Uploads a recorded audio file as a pool task. On success, it copies the local file into the play
 * directory under a name derived from the returned URL. The listener receives the result whether
 * or not the upload succeeded.
 */
package com.belvimex.app.wechat.engine;

import com.belvimex.app.wechat.listener.AudioSendingListener;
import com.belvimex.plugin.engine.threading.TaskHandle;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.plugin.engine.util.NameUtil;
import com.belvimex.plugin.engine.dao.FileUtil;
import com.belvimex.plugin.engine.request.RequestContentResult;

import java.io.File;

/**
 * 音频发送任务
 */
public class AudioSendingRunnable implements PoolTask {
    private String localUri, audioPlayDir;
    private AudioSendingListener audioSendingListener;

    public AudioSendingRunnable(String localUri, String audioPlayDir, AudioSendingListener audioSendingListener) {
        this.localUri = localUri;
        this.audioPlayDir = audioPlayDir;
        this.audioSendingListener = audioSendingListener;
    }

    public TaskHandle cancel() {
        return null;
    }

    @Override
    public void run() {
        RequestContentResult<String> audioResule = new AudioRequest().send(localUri);
        if (audioResule.getResultCode().isSuccess()) {
            String url = audioResule.getContent();
            // The returned content is a remote URL, and only the file name NameUtil derives from
            // it is used for the local copy.
            url = audioPlayDir + File.separator + NameUtil.toFileName(url);
            FileUtil.copyFile(localUri, url);
        }
        audioSendingListener.onSendingFinished(audioResule);
    }
}
