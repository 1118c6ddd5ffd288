/*
 * One page of wallpaper records, held as plain data with getters and setters; records stays null
 * until it is set, so callers must check it.
 */
package com.quavafen.wallpaper.bean;

import java.util.List;

/**
 * 壁纸列表的一页（服务器应答）
 */
public class WallPaperSourceBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * 一张壁纸：type 为 1 时是视频
     */
    public static class RecordsBean {
        /**
         * VideoPlayView compares records by reference, not by id.
         */
        private int id;
        private int type;
        private String title;
        private String categoryName;
        /**
         * VideoPlayView.play gives this value to the player as its data source.
         */
        private String sourceUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }
    }
}
