/*
 * Picks the audio output from what is connected: a wired headset first, then Bluetooth A2DP,
 * otherwise the speaker. Speakerphone is set to match the choice.
 */
package talteza.android.library.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音频输出设备
 */
public class AudioUtil {

	public static final int OUTPUT_SPEAKER = 0;
	public static final int OUTPUT_HEADSET = 1;
	public static final int OUTPUT_BLUETOOTH = 2;

	/** 按耳机、蓝牙、扬声器的顺序选择输出设备，只有扬声器时打开免提；返回所选设备 */
	public static int autoSetOutputDevice(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int output = am.isWiredHeadsetOn() ? OUTPUT_HEADSET
				: am.isBluetoothA2dpOn() ? OUTPUT_BLUETOOTH : OUTPUT_SPEAKER;
		// Set to false for headset or Bluetooth and true only for the speaker, so each call leaves
		// speakerphone in a known state.
		am.setSpeakerphoneOn(output == OUTPUT_SPEAKER);
		return output;
	}
}
