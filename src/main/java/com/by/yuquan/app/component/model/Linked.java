package com.by.yuquan.app.component.model;

import java.io.Serializable;

/**
 * A link from the app design: the url it opens, its label and its type. ActivityManager routes it.
 */
public class Linked implements Serializable {
    private String url;
    private String label;
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
