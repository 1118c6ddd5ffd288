/*
 * Three callbacks a dialog invokes for its confirm, cancel and close actions.
 */
package unnamed;

/**
 * 对话框按钮回调
 */
public interface DialogClickListener {

    void onConfirm();

    void onCancel();

    void onClose();
}
