/*
 * Full-screen white dialog with a close button and a start button, both reporting to a listener
 * held in a static field. Close calls onClose and dismisses at once. Start calls onStart and
 * dismisses 600 ms later.
 */
package com.test.rommatch.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.test.rommatch.R;

public class PermissionAccessDialog extends BaseDialog {

    /**
     * Static, so one listener is shared by every instance and kept until replaced; setListener has
     * to be called before a click for it to be notified.
     */
    private static PermissionAccessListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_permission_tips;
    }

    @Override
    public void onClickId(int id) {
        if (id == R.id.close_iv) {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        } else if (id == R.id.start_permission_btn) {
            if (listener != null) {
                listener.onStart();
            }
            // The Handler is bound to the looper of the thread that delivered the click, the main
            // thread, so the delayed dismiss also runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            },600);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL,R.style.FullScreenDialog);
    }

    @Override
    public void initViews(View view) {
        setWindowBackgroundColor(Color.WHITE);
        bindClickListener(R.id.close_iv);
        bindClickListener(R.id.start_permission_btn);

    }

    public static void setListener(PermissionAccessListener accessListener) {
        listener = accessListener;
    }

    public interface PermissionAccessListener {

        void onStart();

        void onClose();
    }

}
