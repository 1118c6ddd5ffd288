/*
 * Shows a vertically paged list of wallpapers, fills it from WallpaperViewModel, and reacts to
 * page changes reported by the custom layout manager. Launch arguments arrive through ARouter
 * injection in onCreate, before initView builds the views and initData starts loading, so both
 * depend on the injected fields. A sourceType of 1 loads by previewKey and never pages further.
 * Any other value loads by category and asks for more on each selected page until allLoaded is
 * set. The set-wallpaper button requests permissions. On grant it loads an ad, applies the current
 * wallpaper and may open accessibility settings. On denial it opens a routed page whose result
 * returns through onActivityResult with request code 80001.
 */
package com.quavafen.wallpaper.wxshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.wallpaper.R;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.databinding.ActivityWxShowPreviewBinding;
import com.quavafen.wallpaper.realpage.details.view.VideoPlayView;
import com.quavafen.wallpaper.realpage.details.vm.WallpaperViewModel;
import com.quavafen.wallpaper.utils.MMVK;
import com.quavafen.wallpaper.utils.AccessibilityUtils;
import com.quavafen.wallpaper.utils.WallpaperSetter;
import com.quavafen.wallpaper.utils.StatisticsHelper;
import com.quavafen.wallpaper.utils.ActivityHelper;
import com.quavafen.wallpaper.view.LazyWallpaperDisplayView;
import com.quavafen.wallpaper.view.dialog.AdAlertDialog;
import com.quavafen.wallpaper.view.dialog.WxFixPermissionDialog;
import com.quavafen.wallpaper.view.CustomToast;
import com.quavafen.wallpaper.wxshow.adapter.LazyWallpaperDisplayLayoutManager;
import com.quavafen.wallpaper.wxshow.adapter.LazyWxShowAdapter;
import com.quavafen.wallpaper.wxshow.service.WxShowAccessibilityService;
import com.quavafen.wallpaper.wxshow.vm.PermissionsViewModel;
import com.xm.ark.ext.AdWorkerExt;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.BrowserUtils;
import com.obraren.tool.utils.FeatureConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import unnamed.WxPermissionCallback;
import unnamed.AdWorkerFactory;

@Route(path = "/wallpaper/wxShowPreview")
public class LazyWxShowPreviewActivity extends AppCompatActivity implements LazyWallpaperDisplayLayoutManager.PageListener {
    /**
     * A value of 1 selects loading by previewKey in initData and turns off paging in
     * onPageSelected; -1 or any other value takes the category path.
     */
    @Autowired
    int sourceType = -1;

    @Autowired
    String previewKey;

    @Autowired
    int startPosition = -1;

    /**
     * Position to jump to once the first page arrives; on the category path, positionData from the
     * view model overwrites it.
     */
    @Autowired
    int scrollPosition = -1;

    @Autowired
    int pageIndex = -1;

    @Autowired
    int categoryId = -1;

    @Autowired
    String extraTag = "";

    /**
     * Only the value 2 lets an empty batch set allLoaded and stop further loadMore calls.
     */
    @Autowired
    int loadStrategy = 2;

    /**
     * Set to this in onCreate; the ad worker, dialogs and routing all use it, and
     * showPermissionDialog and showAdDialog return early while it is null or finishing.
     */
    private Activity hostActivity = null;
    private WxFixPermissionDialog permissionDialog = null;

    private ActivityWxShowPreviewBinding binding;
    private LazyWxShowAdapter adapter;
    private LazyWallpaperDisplayLayoutManager layoutManager;
    private WallpaperViewModel viewModel;
    private PermissionsViewModel permissionsViewModel;
    /**
     * Grows with every non-empty batch in arrival order, and the adapter is handed this same list
     * each time.
     */
    private List<WallPaperSourceBean.RecordsBean> wallpaperList = new ArrayList<>();

    /**
     * Index of the selected page, -1 until onPageSelected first runs; onPermissionsGranted
     * bounds-checks it before indexing the list.
     */
    private int currentPosition = -1;
    /**
     * View of the selected page; statistics, the info text and the source link read its data and
     * skip when the view or its data is null.
     */
    private LazyWallpaperDisplayView displayView;
    /**
     * One player shared across pages; removeVideoView detaches it before it is added to another
     * page.
     */
    private VideoPlayView videoView;
    private LazyWallpaperDisplayLifecycle lifecycle;
    private AdWorkerExt adWorker;
    private boolean allLoaded;

