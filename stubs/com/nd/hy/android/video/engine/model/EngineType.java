package com.nd.hy.android.video.engine.model;

/**
 * Stand-in for the video player's engines.
 */
public enum EngineType {
    ORIGINAL, VLC
}
