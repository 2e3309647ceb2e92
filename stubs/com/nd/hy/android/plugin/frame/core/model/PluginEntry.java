package com.nd.hy.android.plugin.frame.core.model;

/**
 * Stand-in for the plug-in host's entry of a plug-in: the layout of its view, 0 for none.
 */
public class PluginEntry {

    private final int layoutId;

    public PluginEntry(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
