/*
 * Drives each kind of debug-tools row view under Robolectric. Each test builds a row, gives it a
 * model that wraps an anonymous setting, clicks its widgets, then checks the row's text, the
 * setting's callbacks, dialogs, clipboard and toasts. Every callback writes into the changes list.
 * JUnit makes a new test instance for each test method, so size and content checks on that list
 * count only the current test's calls.
 */
package com.xm.ark;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.model.subitem.DebugModelItemButtonFac.DebugModelItemButton;
import com.xm.ark.debugtools.model.subitem.DebugModelItemChangeFac.DebugModelItemChange;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac.DebugModelItemCopy;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac.DebugModelItemEdit;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac.DebugModelItemSwitch;
import com.xm.ark.debugtools.model.subitem.ExpandItem;
import com.xm.ark.debugtools.view.ButtonItemView;
import com.xm.ark.debugtools.view.ChangeItemView;
import com.xm.ark.debugtools.view.CopyItemView;
import com.xm.ark.debugtools.view.EditItemView;
import com.xm.ark.debugtools.view.SwitchItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.xm.ark.AdSdkTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DebugRowsTest {

    /**
     * Host for every row view and the source of the clipboard service; replaced before each test.
     */
    private Activity activity;
    /**
     * Values the settings' callbacks receive, in call order; tests compare it against expected
     * lists.
     */
    private final List<Object> changes = new ArrayList<>();

    @Before
    public void setUp() {
        activity = AdSdkTestSupport.startActivity();
        // Forgets dialogs opened by earlier tests so getLatestDialog returns one this test opened.
        ShadowDialog.reset();
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the primary clip's first item; getPrimaryClip returns null when
        // nothing was copied, so this is only called after a copy action.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Minimal ExpandItem whose title is the text a list shows and whose data is the value handed
     * back to the setting, so the change test can tell which entry was chosen.
     */
    private static ExpandItem item(String title, Object data) {
        return new ExpandItem() {
            @Override
            public String showTitle() {
                return title;
            }

            @Override
            public Object data() {
                return data;
            }
        };
    }

    @Test
    public void buttonRowRunsItsSetting() {
        ButtonItemView row = new ButtonItemView(activity);
        row.setModel(new DebugModelItemButton(new DebugModelItemButton.ISettingButton() {
            @Override
            public String showTitle() {
                return "Clear cache";
            }

            @Override
            public void onClick(Context context) {
                changes.add(context);
            }
        }));
        // The button row shows the setting's title as its button label.
        assertEquals("Clear cache", text(row, R.id.tv_button));

        // One click calls onClick once with a context, so exactly one entry lands in changes.
        row.findViewById(R.id.tv_button).performClick();
        assertEquals(1, changes.size());
    }

    @Test
    public void changeRowPicksAValueInItsDialog() {
        ChangeItemView row = new ChangeItemView(activity);
        row.setModel(new DebugModelItemChange(new DebugModelItemChange.ISettingChange() {
            public String showTitle() {
                return "Server";
            }

            public String defaultChange() {
                return "test";
            }

            public String changePageTitle() {
                return "Pick a server";
            }

            public List<ExpandItem> defaultValue() {
                return Arrays.asList(item("test", "t"), item("production", "p"));
            }

            public void onChangeValue(Context context, ExpandItem item) {
                changes.add(item.data());
            }
        }));

        // Opens the row's picker dialog over the items from defaultValue, in list order.
        row.findViewById(R.id.tv_item_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = findList(dialog);
        // Position 1 selects the second item, titled "production" with data "p".
        list.performItemClick(null, 1, 1);

        assertEquals(Arrays.asList("p"), changes);
        // After a pick the content shows the item's title and data on two lines, and the dialog
        // has closed.
        assertEquals("production\np", text(row, R.id.tv_item_content));
        assertFalse(dialog.isShowing());
    }

    /**
     * Expects the dialog's content frame to hold the ListView as its first child; the cast fails
     * if that layout changes.
     */
    private static ListView findList(Dialog dialog) {
        android.view.ViewGroup content = dialog.findViewById(android.R.id.content);
        return (ListView) content.getChildAt(0);
    }

    @Test
    public void copyRowCopiesItsValue() {
        DebugModelItemCopy model = new DebugModelItemCopy(new DebugModelItemCopy.ISettingCopy() {
            public String showTitle() {
                return "Token";
            }

            public String defaultValue() {
                return "token-1";
            }
        });
        CopyItemView row = new CopyItemView(activity);
        row.setModel(model);

        // The copy button puts defaultValue on the clipboard and shows a toast.
        row.findViewById(R.id.tv_item_button).performClick();
        assertEquals("token-1", clipboard());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void editRowTakesTheConfirmedValueOnlyWhenTheSettingAcceptsIt() {
        EditItemView row = new EditItemView(activity);
        row.setModel(new DebugModelItemEdit(new DebugModelItemEdit.ISettingEdit() {
            public String showTitle() {
                return "User id";
            }

            public String defaultValue() {
                return "42";
            }

            public String rightButtonShow() {
                return "Edit";
            }

            public String editDialogTitleShow() {
                return "New user id";
            }

            public boolean onChangeValue(Context context, String value) {
                changes.add(value);
                return !value.isEmpty();
            }
        }));
        assertEquals("Edit", text(row, R.id.tv_item_button));

        // Opens the edit dialog, whose form is a LinearLayout with the EditText first and the
        // confirm button second.
        row.findViewById(R.id.tv_item_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content))
                .getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("");
        // Confirming an empty value still calls onChangeValue, which returns false, so the row
        // keeps showing 42.
        form.getChildAt(1).performClick();
        assertEquals("42", text(row, R.id.tv_item_content));

        // The test keeps using the form found after the first click, so this click is expected to
        // show that same dialog again.
        row.findViewById(R.id.tv_item_button).performClick();
        ((EditText) form.getChildAt(0)).setText("77");
        form.getChildAt(1).performClick();
        // Both confirmations reach the setting in order, but only the accepted "77" replaces the
        // shown value.
        assertEquals(Arrays.asList("", "77"), changes);
        assertEquals("77", text(row, R.id.tv_item_content));

        // A long click on the content copies the value it shows.
        row.findViewById(R.id.tv_item_content).performLongClick();
        assertEquals("77", clipboard());
    }

    /**
     * Builds a switch row that starts off; canClick decides whether a tap may toggle it, and
     * onChangeValue records each new state in changes.
     */
    private SwitchItemView switchRow(boolean canClick) {
        SwitchItemView row = new SwitchItemView(activity);
        row.setModel(new DebugModelItemSwitch(new DebugModelItemSwitch.ISettingSwitch() {
            public String showTitle() {
                return "Log";
            }

            public boolean defaultValue() {
                return false;
            }

            public boolean canClick() {
                return canClick;
            }

            public void onChangeValue(Context context, boolean value) {
                changes.add(value);
            }
        }));
        return row;
    }

    /**
     * Reads the switch state from the drawable resource the icon was created from, as the
     * drawable's shadow records it.
     */
    private int icon(SwitchItemView row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_item_button)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchRowTogglesUnlessItCannotBeClicked() {
        SwitchItemView row = switchRow(true);
        // Off at first because defaultValue is false.
        assertEquals(R.drawable.icon_switch_close, icon(row));
        row.findViewById(R.id.ll_switch).performClick();
        assertEquals(R.drawable.icon_switch_open, icon(row));
        // One tap turns the switch on and reports true once.
        assertEquals(Arrays.asList(true), changes);

        SwitchItemView locked = switchRow(false);
        locked.findViewById(R.id.ll_switch).performClick();
        // A row that cannot be clicked keeps its off icon, makes no callback and shows a toast
        // instead.
        assertEquals(R.drawable.icon_switch_close, icon(locked));
        assertEquals(1, changes.size());
        assertTrue(ShadowToast.shownToastCount() > 0);
        shadowOf(getMainLooper()).idle();
    }
}
