/*
 * Records microphone audio into a file in the disk cache directory and reports start, amplitude,
 * countdown tips, completion and failure to the listener. startRecording configures a fresh
 * MediaRecorder from the recorder options, starts it, and launches a thread that polls amplitude
 * and elapsed time every 100 ms while isRecording holds. Recording ends from that thread once the
 * maximum length passes (COMPLETE_FORCE) or from the public stopRecoding (COMPLETE_MANUAL); both
 * then judge the saved file. discardRecording deletes the file. The recorder, file and isRecording
 * fields are shared between the caller's thread and the polling thread.
 */
package com.belvimex.app.wechat.engine;

import android.media.MediaRecorder;
import android.os.SystemClock;

import com.belvimex.app.wechat.config.AudioRecorderConfigeration;
import com.belvimex.app.wechat.config.AudioRecorderOptions;
import com.belvimex.app.wechat.config.ChatUiConfiguration;
import com.belvimex.app.wechat.listener.AudioRecorderListener;
import com.belvimex.app.wechat.util.AudioUtil;
import com.belvimex.plugin.engine.util.NameUtil;
import com.belvimex.plugin.engine.dao.FileUtil;
import com.belvimex.plugin.engine.dao.PrintLog;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * 录制音频 </br>
 *
 */
public class AudioRecorder {

    /**
     * 录音超时，完成录制
     */
    public static final int COMPLETE_FORCE = 1;
    /**
     * 手动完成录制
     */
    public static final int COMPLETE_MANUAL = 2;
    /**
     * 失败原因-录制文件失败
     */
    public static final int FAILED_DISK = 1;
    /**
     * 失败原因-录制时间太短
     */
    public static final int FAILED_TOO_SHORT = 2;
    /**
     * 失败原因-手动放弃
     */
    public static final int FAILED_MANUAL_DISCARD = 3;
    /**
     * 麦克风开放状态
     */
    private boolean isRecording = false;
    /**
     * 录音对象
     */
    MediaRecorder recorder;
    /**
     * 开始录音时间
     */
    private long startTime;
    /**
     * 音频保存文件(路径＋文件)
     */
    private File file;
    /**
     * 音频保存文件路径
     */
    private String voiceFilePath = null;
    /**
     * 音频保存文件名字
     */
    private String voiceFileName = null;
    /**
     * 音频录制监听
     */
    private AudioRecorderListener audioRecorderListener;
    /**
     * 音频录制配置
     */
    private AudioRecorderConfigeration audioRecorderConfigeration;

    public AudioRecorder(AudioRecorderConfigeration audioRecorderConfigeration, AudioRecorderListener audioRecorderListener) {
        this.audioRecorderConfigeration = audioRecorderConfigeration;
        this.audioRecorderListener = audioRecorderListener;
    }

