package com.nd.hy.android.video.engine.model;

/**
 * Stand-in for the video player's playback states.
 */
public enum VideoState {
    Playing, Pause, Finish, Error
}
