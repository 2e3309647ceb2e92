package com.nd.hy.android.hermes.assist.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app framework's advertisement: the items of one banner.
 */
public class Advertisement implements Serializable {

    private final ArrayList<Item> items = new ArrayList<>();

    public List<Item> getItems() {
        return items;
    }

    /** One banner page; a course page has a course id above 0. */
    public static class Item implements Serializable {
        private final String title;
        private final String imageUrl;
        private final long courseId;

        public Item(String title, String imageUrl, long courseId) {
            this.title = title;
            this.imageUrl = imageUrl;
            this.courseId = courseId;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public long getCourseId() {
            return courseId;
        }
    }
}
