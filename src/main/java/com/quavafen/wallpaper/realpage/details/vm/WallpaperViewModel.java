/*
 * Loads wallpaper records for the preview page over the network and publishes them through
 * LiveData. loadWallpapers posts the start position and requests page 0 of a category. loadMore
 * requests the page after currentPage once the selected position nears the end of the list.
 * loadByKey fetches one shared set through the preview path. Each successful response posts one
 * page of records to wallpaperListData, as an empty list when the response or its records are
 * null. The loading flag, shared by loadPage and loadMore, makes loadMore skip while a list
 * request is pending.
 */
package com.quavafen.wallpaper.realpage.details.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obraren.tool.network.NetworkRequest;
import com.obraren.tool.network.NetworkUrls;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览页的数据：壁纸列表（按页加载）与起始位置
 */
public class WallpaperViewModel {

    public static final String PATH_LIST = "/api/wallpaper/list";
    public static final String PATH_PREVIEW = "/api/wallpaper/preview";
    /** 离列表末尾不足这么多页时加载下一页 */
    private static final int LOAD_MORE_THRESHOLD = 3;
    public static final int PAGE_SIZE = 20;

    /** 每次加载到的一页壁纸（空表示没有更多） */
    public final MutableLiveData<List<WallPaperSourceBean.RecordsBean>> wallpaperListData = new MutableLiveData<>();
    /** 开始时要显示的位置 */
    public final MutableLiveData<Integer> positionData = new MutableLiveData<>();
    /** 最后加载的页，从 0 起 */
    public int currentPage = -1;

    private final int startPosition;
    private boolean loading;

    /**
     * startPosition is kept only as the fallback position for loadWallpapers.
     */
    public WallpaperViewModel(LifecycleOwner owner, int startPosition) {
        this.startPosition = startPosition;
    }

    /** 按分享的 key 取壁纸 */
    public void loadByKey(String key) {
        // Both outcomes hide the loading dialog. Success sets currentPage to 0, so a later
        // loadMore asks for page 1. Failure posts an empty list. This request does not touch the
        // loading flag.
        NetworkRequest.build(NetworkUrls.getUrl(PATH_PREVIEW, "key", key)).execute(new IResponse<WallPaperSourceBean>() {
            @Override
            public void onSuccess(WallPaperSourceBean data) {
                ActivityHelper.hideLoading();
                currentPage = 0;
                wallpaperListData.setValue(recordsOf(data));
            }

            @Override
            public void onFailure(String code, String message) {
                ActivityHelper.hideLoading();
                wallpaperListData.setValue(new ArrayList<>());
            }
        });
    }

    /** 加载分类 categoryId 的第一页，并给出开始时的位置 */
    public void loadWallpapers(int scrollPosition, int categoryId) {
        // A negative scrollPosition falls back to the constructor value. For example, -1 with
        // startPosition 5 posts 5.
        positionData.setValue(scrollPosition >= 0 ? scrollPosition : startPosition);
        loadPage(0, categoryId, PAGE_SIZE);
    }

    /** 选中 position 时：离末尾不远就加载下一页 */
    public void loadMore(String extraTag, int position, int listSize, int categoryId, int pageIndex,
                         int loadStrategy, int pageSize) {
        // With listSize 20 and a threshold of 3, positions 17 to 19 trigger a load and position 16
        // returns at once.
        if (loading || position < listSize - LOAD_MORE_THRESHOLD) {
            return;
        }
        // currentPage advances only on a non-empty page, so after an empty result the same page is
        // requested again at the next trigger.
        loadPage(currentPage + 1, categoryId, pageSize);
    }

    /** 取分类 categoryId（小于 0 为全部）的第 page 页 */
    private void loadPage(int page, int categoryId, int pageSize) {
        // The flag is set before the request and cleared in both callbacks.
        loading = true;
        NetworkRequest.build(NetworkUrls.getUrl(PATH_LIST, "page", String.valueOf(page),
                "size", String.valueOf(pageSize), "categoryId", String.valueOf(categoryId))).execute(new IResponse<WallPaperSourceBean>() {
            @Override
            public void onSuccess(WallPaperSourceBean data) {
                loading = false;
                List<WallPaperSourceBean.RecordsBean> records = recordsOf(data);
                // An empty page is still posted, which tells observers there is no more, but it
                // leaves the page cursor where it was.
                if (!records.isEmpty()) {
                    currentPage = page;
                }
                wallpaperListData.setValue(records);
            }

            @Override
            public void onFailure(String code, String message) {
                // Failure posts nothing and only clears the flag, so the next qualifying selection
                // retries.
                loading = false;
            }
        });
    }

    private static List<WallPaperSourceBean.RecordsBean> recordsOf(WallPaperSourceBean data) {
        // Null-safe in both the bean and its records list.
        return data == null || data.getRecords() == null ? new ArrayList<>() : data.getRecords();
    }
}
