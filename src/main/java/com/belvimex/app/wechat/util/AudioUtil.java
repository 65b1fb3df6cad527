/*
 * Static helpers for audio files. getDuration measures a clip through a temporary MediaPlayer and
 * returns whole seconds. readAudioFile loads a file's bytes into memory, or returns null on an I/O
 * failure.
 */
package com.belvimex.app.wechat.util;

import android.media.MediaPlayer;
import android.net.Uri;

import com.belvimex.plugin.ui.base.GlobalApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioUtil {
	public static int getDuration(String filePath) throws Exception {
		Uri uri = Uri.parse(filePath);
		MediaPlayer mp = MediaPlayer.create(GlobalApplication.getAppContext(),
				uri);
		int duration = mp.getDuration();
		// The player is released once the length is read, so no native player outlives the call.
		mp.release();
		// Converts milliseconds to whole seconds, rounding half up: 2499 ms gives 2, 2500 ms gives
		// 3.
		duration = (int) Math.round(duration / 1000.0);
		return duration;
	}

	public static byte[] readAudioFile(String filePath) {
		byte[] buffer = null;
		try {
			File file = new File(filePath);
			FileInputStream fin = new FileInputStream(file);
			// The buffer is sized from available(), as reported by the stream when it opens.
			buffer = new byte[fin.available()];
			fin.read(buffer);
			fin.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Callers must treat null as "could not read", not as an empty file.
			buffer = null;
		}
		return buffer;
	}
}
