/*
 * Shared holder for ChatUiOptions, created on the first getInstance call. getAudioUiOptions
 * returns null until init has been given options, and a later init replaces them.
 */
package com.belvimex.app.wechat.config;

public class ChatUiConfiguration {
	private static ChatUiConfiguration chatUiConfiguration;

	public static ChatUiConfiguration getInstance() {
		if (chatUiConfiguration == null) {
			chatUiConfiguration = new ChatUiConfiguration();
		}
		return chatUiConfiguration;
	}

	private ChatUiOptions audioUiOptions;

	public ChatUiOptions getAudioUiOptions() {
		return audioUiOptions;
	}

	public void init(ChatUiOptions audioUiOptions) {
		this.audioUiOptions = audioUiOptions;
	}
}
