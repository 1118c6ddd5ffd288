package unnamed;

/**
 * Callback for a two-valued state; on carries the new value.
 */
public interface OnStateChangedListener {
    /**
     * 状态变化时回调本方法
     *
     * @param on 状态值
     */
    void onStateChanged(boolean on);
}
