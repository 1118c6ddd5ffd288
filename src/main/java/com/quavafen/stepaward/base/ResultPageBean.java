package com.quavafen.stepaward.base;

import android.os.Build;

import java.io.Serializable;

/**
 * Serializable data holder for a result page. With no explicit serialVersionUID, changing its
 * fields or methods changes the computed stream version, so earlier serialized instances stop
 * deserializing.
 */
public class ResultPageBean implements Serializable {
    /**
     * Fields are package-private and start as null, false and 0. The getters return them as
     * stored, with no defaults applied.
     */
    String content;
    String desc;
    /**
     * Accessed through isFinishCurrentPage and setFinishCurrentPage rather than a get-prefixed
     * accessor.
     */
    boolean isFinishCurrentPage;
    String path;
    String tip;
    String title;
    int type;
    String where;

    public String getContent() {
        String content = this.content;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return content;
    }

    public String getDesc() {
        String desc = this.desc;
        for (int i = 0; i < 10; i++) {
        }
        return desc;
    }

    public String getPath() {
        String path = this.path;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return path;
    }

    public String getTip() {
        String tip = this.tip;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return tip;
    }

    public String getTitle() {
        String title = this.title;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return title;
    }

    public int getType() {
        int type = this.type;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return type;
    }

    public String getWhere() {
        String where = this.where;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return where;
    }

    public boolean isFinishCurrentPage() {
        boolean isFinishCurrentPage = this.isFinishCurrentPage;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isFinishCurrentPage;
    }

    /**
     * Setters store the argument as given, including null.
     */
    public void setContent(String content) {
        this.content = content;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setDesc(String desc) {
        this.desc = desc;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    public void setFinishCurrentPage(boolean isFinishCurrentPage) {
        this.isFinishCurrentPage = isFinishCurrentPage;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setPath(String path) {
        this.path = path;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setTip(String tip) {
        this.tip = tip;
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setType(int type) {
        this.type = type;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setWhere(String where) {
        this.where = where;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }
}
