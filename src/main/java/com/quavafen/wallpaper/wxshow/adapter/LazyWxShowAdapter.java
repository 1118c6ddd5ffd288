/*
 * Adapter for the preview list. It keeps its own list of records, and each item is a full-size
 * LazyWallpaperDisplayView built in code and bound by handing it one record. Whether a cell shows
 * an image or waits for a video view is decided inside the view's setData, not here.
 */
package com.quavafen.wallpaper.wxshow.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.view.LazyWallpaperDisplayView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览页的壁纸列表：每条一整页 LazyWallpaperDisplayView
 */
public class LazyWxShowAdapter extends RecyclerView.Adapter<LazyWxShowAdapter.PageHolder> {

    private final Context context;
    /**
     * Entries are copied in by setData, so later changes to the caller's list do not show until
     * setData is called again.
     */
    private final List<WallPaperSourceBean.RecordsBean> data = new ArrayList<>();

    public LazyWxShowAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and rebinds everything. To add a page, pass the combined list.
     */
    public void setData(List<WallPaperSourceBean.RecordsBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LazyWallpaperDisplayView view = new LazyWallpaperDisplayView(context);
        // Both dimensions match the parent, so each item fills the RecyclerView and paging moves
        // one record per screen.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(view);
    }

    /**
     * The item view is always a LazyWallpaperDisplayView because onCreateViewHolder is the only
     * place holders are made.
     */
    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        ((LazyWallpaperDisplayView) holder.itemView).setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(@NonNull LazyWallpaperDisplayView itemView) {
            super(itemView);
        }
    }
}
