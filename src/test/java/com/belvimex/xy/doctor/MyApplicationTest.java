package com.belvimex.xy.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belvimex.app.wechat.AudioLoader;
import com.belvimex.app.wechat.config.ChatUiConfiguration;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start as Android runs it: the manifest's application sets up storage, the image
 * loader, audio, the chat UI and the speech engine.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void applicationSetsUpStorageAudioChatAndSpeech() {
        // No @Config names an application, so Robolectric builds the manifest's one, and every
        // later check relies on its onCreate having run.
        assertTrue(GlobalApplication.getInstance() instanceof MyApplication);
        assertEquals(ExStorageFileConfig.SDCARD_NORMAL, GlobalApplication.getInstance().getStorageState());
        // Only the last two path parts are checked, so this holds whatever storage root
        // Robolectric hands out.
        assertTrue(ExStorageFileConfig.getSDCARDAPP_DIR().endsWith("xiaoyi" + File.separator + "doctor"));
        assertTrue(new File(ExStorageFileConfig.getTempImageSdcardappDir()).isDirectory());
        assertEquals("xy_doctor", GlobalApplication.getInstance().getAppKey());
        // The image loader is a process-wide singleton, so this shows the application's setup ran
        // and not only that the class loaded.
        assertTrue(ImageLoader.getInstance().isInited());
        // Throws unless both the recorder and the player configuration were handed over.
        AudioLoader.getInstance().setPlayModeInLocal(true);
        assertTrue(AudioLoader.getInstance().isLocalPlayModeSpeakerOn());
        assertEquals(R.drawable.chatto_blue_bg, ChatUiConfiguration.getInstance().getAudioUiOptions().getSendBackground());
        assertNotNull(SpeechUtility.getUtility());
    }
}
