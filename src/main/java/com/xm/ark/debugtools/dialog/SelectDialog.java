/*
 * Lists the items' titles in a ListView. Tapping a row passes the item at that position to the
 * listener, if one is set, then closes the dialog.
 */
package com.xm.ark.debugtools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.xm.ark.debugtools.model.subitem.ExpandItem;

import java.util.ArrayList;
import java.util.List;

/** Lists a debug row's choices; picking one reports it and closes. */
public class SelectDialog extends Dialog {

    private final List<ExpandItem> items;
    private OnSelectListener onSelectListener;

    public SelectDialog(Context context, String title, List<ExpandItem> items) {
        super(context);
        setTitle(title);
        // A null list becomes an empty one, so onCreate can loop without a null check and shows an
        // empty list.
        this.items = items != null ? items : new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles are read once, when the dialog is created; later changes to an item's title don't
        // show.
        List<String> titles = new ArrayList<>();
        for (ExpandItem item : items) {
            titles.add(item.showTitle());
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onSelectListener != null) {
                // The row position indexes items directly because titles was built in the same
                // order, one per item: row 2 is items.get(2).
                onSelectListener.onSelected(items.get(position));
            }
            // Closes even when no listener is set.
            dismiss();
        });
        setContentView(listView);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelected(ExpandItem item);
    }
}