    @SensorsDataInstrumented
    private void onCollapseClick(View view) {
        toggleViewVisibility();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void reportDisplayedWallpaper() {
        if (displayView != null && displayView.getData() != null) {
            StatisticsHelper.trackDialogClick(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    displayView.getData().getType(),
                    displayView.getData().getCategoryName(),
                    displayView.getData().getId(),
                    displayView.getData().getTitle());
        }
    }

    /**
     * Must run after initView, because the list observer uses adapter and layoutManager.
     */
    private void initData() {
        viewModel = new WallpaperViewModel(this, startPosition);
        viewModel.wallpaperListData.observe(this, new Observer<List<WallPaperSourceBean.RecordsBean>>() {
            @Override
            public void onChanged(List<WallPaperSourceBean.RecordsBean> recordsBeans) {
                handleList(recordsBeans);
            }

            public void handleList(List<WallPaperSourceBean.RecordsBean> items) {
                if (items == null) {
                    return;
                }

                if (items.size() > 0) {
                    // Batches are appended rather than replacing the list, so repeated loadMore
                    // results grow it, and setData receives the whole list each time.
                    wallpaperList.addAll(items);
                    adapter.setData(wallpaperList);

                    // The jump happens only while viewModel.currentPage is 0 and scrollPosition is
                    // set, not already first visible, and below the item count; for example, 5
                    // with 20 items scrolls, while 25 is ignored.
                    if (viewModel.currentPage == 0 && scrollPosition >= 0 && scrollPosition != layoutManager.findFirstVisibleItemPosition() && scrollPosition < layoutManager.getItemCount()) {
                        binding.recyclerView.scrollToPosition(scrollPosition);
                    }
                } else if (loadStrategy == 2) {
                    allLoaded = true;
                }
            }
        });

        permissionsViewModel = new PermissionsViewModel();
        if (sourceType == 1) {
            if (!isFinishing()) {
                ActivityHelper.showLoading(this);
            }
            viewModel.loadByKey(previewKey);
        } else {
            // The observer is registered before loadWallpapers, so a reported position can
            // overwrite scrollPosition before the first-page jump above.
            viewModel.positionData.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer position) {
                    setScrollPosition(position);
                }
            });

