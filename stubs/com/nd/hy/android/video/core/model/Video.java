package com.nd.hy.android.video.core.model;

/**
 * Stand-in for the video player's video: its id, title, address, length and last played position
 * (ms).
 */
public class Video {

    private final String videoId;
    private final String title;
    private final String videoUrl;
    private final long length;
    private long lastPosition;

    public Video(String videoId, String title, String videoUrl, long length) {
        this.videoId = videoId;
        this.title = title;
        this.videoUrl = videoUrl;
        this.length = length;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getLength() {
        return length;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    /** The position playback last stopped at. */
    public long getLastPostitionBack() {
        return lastPosition;
    }

    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }
}
