/*
 * Shows short toasts with a custom layout. showMessage fills only the text, and showToast also
 * reveals an icon, as used by the loading, success and warning presets. Every call inflates
 * widget_toast afresh and goes through show, which builds a new LENGTH_SHORT toast on the
 * application context, so no toast instance is reused.
 */
package com.quavafen.wallpaper.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.Utils;
import com.quavafen.wallpaper.R;
import com.obraren.step_obraren.StringDecoder;

public class CustomToast {

    /**
     * Resolved to pixels when the class is first loaded, so Utils must already hold the
     * application by then.
     */
    private static final float TOAST_SIZE = Utils.getApp().getResources().getDimension(R.dimen.base_dp_100);

    public static void showLoading(String text) {
        showToast(text, R.drawable.toast_loading);
    }

    public static void showSuccess(String text) {
        showToast(text, R.drawable.toast_success);
    }

    public static void showWarning(String text) {
        showToast(text, R.drawable.toast_warn);
    }

    public static void showMessage(String text) {
        // The inflater is looked up as a system service of the application context and cast.
        // Inflating with a null root means the layout's own root layout parameters are not
        // applied.
        LayoutInflater inflater = (LayoutInflater) Utils.getApp().getSystemService(StringDecoder.decode(""));
        View view = inflater.inflate(R.layout.widget_toast, null);
        TextView msgText = view.findViewById(R.id.tv_msg);
        msgText.setText(text);
        show(view);
    }

    /**
     * Unlike showMessage, this forces iv_icon visible. In showMessage the icon keeps whatever
     * visibility the layout gives it.
     */
    public static void showToast(String text, @DrawableRes int iconResId) {
        LayoutInflater inflater =
                (LayoutInflater) Utils.getApp().getSystemService(StringDecoder.decode(""));
        View view = inflater.inflate(R.layout.widget_toast, null);
        ImageView iconImg = view.findViewById(R.id.iv_icon);
        iconImg.setVisibility(View.VISIBLE);
        iconImg.setImageResource(iconResId);
        TextView msgText = view.findViewById(R.id.tv_msg);
        msgText.setText(text);
        show(view);
    }

    private static void show(View view) {
        // Built on the application context, so it can be shown without an activity.
        Toast toast = new Toast(Utils.getApp());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