            viewModel.loadWallpapers(scrollPosition, categoryId);
        }
    }

    private void initView() {
        binding.titleBar.setOnBackClickListener(this::onBackClick);

        // Debug mode adds a right title-bar icon that toggles tvInfo, and makes tvInfo open the
        // source URL.
        if (FeatureConfig.isDebugMode()) {
            binding.titleBar.setBarRightView(R.drawable.toast_warn);
            binding.titleBar.setOnRightClickListener(this::onInfoToggleClick);

            binding.tvInfo.setOnClickListener(this::onSourceClick);
        }

        binding.btnShare.setOnClickListener(this::onShareClick);
        binding.btnCollapse.setOnClickListener(this::onCollapseClick);
        binding.btnSetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            @SensorsDataInstrumented
            public void onClick(View view) {
                // This check passes even while currentPosition is still -1; onPermissionsGranted
                // repeats a full bounds check before it reads the list.
                if (wallpaperList != null && wallpaperList.size() > currentPosition) {
                    if (displayView != null && displayView.getData() != null) {
                        StatisticsHelper.trackWallpaperClick(StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                displayView.getData().getType(),
                                displayView.getData().getCategoryName(),
                                displayView.getData().getId(),
                                displayView.getData().getTitle());
                    }
                    // Grant continues to the ad, wallpaper and accessibility steps; denial opens
                    // the routed permission page, whose result arrives in onActivityResult.
                    permissionsViewModel.requestPermissions(LazyWxShowPreviewActivity.this, new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            onPermissionsGranted();
                        }

                        @Override
                        public void onDenied() {
                            openPermissionPage();
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The lifecycle helper and the shared player must exist before the layout manager starts
        // reporting pages to onPageSelected.
        lifecycle = new LazyWallpaperDisplayLifecycle(this);
        videoView = new VideoPlayView(this);
        layoutManager = new LazyWallpaperDisplayLayoutManager(this, LinearLayoutManager.VERTICAL);
        layoutManager.setOnPageListener(this);
        adapter = new LazyWxShowAdapter(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Failure and success end the same way: loading is hidden and the dialog is shown, and the ad
     * view is added only if the worker is ready by then.
     */
    private Unit handleAdFailed(String message) {
        ActivityHelper.hideLoading();
        showAdDialog();
        return null;
    }

    private Unit handleAdLoaded() {
        ActivityHelper.hideLoading();
        showAdDialog();
        return null;
    }

    /**
     * Shows loading, replaces any earlier ad worker, stores a flag in MMVK, applies the selected
     * wallpaper, and opens the system accessibility settings if the service is off.
     */
    private void onPermissionsGranted() {
        if (!isFinishing()) {
            ActivityHelper.showLoading(this);
        }

        // Destroying the previous worker first means repeated taps keep only the newest worker in
        // adWorker.
        if (adWorker != null) {
            adWorker.destroy();
        }

        // A fresh FrameLayout is passed as the ad container; both the loaded and the failed
        // callback lead to showAdDialog.
        adWorker = AdWorkerFactory.createAdWorker(hostActivity,
                StringDecoder.decode(""),
                new FrameLayout(hostActivity),
                () -> handleAdLoaded(), null,
                message -> handleAdFailed(message));
        adWorker.load();

        MMVK.INSTANCE.putBoolean(StringDecoder.decode(""), true);
        // The index is used only when the list is non-empty and currentPosition lies in 0..size-1.
        if (wallpaperList != null && wallpaperList.size() > 0
                && currentPosition > -1 && currentPosition < wallpaperList.size()) {
            WallpaperSetter.setWallpaper(wallpaperList.get(currentPosition));
        }

        // The service is looked up by its canonical class name.
        if (!AccessibilityUtils.isServiceEnabled(LazyWxShowPreviewActivity.this, WxShowAccessibilityService.class.getCanonicalName())) {
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        }
    }

    @SensorsDataInstrumented
    private void onShareClick(View view) {
        StatisticsHelper.trackClick(StringDecoder.decode(""),
                StringDecoder.decode(""));
        toggleViewVisibility();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only a player that has a parent is released and detached, so calling this while it is
     * unattached does nothing.
     */
    private void removeVideoView() {
        ViewParent parent = videoView.getParent();
        if (parent != null) {
            videoView.release();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(videoView);
            }
        }
    }

    /**
     * The action row and the collapse button always end in opposite states, so each of them brings
     * back the other.
     */
    public void toggleViewVisibility() {

        if (binding.layoutActions.getVisibility() == View.VISIBLE) {
            binding.layoutActions.setVisibility(View.GONE);
            binding.btnCollapse.setVisibility(View.VISIBLE);
        } else {
            binding.layoutActions.setVisibility(View.VISIBLE);
            binding.btnCollapse.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(LazyWallpaperDisplayView view, int position) {
    }

    @Override
    public void onPageSelected(LazyWallpaperDisplayView view, int position) {
        if (view == null || view.getData() == null) return;

        currentPosition = position;
        displayView = view;
        updateInfoText();

        // Type 1 pages receive the player; if it is already playing this page's data, the method
        // returns early and also skips loadMore.
        if (view.getData().getType() == 1) {
            if (videoView.isPlayingData(view.getData())) {
                return;
            }

            removeVideoView();
            view.addVideoView(videoView, position);
            lifecycle.display(view, position, true);
        } else {
            removeVideoView();
        }

        // Paging is skipped for sourceType 1 and once allLoaded is set; otherwise every selection
        // calls loadMore with the position and the current list size.
        if (sourceType != 1) {
            if (allLoaded) {
                return;
            }

            viewModel.loadMore(extraTag, position, wallpaperList.size(), categoryId, pageIndex, loadStrategy, WallpaperViewModel.PAGE_SIZE);
        }

        StringDecoder.decode("");
        String url = StringDecoder.decode("") + view.getData().getSourceUrl();
    }

    /**
     * Handles the return from the routed permission page, with request code 80001 shared with
     * openPermissionPage: RESULT_OK continues as a grant, and any other result shows the fix
     * dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any open fix dialog is dismissed first, so a new one from showPermissionDialog does not
        // stack on it.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        if (requestCode == 80001) {
            if (resultCode == Activity.RESULT_OK) {
                onPermissionsGranted();
            } else {
                showPermissionDialog();
            }
        }
    }

    /**
     * Injection must come before initView and initData, which read the routed fields; hostActivity
     * is set before any dialog or ad path can use it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);
        hostActivity = this;

        binding = ActivityWxShowPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatisticsHelper.trackPageShow(StringDecoder.decode(""));
        initView();
        initData();
    }


    @Override
    protected void onDestroy() {
        if (adWorker != null) {
            adWorker.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the fix dialog when the window goes away, so it does not outlive the window.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Injection runs again for the new Intent, while data already loaded stays as it is.
        ARouter.getInstance().inject(this);
    }

    private void openPermissionPage() {
        // Starts the routed page for a result with request code 80001, which onActivityResult
        // matches.
        ARouter.getInstance().build(StringDecoder.decode(""))
                .navigation(hostActivity, 80001);
    }

    /**
     * Builds a new dialog on each call, reports that it was shown, and wires confirm to reopen the
     * permission page.
     */
    private void showPermissionDialog() {
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }

        permissionDialog = new WxFixPermissionDialog(hostActivity);
        // Confirm and close both report a click before they act; cancel only dismisses.
        permissionDialog.setCallback(new WxPermissionCallback() {
            @Override
            public void onConfirm() {
                if (displayView != null && displayView.getData() != null) {
                    StatisticsHelper.trackDialogClick(StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            displayView.getData().getType(),
                            displayView.getData().getCategoryName(),
                            displayView.getData().getId(),
                            displayView.getData().getTitle());
                }
                openPermissionPage();
            }

            @Override
            public void onCancel() {
                permissionDialog.dismiss();
            }

            @Override
            public void onClose() {
                if (displayView != null && displayView.getData() != null) {
                    StatisticsHelper.trackDialogClick(StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            displayView.getData().getType(),
                            displayView.getData().getCategoryName(),
                            displayView.getData().getId(),
                            displayView.getData().getTitle());
                }
                permissionDialog.dismiss();
            }
        });

        if (displayView != null && displayView.getData() != null) {
            StatisticsHelper.trackDialogShow(StringDecoder.decode(""),
                    displayView.getData().getType(),
                    displayView.getData().getCategoryName(),
                    displayView.getData().getId(),
                    displayView.getData().getTitle());
        }
        permissionDialog.show();
    }


    /**
     * Updates only while tvInfo is visible; onInfoToggleClick calls it again when making tvInfo
     * visible, so the text is current either way.
     */
    private void updateInfoText() {
        if (displayView != null && displayView.getData() != null && binding.tvInfo.getVisibility() == View.VISIBLE) {
            // Format arguments, in order: category name, id, title and source URL.
            binding.tvInfo.setText(String.format(StringDecoder.decode(""), displayView.getData().getCategoryName(),
                    displayView.getData().getId(), displayView.getData().getTitle(), displayView.getData().getSourceUrl()));
        }
    }

    private void setScrollPosition(Integer position) {
        scrollPosition = position;
    }

    @SensorsDataInstrumented
    private void onInfoToggleClick(View view) {
        if (binding.tvInfo.getVisibility() == View.VISIBLE) {
            binding.tvInfo.setVisibility(View.GONE);
        } else {
            binding.tvInfo.setVisibility(View.VISIBLE);
            updateInfoText();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSourceClick(View view) {
        // Opens the current wallpaper's source URL and shows a success toast; does nothing when
        // there is no selected data.
        if (displayView != null && displayView.getData() != null) {
            BrowserUtils.openUrl(hostActivity, StringDecoder.decode(""),
                    displayView.getData().getSourceUrl());
            CustomToast.showSuccess(StringDecoder.decode(""));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Embeds the ad's banner container only when the worker is ready, reports the wallpaper when
     * the dialog closes, and shows the ad itself after the dialog if it is ready.
     */
    private void showAdDialog() {
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }

        AdAlertDialog dialog = new AdAlertDialog(hostActivity);
        if (adWorker != null && adWorker.isReady()) {
            dialog.showAdView(adWorker.getParams().getBannerContainer());
        }
        dialog.setTitleAndContent(StringDecoder.decode(""),
                StringDecoder.decode(""));
        dialog.setOnCloseListener(() -> reportDisplayedWallpaper());
        // Finishing is checked again right before showing; if the activity is finishing by then,
        // the dialog, its statistics and the ad are all skipped.
        if (!hostActivity.isFinishing()) {
            dialog.show();

            if (displayView != null && displayView.getData() != null) {
                StatisticsHelper.trackDialogShow(StringDecoder.decode(""),
                        displayView.getData().getType(),
                        displayView.getData().getCategoryName(),
                        displayView.getData().getId(),
                        displayView.getData().getTitle());
            }

            if (adWorker != null && adWorker.isReady()) {
                adWorker.show(hostActivity);
            }
        }
    }
}
