/*
 * Holds the player type given to createVideoFactory behind the IVideoPlayerFactory interface; the
 * private constructor makes that static method the only way to get one.
 */
package com.ixtavio.mobad.videoplayer.impl;

import com.ixtavio.mobad.template.video.IVideoPlayerFactory;

/** Makes the video players of the templates (Android's MediaPlayer). */
public final class VideoPlayerFactory implements IVideoPlayerFactory {
    private final int playerType;

    private VideoPlayerFactory(int playerType) {
        this.playerType = playerType;
    }

    public static IVideoPlayerFactory createVideoFactory(int playerType) {
        return new VideoPlayerFactory(playerType);
    }
}
