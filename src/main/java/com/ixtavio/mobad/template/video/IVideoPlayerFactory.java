package com.ixtavio.mobad.template.video;

/** Makes the video players of a template. */
public interface IVideoPlayerFactory {
}
