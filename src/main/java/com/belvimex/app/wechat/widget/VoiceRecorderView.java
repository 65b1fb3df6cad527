/*
 * Drives a recording from touches on the press-to-speak button: a down starts it and an up stops
 * or discards it. The AudioRecorder from AudioLoader reports back through one listener. Its
 * reports are posted to a main-looper Handler, where the panel is updated. On completion or
 * failure the panel is hidden and the wake lock released before the VoiceRecorderCallback is told.
 * Each move also tells the callback whether release would cancel. audioRecorder is replaced on
 * each start.
 */
package com.belvimex.app.wechat.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.engine.AudioRecorder;
import com.belvimex.app.wechat.listener.AudioRecorderListener;

/**
 * The recording panel of press-to-speak: pressing starts a recording through AudioLoader,
 * releasing sends it, releasing after sliding up above the button discards it. Shows the volume and,
 * near the longest length, the seconds left.
 */
public class VoiceRecorderView extends LinearLayout {

    /**
     * Optional: every call is guarded, so without one the recording still runs and only the panel
     * and toasts show the outcome.
     */
    public interface VoiceRecorderCallback {
        void onVoiceRecordStart();

        void onTipButtonCancel();

        void onTipButtonStop();

        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);

        void onVoiceFailed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ProgressBar volumeView;
    private final TextView recordingHint;
    /**
     * A screen-dim lock, held from the start of a recording until finish, so the screen stays on
     * while the button is held.
     */
    private final PowerManager.WakeLock wakeLock;
    private VoiceRecorderCallback recorderCallback;
    private AudioRecorder audioRecorder;

    public VoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.voice_recorder, this);
        volumeView = (ProgressBar) findViewById(R.id.volume);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "chat:voice");
    }

    public void setRecorderCallback(VoiceRecorderCallback recorderCallback) {
        this.recorderCallback = recorderCallback;
    }

    /**
     * Returns true for down, move and up so the button keeps receiving the gesture. Event
     * coordinates are relative to the button, so y below 0 means the finger is above its top edge.
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: a finger 20 pixels above the button gives y = -20, so the hint asks to
                // release to cancel and onTipButtonCancel fires; back on the button, the move-up
                // hint and onTipButtonStop return, on every move event.
                boolean cancel = event.getY() < 0;
                recordingHint.setText(cancel ? R.string.release_to_cancel : R.string.move_up_to_cancel);
                if (recorderCallback != null) {
                    if (cancel) {
                        recorderCallback.onTipButtonCancel();
                    } else {
                        recorderCallback.onTipButtonStop();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                // Releasing above the button discards the recording; releasing on it stops it, and
                // the recorder's completion report then delivers the file. An up with no recording
                // under way does nothing.
                if (event.getY() < 0) {
                    discardRecording();
                } else if (audioRecorder != null && audioRecorder.isRecording()) {
                    audioRecorder.stopRecoding();
                }
                return true;
            // Any other action, such as a cancel from the system, discards the recording and
            // returns false.
            default:
                discardRecording();
                return false;
        }
    }

    private void startRecording() {
        // A second down while a recording is under way is ignored, so one press never starts two
        // recordings.
        if (audioRecorder != null && audioRecorder.isRecording()) {
            return;
        }
        // Acquired before the recorder starts; finish releases it.
        wakeLock.acquire();
        recordingHint.setText(R.string.move_up_to_cancel);
        volumeView.setProgress(0);
        setVisibility(VISIBLE);
        // The listener is passed in here, so each new recorder reports to this view.
        audioRecorder = AudioLoader.getInstance().startAudioRecorder(recorderListener);
    }

    /**
     * Acts only on a recording under way; without one it does nothing.
     */
    public void discardRecording() {
        if (audioRecorder != null && audioRecorder.isRecording()) {
            audioRecorder.discardRecording();
        }
    }

    /**
     * The isHeld guard makes a call with no lock held do nothing.
     */
    public void wakeLockRelease() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Runs on the UI thread from the completion and failure reports, hiding the panel before the
     * callback is told.
     */
    private void finish() {
        setVisibility(GONE);
        wakeLockRelease();
    }

    /** The recorder reports from its own thread too; the panel and the callback run on the UI thread. */
    private final AudioRecorderListener recorderListener = new AudioRecorderListener() {
        @Override
        public void onStartRecord() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (recorderCallback != null) {
                        recorderCallback.onVoiceRecordStart();
                    }
                }
            });
        }

        @Override
        public void onRecordComplete(final String recordFile, final int timeLen, int completeType) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                    if (recorderCallback != null) {
                        recorderCallback.onVoiceRecordComplete(recordFile, timeLen);
                    }
                }
            });
        }

        @Override
        public void onRecordFailed(final int reason) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                    // Only the too-short and disk reasons get a toast, while onVoiceFailed fires
                    // for every reason.
                    if (reason == AudioRecorder.FAILED_TOO_SHORT) {
                        Toast.makeText(getContext(), R.string.recording_too_short, Toast.LENGTH_SHORT).show();
                    } else if (reason == AudioRecorder.FAILED_DISK) {
                        Toast.makeText(getContext(), R.string.recording_failed, Toast.LENGTH_SHORT).show();
                    }
                    if (recorderCallback != null) {
                        recorderCallback.onVoiceFailed();
                    }
                }
            });
        }

        @Override
        public void onAmplitudeChanged(final int amplitude) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The amplitude becomes the progress value as it is, with no scaling to the
                    // bar's range.
                    volumeView.setProgress(amplitude);
                }
            });
        }

        @Override
        public void onRecordTip(final int secondsLeft) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The countdown replaces the hint until the next move event sets a hint again.
                    recordingHint.setText(getContext().getString(R.string.recording_seconds_left, secondsLeft));
                }
            });
        }
    };
}
