/*
 * Holds one catalog node: the constructor sets id, title, count and expandAble, while level, the
 * parent ids and children stay unset (children null) until their setters run.
 */
package com.up91.android.exercise.service.model;

import java.util.ArrayList;

/**
 * Stand-in for the exercise module's collection catalog: a node of the tree of collected items.
 */
public class CollectCataloge {

    private int catalogId;
    private String title;
    private int count;
    private int level;
    private int parentId;
    private int topParentId;
    private boolean expandAble;
    private ArrayList<CollectCataloge> children;

    public CollectCataloge(int catalogId, String title, int count, boolean expandAble) {
        this.catalogId = catalogId;
        this.title = title;
        this.count = count;
        this.expandAble = expandAble;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getTopParentId() {
        return topParentId;
    }

    public void setTopParentId(int topParentId) {
        this.topParentId = topParentId;
    }

    public boolean isExpandAble() {
        return expandAble;
    }

    public void setExpandAble(boolean expandAble) {
        this.expandAble = expandAble;
    }

    public ArrayList<CollectCataloge> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<CollectCataloge> children) {
        this.children = children;
    }
}
