/*
 * Serializable holder for what a result page shows and does: content, description, tip and title
 * text, an int type, a path and a where string, plus a flag saying whether to finish the current
 * page. Fields are package-private and read and written through plain getters and setters, and
 * being Serializable lets a whole instance travel in an Intent extra or Bundle.
 */
package com.quavafen.stepaward.base;

import java.io.Serializable;

public class ResultPageBean implements Serializable {
    String content;
    String desc;
    /**
     * Read through isFinishCurrentPage and written through setFinishCurrentPage.
     */
    boolean isFinishCurrentPage;
    String path;
    String tip;
    String title;
    /**
     * An unset type stays 0, as unset Strings stay null and the flag false.
     */
    int type;
    String where;

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public String getPath() {
        return path;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getWhere() {
        return where;
    }

    public boolean isFinishCurrentPage() {
        return isFinishCurrentPage;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFinishCurrentPage(boolean isFinishCurrentPage) {
        this.isFinishCurrentPage = isFinishCurrentPage;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWhere(String where) {
        this.where = where;
    }
}
