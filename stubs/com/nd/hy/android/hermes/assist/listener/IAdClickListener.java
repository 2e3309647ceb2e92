package com.nd.hy.android.hermes.assist.listener;

/**
 * Stand-in for the app framework's advertisement tap listener.
 */
public interface IAdClickListener {
    void onAdClick();
}