    /**
     * 删除录音产生的文件和对象
     */
    private void deletedRecording() {
        // If stop throws, release and the null reset are skipped, though isRecording is still
        // cleared below.
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;
            } catch (IllegalStateException e) {
            } catch (RuntimeException e) {
            }
            isRecording = false;
        }
        // Only an existing regular file is removed; a null or missing file is left alone.
        if (file != null && file.exists() && !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * Releases a recorder still held when this object is garbage-collected.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (recorder != null) {
            recorder.release();
        }
    }

    public boolean isRecording() {
        return this.isRecording;
    }

    /**
     * 录制错误
     */
    private void recordError() {
        // The listener hears the disk failure before the file and any recorder are cleaned up.
        audioRecorderListener.onRecordFailed(FAILED_DISK);
        deletedRecording();
    }

    /**
     * 停止录音并检查录制结果
     *
     * @param stopType 完成方式：超时强制完成或手动完成
     */
    private void stopRecoding(int stopType) {
        boolean stop = false;
        // With no active recorder this does nothing, so a second stop after the first (which nulls
        // recorder) fires no further callbacks.
        if (recorder != null) {
            // Cleared first so the polling loop ends after its current pass.
            isRecording = false;
            try {
                // Waits 50 ms, then calls stop once; a failed stop is logged and the recorder is
                // still released.
                do {
                    try {
                        Thread.sleep(50);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    try {
                        recorder.stop();
                        stop = true;
                    } catch (RuntimeException e) {
                        stop = true;
                        e.printStackTrace();
                    } catch (Exception e) {
                        stop = true;
                        e.printStackTrace();
                    }

                } while (!stop);
                recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder = null;
            if (file != null && file.exists() && file.isFile()) {
                // An empty file means nothing was captured and counts as a disk failure.
                if (file.length() == 0) {
                    recordError();
                } else {
                    // Elapsed seconds are compared with the minimum length. Example: stopping 800
                    // ms after start gives 0.8, which under a 1-second minimum is reported as
                    // FAILED_TOO_SHORT and the file is deleted.
                    if ((new Date().getTime() - startTime)
                            / (double) 1000 < audioRecorderConfigeration
                            .getAudioRecorderOptions().getMinTimeLength()) {
                        audioRecorderListener
                                .onRecordFailed(FAILED_TOO_SHORT);
                        deletedRecording();
                    } else {
                        // The duration is measured from the saved file; if that or the callback
                        // throws, the recording is reported as a disk failure and deleted.
                        try {
                            audioRecorderListener.onRecordComplete(file.getAbsolutePath(),
                                    AudioUtil.getDuration(file.getAbsolutePath()), stopType);
                        } catch (Exception e) {
                            e.printStackTrace();
                            recordError();
                        }

                    }
                }
            } else {
                recordError();
            }
        }
    }

    /**
     * 放弃此次录制
     */
    public void discardRecording() {
        // The file is deleted before the listener hears FAILED_MANUAL_DISCARD.
        deletedRecording();
        audioRecorderListener
                .onRecordFailed(FAILED_MANUAL_DISCARD);
    }

    /**
     * 开始录音
     */
    public void startRecording() {
        // Cleared so a failure before the new path is set cannot delete the previous recording's
        // file.
        file = null;
        try {
            // Releases any recorder left from an earlier session before building a new one.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            recorder = new MediaRecorder();
            AudioRecorderOptions audioRecorderOptions = audioRecorderConfigeration.getAudioRecorderOptions();
            // The setters follow the order MediaRecorder requires: source, then output format,
            // then encoder settings, then output file, then prepare.
            recorder.setAudioSource(audioRecorderOptions
                    .getAudiosorce());
            recorder.setOutputFormat(audioRecorderOptions
                    .getOutputFormat());
            recorder.setAudioEncoder(audioRecorderOptions
                    .getAudioEncoder());
            recorder.setAudioChannels(audioRecorderOptions
                    .getAudioChannels());
            recorder.setAudioSamplingRate(audioRecorderOptions
                    .getAudioSamplingRate());
            recorder.setAudioEncodingBitRate(audioRecorderOptions
                    .getSetAudioEncodingBitRate());
            String dir = audioRecorderConfigeration.getDiskCache().getCacheDir().getAbsolutePath();
            // Each session writes to a file named by NameUtil.createDefaultName inside the cache
            // directory; missing parent directories are created first.
            voiceFileName = NameUtil.createDefaultName();
            voiceFilePath = dir + File.separator + voiceFileName;
            file = new File(voiceFilePath);
            FileUtil.createDirIfNotExist(file.getParent());
            recorder.setOutputFile(file
                    .getAbsolutePath());
            recorder.prepare();
            // Set before start so that if start throws, the RuntimeException handler resets it.
            isRecording = true;
            // IOException and RuntimeExceptions from start or the setters are reported as failures.
            recorder.start();
        } catch (IOException e) {
            // A prepare or file failure is reported as FAILED_DISK, then deletedRecording cleans
            // up the recorder and removes the file.
            audioRecorderListener.onRecordFailed(FAILED_DISK);
            PrintLog.printBelvimexError(e.getMessage());
            deletedRecording();
            return;
        } catch (RuntimeException e) {
            // Releases directly because stop on an unstarted recorder throws and deletedRecording
            // would then skip release. With recorder now null, deletedRecording only removes the
            // file.
            isRecording = false;
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            audioRecorderListener.onRecordFailed(FAILED_DISK);
            PrintLog.printBelvimexError(e.getMessage());
            deletedRecording();
            return;
        }

        // Taken only after a successful start; both the minimum-length and maximum-length checks
        // measure from it.
        startTime = new Date().getTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRecording) {
                    int posValue = 0;
                    try {
                        // getMaxAmplitude returns up to 32767, so this scales to 0..amplitudeNum,
                        // multiplying before dividing. Example: 16384 with an amplitudeNum of 10
                        // gives 163840 / 32767 = 5. If a stop has nulled recorder, the exception
                        // is caught and 0 is reported.
                        posValue = (recorder.getMaxAmplitude()
                                * ChatUiConfiguration.getInstance().getAudioUiOptions().getAmplitudeNum() / 32767);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    audioRecorderListener.onAmplitudeChanged(posValue);

                    double recordLong = (new Date().getTime() - startTime)
                            / (double) 1000;
                    // Past the maximum length, this thread stops the recording itself with
                    // COMPLETE_FORCE. That clears isRecording, so the loop ends after the tip
                    // check below runs once more.
                    if (recordLong > audioRecorderConfigeration.getAudioRecorderOptions()
                            .getMaxTimeLength()) {
                        stopRecoding(COMPLETE_FORCE);
                    }
                    if (recordLong > audioRecorderConfigeration
                            .getAudioRecorderOptions().getTipTime()) {
                        // Reports the remaining seconds, rounded. Example: a maximum of 60 with
                        // 52.4 elapsed gives 8.
                        audioRecorderListener.onRecordTip((int) Math.round(audioRecorderConfigeration
                                .getAudioRecorderOptions().getMaxTimeLength()
                                - recordLong));
                    }
                    // Polls about ten times a second.
                    SystemClock.sleep(100);
                }
            }
        }).start();
        // Reached only when start succeeded, since every failure path above returns early.
        audioRecorderListener.onStartRecord();
    }

    /**
     * 主动停止录音
     */
    public void stopRecoding() {
        // 手动

        stopRecoding(COMPLETE_MANUAL);

    }
}
