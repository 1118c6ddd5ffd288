/*
 * Checks the wallpaper module's dialogs and its custom check box, using a plain AppCompatActivity
 * built fresh for each test. One WxPermissionCallback records confirm, cancel and close into a
 * shared list, and each test compares that list with the order of its clicks. Several tests build
 * a new dialog for each button, so every click lands on a showing dialog and the list gathers one
 * entry per dialog. The tests pin which dialogs dismiss themselves on a click and which leave
 * dismissing to their listener.
 */
package com.quavafen.wallpaper.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.wallpaper.R;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.realpage.details.view.WallpaperDetailView;
import com.quavafen.wallpaper.view.dialog.AdAlertDialog;
import com.quavafen.wallpaper.view.dialog.AdAskDialog;
import com.quavafen.wallpaper.view.dialog.BottomSettingModeDialog;
import com.quavafen.wallpaper.view.dialog.NormalDialog;
import com.quavafen.wallpaper.view.dialog.WxFixPermissionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogClickListener;
import unnamed.WxPermissionCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDialogsTest {

    private AppCompatActivity activity;
    /**
     * Filled by the shared callback and by the per-test listeners; JUnit creates a new instance
     * for each test, so the list starts empty every time.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Used as the callback of the ask and fix-permission dialogs and, after a cast, as
     * NormalDialog's DialogClickListener. That cast only succeeds at run time if
     * WxPermissionCallback extends that listener type.
     */
    private final WxPermissionCallback listener = new WxPermissionCallback() {
        @Override
        public void onConfirm() {
            heard.add("confirm");
        }

        @Override
        public void onCancel() {
            heard.add("cancel");
        }

        @Override
        public void onClose() {
            heard.add("close");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void adAlertDialogMovesTheAdInAndClosesToItsListener() {
        // The ad starts inside another parent, so the test shows that showAdView moves it into the
        // dialog's container.
        FrameLayout oldParent = new FrameLayout(activity);
        FrameLayout ad = new FrameLayout(activity);
        oldParent.addView(ad);
        AdAlertDialog dialog = new AdAlertDialog(activity);
        dialog.showAdView(ad);
        dialog.setTitleAndContent("title", "content");
        dialog.setOnCloseListener(() -> heard.add("close"));
        dialog.show();

        View container = dialog.findViewById(R.id.dialog_ad_container);
        assertSame(container, ad.getParent());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("title", text(dialog, R.id.tv_title));
        assertEquals("content", text(dialog, R.id.tv_content));
        // Tapping close dismisses the dialog and reaches only the close listener.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("close"), heard);
    }

    @Test
    public void adAskDialogSendsEachButtonToItsListenerAndHidesTheAnimation() {
        // A new dialog is built for each button, because each click dismisses the dialog it was
        // made on.
        int[] buttons = {R.id.tv_confirm, R.id.tv_cancel, R.id.iv_close};
        for (int button : buttons) {
            AdAskDialog dialog = new AdAskDialog(activity);
            dialog.setTexts("t", "c", "no", "yes");
            dialog.setListener(listener);
            dialog.show();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("confirm", "cancel", "close"), heard);

        // setTexts takes the confirm text last, so the fourth argument lands on tv_confirm.
        AdAskDialog dialog = new AdAskDialog(activity);
        dialog.setTexts("t", "c", "no", "yes");
        assertEquals("yes", text(dialog, R.id.tv_confirm));
        dialog.hideAnimation();
        assertEquals(View.GONE, dialog.findViewById(R.id.lottie_view).getVisibility());
    }

    @Test
    public void bottomSheetSendsTheChosenModeAndCloseOnlyDismisses() {
        WallPaperSourceBean.RecordsBean record = new WallPaperSourceBean.RecordsBean();
        record.setId(7);
        WallpaperDetailView detail = new WallpaperDetailView(activity);
        detail.setData(record);
        BottomSettingModeDialog.SettingModeListener modes = new BottomSettingModeDialog.SettingModeListener() {
            @Override
            public void onSetAll() {
                heard.add("all");
            }

            @Override
            public void onLockScreen() {
                heard.add("lock");
            }

            @Override
            public void onDesktop() {
                heard.add("desktop");
            }
        };
        // iv_close is clicked last and records nothing. The list therefore holds the three modes
        // in click order, while every click, close included, dismisses the sheet.
        int[] buttons = {R.id.iv_desktop, R.id.iv_lockscreen, R.id.iv_set_all, R.id.iv_close};
        for (int button : buttons) {
            BottomSettingModeDialog dialog = new BottomSettingModeDialog(activity, "preview", detail);
            dialog.setListener(modes);
            dialog.show();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("desktop", "lock", "all"), heard);
    }

    @Test
    public void normalDialogShowsItsTextsAndTakesAPermissionCallback() {
        // Each button dismisses its dialog and reaches the cast callback, which serves here as a
        // DialogClickListener.
        for (int button : new int[]{R.id.tv_cancel, R.id.tv_confirm}) {
            NormalDialog dialog = new NormalDialog(activity);
            dialog.setTitle("done?");
            dialog.setCancelText("no");
            dialog.setConfirmText("yes");
            dialog.setListener((DialogClickListener) listener);
            dialog.show();
            assertEquals("done?", text(dialog, R.id.tv_title));
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("cancel", "confirm"), heard);
    }

    @Test
    public void fixPermissionDialogLeavesDismissingToItsCallback() {
        WxFixPermissionDialog dialog = new WxFixPermissionDialog(activity);
        dialog.setCallback(listener);
        dialog.show();
        dialog.findViewById(R.id.tv_confirm).performClick();
        dialog.findViewById(R.id.tv_cancel).performClick();
        dialog.findViewById(R.id.iv_close).performClick();
        // All three clicks land on one dialog, which stays showing: the fix-permission dialog
        // reports every button to its callback and leaves dismissing to it.
        assertTrue(dialog.isShowing());
        assertEquals(List.of("confirm", "cancel", "close"), heard);
    }

    @Test
    public void checkBoxTogglesOnClickWithItsIconAndListener() {
        CusCheckBox box = new CusCheckBox(activity);
        List<Boolean> changes = new ArrayList<>();
        box.setOnCheckedChangeListener((checkBox, checked) -> changes.add(checked));
        box.performClick();
        assertTrue(box.isChecked());
        assertTrue(box.findViewById(R.id.cb_icon).isSelected());
        box.performClick();
        assertFalse(box.isChecked());
        assertFalse(box.findViewById(R.id.cb_icon).isSelected());
        // Setting the state the box already has fires no change, so the list ends with the two
        // clicks.
        box.setChecked(false);
        assertEquals(List.of(true, false), changes);
    }
}
