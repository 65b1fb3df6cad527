/*
 * Callbacks for an audio recording: start, completion with file, length and bit rate, failure,
 * amplitude changes and length-based tips.
 */
package com.belvimex.app.wechat.listener;

public interface AudioRecorderListener {
    public void onStartRecord();

    public void onRecordComplete(String recordFile, int timeLen, int bitRate);

    public void onRecordFailed(int timeLen);

    public void onAmplitudeChanged(int amplitude);

    public void onRecordTip(int timeLen);
}
