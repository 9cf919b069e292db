package com.by.yuquan.app.component.model;

import java.util.List;

/**
 * A grid filled by hand rather than from a config map: its background colour, how many rows a
 * page holds, and its items. GridView.updateView(GridViewModel) reads it; no screen fills one.
 */
public class GridViewModel {
    private int bgColor;
    private int rows;
    private List<GridMode> imgs;

    public int getBgColor() {
        return bgColor;
    }

    public int getRows() {
        return rows;
    }

    public List<GridMode> getImgs() {
        return imgs;
    }

    /**
     * One grid item: its link, name, image url, text colour and optional subtitle.
     */
    public static class GridMode {
        private Linked link;
        private String subtitle;
        private String name;
        private String image;
        private String color;

        public Linked getLink() {
            return link;
        }

        public void setLink(Linked link) {
            this.link = link;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
