package com.nd.hy.android.error.log.model;

/**
 * Stand-in for the error-log library's resource part of a message.
 */
public class ResourceMessage {

    public ResourceType type;
    public String title;
    public String id;
    public String url;

    @Override
    public String toString() {
        return "type=" + type + " title=" + title + " id=" + id + " url=" + url;
    }
}
