/*
 * Holds the float-window AB config that fastjson fills through the setters; FloatWindowController
 * makes its decisions from show, forceHide and times.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

/**
 * 浮窗 AB 配置：是否展示、是否强制隐藏、展示次数
 */
public class FloatWindowABBean {

    private boolean show;
    private boolean forceHide;
    /**
     * The remaining show count; canShow needs it above zero, so 0 gives false even when show is
     * true.
     */
    private int times;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isForceHide() {
        return forceHide;
    }

    public void setForceHide(boolean forceHide) {
        this.forceHide = forceHide;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
