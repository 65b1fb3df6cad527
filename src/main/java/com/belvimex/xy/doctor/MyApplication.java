/*
 * Application subclass that gives storage names to the GlobalApplication base class and, after the
 * base onCreate has run, sets up the app-wide audio, chat UI and speech services. The storage
 * hooks write static fields of ExStorageFileConfig. onCreate fills the AudioLoader and
 * ChatUiConfiguration singletons, so code that uses them depends on this startup. A shared
 * VideoHelper is exposed through IVideoApplication.
 */
package com.belvimex.xy.doctor;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.app.wechat.config.AudioConfigeration;
import com.belvimex.app.wechat.config.AudioPlayerConfigeration;
import com.belvimex.app.wechat.config.AudioPlayerOptions;
import com.belvimex.app.wechat.config.AudioRecorderConfigeration;
import com.belvimex.app.wechat.config.AudioRecorderOptions;
import com.belvimex.app.wechat.config.ChatUiConfiguration;
import com.belvimex.app.wechat.config.ChatUiOptions;
import com.belvimex.app.wechat.config.cache.EmptyDiskCache;
import com.belvimex.app.wechat.config.cache.LruDiskCache;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.talteza.android.framework.mibevo.decorate.IVideoApplication;
import com.talteza.android.framework.mibevo.decorate.VideoHelper;

import java.io.File;

/**
 * 应用对象
 */
public class MyApplication extends GlobalApplication implements IVideoApplication {

    private static MyApplication instance;
    public static VideoHelper videoHelper;

    @Override
    protected final String getCacheDirName() {
        // On Android, File.separator is a slash, so this gives xiaoyi/cache/image.
        return "xiaoyi" + File.separator + "cache/image";
    }

    @Override
    protected final void initBeforeStorage() {
        // These are global statics, so any later reader of ExStorageFileConfig sees xiaoyi/doctor
        // as the storage base and xiaoyi as the app name.
        ExStorageFileConfig.STORAGE_BASE_NAME = "xiaoyi" + File.separator + "doctor";
        ExStorageFileConfig.ASSERT_APP_NAME = "xiaoyi";
    }

    @Override
    protected final void initAfterStorage() {
        // Stores the absolute path of a directory under the app's own cache location, ending in
        // xiaoyi/doctor/temp/image.
        ExStorageFileConfig.TEMP_IMAGE_SDCARDAPP_DIR = StorageUtils.getOwnCacheDirectory(this, "xiaoyi" + File.separator + "doctor" + File.separator + "temp" + File.separator + "image").getAbsolutePath();
    }

    @Override
    public VideoHelper getVideoHelper() {
        // Returns the public static field as it currently stands. It is null until some code
        // assigns it, because this class never does.
        return videoHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // The player and recorder configurations share this pool size.
        int threadPoolSize = 3;

        // 录音播放配置项
        AudioPlayerConfigeration audioPlayerConfigeration = new AudioPlayerConfigeration.Builder()
                .threadPoolSize(threadPoolSize)
                .diskCache(new LruDiskCache(new File(StorageUtils.getOwnCacheDirectory(this, "xiaoyi" + File.separator + "cache" + File.separator + "voice").getAbsolutePath()), 20L)).audioPlayerOptions(new AudioPlayerOptions.Builder().build()).build();

        // 录音配置项
        AudioRecorderOptions.Builder recorderOptionsBuilder = new AudioRecorderOptions.Builder();
        recorderOptionsBuilder.maxTimeLength(60);
        recorderOptionsBuilder.tipTime(50);

        // The recorder writes to an EmptyDiskCache in xiaoyi/doctor/temp/voice, while playback
        // uses an LruDiskCache in xiaoyi/cache/voice, so the two keep their files in separate
        // folders.
        AudioRecorderConfigeration audioRecorderConfigeration = new AudioRecorderConfigeration.Builder()
                .threadPoolSize(threadPoolSize)
                .diskCache(new EmptyDiskCache(new File(StorageUtils.getOwnCacheDirectory(this, "xiaoyi" + File.separator + "doctor" + File.separator + "temp" + File.separator + "voice").getAbsolutePath())))
                .audioRecorderOptions(recorderOptionsBuilder.build()).build();


        AudioConfigeration audioConfigeration = new AudioConfigeration();

        // Both parts are attached before init, so AudioLoader receives the whole configuration in
        // one call.
        audioConfigeration.setAudioRecorderConfigeration(audioRecorderConfigeration);
        audioConfigeration.setAuidoPlayerConfigeration(audioPlayerConfigeration);

        AudioLoader.getInstance().init(audioConfigeration);

        // ChatUi配置
        ChatUiOptions.Builder chatOptionsBuilder = new ChatUiOptions.Builder();
        chatOptionsBuilder.sendBackground(R.drawable.chatto_blue_bg);
        chatOptionsBuilder.receiveBackground(R.drawable.chatfrom_white_bg);
        chatOptionsBuilder.sendButtonBackground(R.drawable.chat_send_btn);
        chatOptionsBuilder.amplitudeNum(3);
        chatOptionsBuilder.showTimeSpace(10.0F);
        chatOptionsBuilder.editMaxNum(100);
        // Time is shown as 24-hour hours and minutes with no seconds, for example 14:05.
        chatOptionsBuilder.dateFormat("yyyy-MM-dd HH:mm");
        ChatUiConfiguration.getInstance().init(chatOptionsBuilder.build());

        // Starts the iFlytek speech SDK with the parameter string appid= followed by the app_id
        // string resource.
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
    }

}
