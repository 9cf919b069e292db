package com.by.yuquan.app.base;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a post share hands to ShareActivity_1 through the "obj" extra: its text and its image URLs.
 */
public class ShareMessage implements Serializable {
    private String desc;
    private String title;
    private ArrayList<String> images;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
