package com.nd.hy.android.video;

import com.nd.hy.android.video.core.model.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video player: no video is decoded; it keeps the play list, the current video,
 * where playback last started and whether it has ended.
 */
public class VideoPlayer {

    private List<Video> videos;
    private Video current;
    private long time;
    private int starts;
    private boolean ended;

    public VideoPlayer(List<Video> videos) {
        this.videos = new ArrayList<>(videos);
        this.current = videos.isEmpty() ? null : videos.get(0);
    }

    /** The current video. */
    public Video o() {
        return current;
    }

    /** The play list. */
    public List<Video> p() {
        return videos;
    }

    /** Ends playback. */
    public void m() {
        ended = true;
    }

    public void play(long position) {
        time = position;
        starts++;
        ended = false;
    }

    /** Takes a new play list and plays its first video from the start. */
    public void reload(List<Video> list) {
        videos = new ArrayList<>(list);
        current = videos.isEmpty() ? null : videos.get(0);
        play(0);
    }

    public long getTime() {
        return time;
    }

    public int getStarts() {
        return starts;
    }

    public boolean isEnded() {
        return ended;
    }
}
