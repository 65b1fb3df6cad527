/*
 * Hosts the chat screen: onCreate inflates the layout, configures the shared AudioLoader with
 * player and recorder settings and then sets the chat UI template through ChatUiConfiguration,
 * while activity-result, back-press and lifecycle callbacks are forwarded to the ChatView.
 */
package com.belvimex.app.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvimex.app.wechat.config.AudioConfigeration;
import com.belvimex.app.wechat.config.AudioPlayerConfigeration;
import com.belvimex.app.wechat.config.AudioPlayerOptions;
import com.belvimex.app.wechat.config.AudioRecorderConfigeration;
import com.belvimex.app.wechat.config.AudioRecorderOptions;
import com.belvimex.app.wechat.config.ChatUiConfiguration;
import com.belvimex.app.wechat.config.ChatUiOptions;
import com.belvimex.app.wechat.config.cache.EmptyDiskCache;
import com.belvimex.app.wechat.config.cache.LruDiskCache;
import com.belvimex.app.wechat.util.PathUtil;
import com.belvimex.app.wechat.widget.ChatView;

import java.io.File;

public class MainActivity extends Activity {
    private ChatView chatView;
    protected static final String TAG = "MainActivity";

    private void initView() {
        // chatView stays null until this runs, which is why each forwarding callback checks it
        // first.
        chatView = (ChatView) findViewById(R.id.chat_view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded unfiltered, whatever the requestCode or resultCode.
        if (chatView != null) {
            chatView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so whether the activity closes is left entirely to
        // ChatView.
        if (chatView != null) {
            chatView.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();

        //设置默认播放模式
        AudioPlayerConfigeration audioPlayerConfigeration = new AudioPlayerConfigeration.Builder()
                .threadPoolSize(3)
                //设置线程池容量
                .diskCache(new LruDiskCache(new File(PathUtil.getInstance().getVoicePath(this)), 20L))
                //设置音频文件存储目录和数量大小
                .audioPlayerOptions(
                        new AudioPlayerOptions.Builder().isSpeakerOn(true)
                                .build()).build();
        //设置音频录制模式
        AudioRecorderOptions.Builder audioOptions = new AudioRecorderOptions.Builder();
        audioOptions.maxTimeLength(15);//最大录音时长
        audioOptions.tipTime(8);//开始倒计时提示语音条
        // The recorder cache and the player's LruDiskCache point at the same voice directory, so
        // init's checkAndReduceDirSize runs over that directory once for each cache.
        AudioRecorderConfigeration audioRecorderConfigeration = new AudioRecorderConfigeration.Builder()
                .threadPoolSize(3)//设置线程池容量
                .diskCache(new EmptyDiskCache(new File(PathUtil.getInstance().getVoicePath(this)))) //设置音频文件存储目录
                .audioRecorderOptions(audioOptions.build())//设置录音最大时长与提示时长
                .build();

        AudioConfigeration audioConfigeration = new AudioConfigeration();
        audioConfigeration.setAudioRecorderConfigeration(audioRecorderConfigeration);
        audioConfigeration.setAuidoPlayerConfigeration(audioPlayerConfigeration);
        // Must follow both setters, because init validates the two sub-configurations and throws
        // IllegalStateException if either is missing; it also trims the caches and applies routing
        // from the isSpeakerOn(true) player options.
        AudioLoader.getInstance().init(audioConfigeration);

        //设置聊天界面模板
        com.belvimex.app.wechat.config.ChatUiOptions.Builder chatUiBuilder = new ChatUiOptions.Builder();
        chatUiBuilder.sendBackground(R.drawable.chatfrom_bg);//发送文本框背景
        chatUiBuilder.receiveBackground(R.drawable.chatfrom_bg);//接收文本框背景
        chatUiBuilder.amplitudeNum(3);//录制最小音量值
        chatUiBuilder.showTimeSpace(1.0F);//超过多少分钟聊天界面显示时间
        chatUiBuilder.editMaxNum(2);//输入文字最大行数
        // Initialised last, after the layout and ChatView have already been created by initView.
        ChatUiConfiguration.getInstance().init(chatUiBuilder.build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatView != null) {
            chatView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        // Each lifecycle callback runs super first and only then forwards to ChatView.
        super.onPause();
        if (chatView != null) {
            chatView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (chatView != null) {
            chatView.onResume();
        }
    }
}
