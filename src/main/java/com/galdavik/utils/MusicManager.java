package com.galdavik.utils;

import android.content.Context;
import android.media.AudioManager;
import app.host.SdkCore;

/**
 * The menu's music switch: mutes or restores the music stream and keeps the choice.
 */
public class MusicManager {
    private static final String KEY_MUSIC_ON = "music_on";

    public interface MusicListener {
        void onMusic(boolean isOpen);
    }

    /** Whether the menu offers the music switch. */
    public static boolean openBgMusic() {
        // Always true, so the menu always offers the switch.
        return true;
    }

    public static void openMusicSw(MusicListener listener) {
        Context context = SdkCore.getInstance().getContext();
        // Each call flips the stored choice. With nothing stored the default is on, so the first
        // call turns music off.
        boolean open = !(boolean) PreferenceUtils.get(context, KEY_MUSIC_ON, true);
        PreferenceUtils.put(context, KEY_MUSIC_ON, open);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without an audio service the choice is still stored and reported.
        if (audio != null) {
            // Flag 0 changes the volume without showing any volume UI.
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, open ? AudioManager.ADJUST_UNMUTE : AudioManager.ADJUST_MUTE, 0);
        }
        if (listener != null) {
            listener.onMusic(open);
        }
    }
}
