/*
 * Acts as the presenter for the main screen. It fetches the bottom-tab list from MainTabRepository
 * and caches it as JSON in MainCacheDataModel. When the request fails it rebuilds the list from
 * that cache, then turns the sorted tab beans into fragments for the MainView. init runs once per
 * instance and starts the tab, badge-count, pop-up AB config, preload and float-window requests.
 * Async callbacks hop to the UI thread through ThreadHelper before touching the view, and audit or
 * limit mode from LaunchState suppresses the float window and guide reward. Tab positions recorded
 * while building fragments are later used by onTabChanged to publish the selected tab into
 * MainTabState.
 */
package com.quavafen.stepaward.module.main.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.stepaward.base.utils.EventTracker;
import com.quavafen.stepaward.base.utils.FeatureSwitch;
import com.quavafen.stepaward.base.utils.PromptUtils;
import com.quavafen.stepaward.base.utils.ktx.UrlKt;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowController;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.utils.MainTabState;
import com.quavafen.stepaward.business.web.SceneSdkWebFragment;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.sign.SignTimerController;
import com.quavafen.stepaward.module.fake.clickpick.ClickPickFragment;
import com.quavafen.stepaward.module.fragment.EmptyFragment;
import com.quavafen.stepaward.module.fragment.IdiomFragment;
import com.quavafen.stepaward.module.fuli.fragment.DynamicFuLiFragment;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.model.MainCacheDataModel;
import com.quavafen.stepaward.module.main.model.MainTabRepository;
import com.quavafen.stepaward.module.main.view.MainView;
import com.quavafen.stepaward.module.mine.AuroraMineFragment;
import com.quavafen.stepaward.module.mine.DropMineFragment;
import com.quavafen.stepaward.module.mine.FakeMineFragment;
import com.quavafen.stepaward.module.mine.HappyStepMineFragment;
import com.quavafen.stepaward.module.mine.MineFrag;
import com.quavafen.stepaward.module.mine.PocketStepMineFragment;
import com.quavafen.stepaward.module.mine.RainbowMineFragment;
import com.quavafen.stepaward.module.mine.SumMoreStepMineFragment;
import com.quavafen.stepaward.module.mine.TaurusMineFragment;
import com.quavafen.stepaward.module.mineSetting.SettingMineFragment;
import com.quavafen.stepaward.module.steppage.StepFragment;
import com.xm.ark.adcore.core.AdContextProvider;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AbTestApi;
import unnamed.IMainPresenter;
import unnamed.LaunchState;
import unnamed.PreloadHelper;
import unnamed.ServiceManager;
import unnamed.ThreadHelper;

/**
 * desc   : 主页 Presenter
 */
public class MainPresenter implements IMainPresenter {

    /**
     * Nullable; init, requestFloatWindow and the Alipay parameter step in createTabFragments skip
     * their work when it is null.
     */
    @Nullable
    private Context context;
    @Nullable
    private MainView view;

    /**
     * Built from the application context in the constructor; it holds the tab JSON, the pop-up AB
     * config and the cache flag.
     */
    private final MainCacheDataModel cacheDataModel;

    /**
     * When true, loaded tab lists are dropped before reaching the view; it is checked both before
     * and after the UI-thread hop.
     */
    private boolean released;
    /**
     * Makes init start its requests once per presenter; volatile makes the write visible to other
     * threads.
     */
    private volatile boolean initialized;
    /**
     * Assigned only when tabs come from the cache, true when the parsed list is non-empty; passed
     * along to view.showTabs.
     */
    private boolean hasTabs;
    private boolean firstLoad = true;
    // 标签索引
    private int mineTabIndex = -1;
    /**
     * Stays -1 until createTabFragments meets tab id 0 or 31; while it is -1, no selected index
     * can match it in onTabChanged.
     */
    private int fuLiTabIndex = -1;
    /**
     * Set only for tab id 0, so a layout with only id 31 leaves it at -1.
     */
    private int welfareTabIndex = -1;

    public MainPresenter(Context context, MainView view) {
        this.context = context;
        Context applicationContext = context.getApplicationContext();
        cacheDataModel = new MainCacheDataModel(applicationContext);

        this.view = view;
        released = false;
    }

    // ===================== View Callback =====================

    /**
     * 判断标签类型
     */
    @Override
    public boolean isSpecialTab(int type) {
        // Type 231 is the only type treated as special.
        return type == 231;
    }

    @Override
    public boolean isEmptyTabType(int type) {
        // Types 5 and 6 count as empty; createTabFragments likewise maps ids 5 and 6 to
        // EmptyFragment.
        return type == 5 || type == 6;
    }

    /**
     * 根据启动状态刷新标签
     */
    @Override
    public void refreshMineTab() {
        if (view == null) {
            return;
        }

        // Either mode alone is enough to restrict; normal mode needs both checks false.
        if (LaunchState.isAuditMode()
                || LaunchState.isLimitMode()) {
            view.onRestrictedMode();
        } else {
            view.onNormalMode();
        }
    }

    /**
     * 获取福利标签位置索引
     */
    @Override
    public int getFuLiTabIndex() {
        return fuLiTabIndex;
    }

    /**
     * 拉取角标数量
     */
    @Override
    public void loadBadgeCount() {
        // The result lands in the shared MainTabState.badgeCount; a failure resets it to 0, so an
        // earlier count does not linger.
        MainTabRepository.requestBadgeCount(new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer value) {
                // 保存角标数量
                MainTabState.badgeCount = value;
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                MainTabState.badgeCount = 0;
            }
        });
    }

    /**
     * 拉取标签数据
     */
    @Override
    public void refreshTabs(boolean needLaunch) {
        // Always passes true as loadTabs' second argument, so every successful response is shown.
        loadTabs(needLaunch, true);
    }

    /**
     * 引导奖励检查
     */
    @Override
    public void checkGuideReward() {
        // The guide reward starts only in normal mode and only while the guide is unfinished; the
        // view is notified before the request is sent.
        if (!LaunchState.isAuditMode() && !LaunchState.isLimitMode()) {
            if (!GuideRewardUtils.isFinishGuide()) {
                view.onGuideRewardStart();
                MainTabRepository.requestGuideReward(new IResponse<GuideRewardInfo>() {
                    @Override
                    public void onSuccess(GuideRewardInfo data) {
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                    }
                });
            }
        }
    }

    /**
     * 初始化数据（tab、角标、弹窗、浮窗）
     */
    @Override
    public void init() {
        // Returning here leaves initialized false, so a later call with a context can still run
        // the setup.
        if (context == null) {
            return;
        }
        // 已初始化：跳过重复初始化
        if (initialized) {
            return;
        }
        // Set before any request starts, so a repeated call made during setup also returns early.
        initialized = true;

        // 加载标签数据
        refreshTabs(false);
        // 加载角标数量
        loadBadgeCount();
        // 加载弹窗AB配置
        loadAbTestPopUps();
        // 预加载数据
        PreloadHelper.preload();

        // 请求浮窗
        requestFloatWindow();
    }

    /**
     * 加载弹窗AB配置
     */
    @Override
    public void loadAbTestPopUps() {
        // On success, the pop-up switch and count are cached; on failure, whatever was cached
        // before stays.
        AbTestApi.requestMyViewPopUps(new IResponse<ABTestMyViewPopUpsInfo>() {
            @Override
            public void onSuccess(ABTestMyViewPopUpsInfo data) {
                // 缓存弹窗AB配置
                cacheDataModel.savePopUpsConfig(data.isPopUps(), data.getNum());
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
            }
        });
    }

    /**
     * 请求浮窗
     */
    @Override
    public void requestFloatWindow() {
        if (context == null) {
            return;
        }

        if (LaunchState.isAuditMode()
                || LaunchState.isLimitMode()) {
            return;
        }

        // The controller is a singleton and is given the context on each call; the config arrives
        // asynchronously in dispatchFloatWindow.
        FloatWindowController controller = FloatWindowController.getInstance();
        controller.init(context);
        controller.requestConfig(data -> dispatchFloatWindow(controller, data));
    }

    /**
     * Runs on the UI thread; canShow chooses between showing the window with the count from
     * ab.getTimes and hiding it.
     */
    private void showFloatWindow(FloatWindowController controller, FloatWindowABBean ab) {
        if (controller.canShow(ab)) {
            view.showFloatWindowWithTimes(ab.getTimes());
        } else {
            // 隐藏浮窗
            view.setFloatWindowVisible(false);
        }
    }

    /**
     * Runs on the config callback's thread, so view is checked here before anything is posted to
     * the UI thread.
     */
    private void dispatchFloatWindow(FloatWindowController controller, FloatWindowABBean ab) {
        if (view == null) {
            return;
        }
        // A forced hide returns without touching the view, so the window keeps its current
        // visibility.
        if (controller.isForceHide(ab)) {
            // 强制隐藏
            return;
        }
        ThreadHelper.runOnUiThread(() -> showFloatWindow(controller, ab));
    }

    /**
     * 根据来源状态决定浮窗是否可见
     */
    private void applyFloatWindowState(FloatWindowController controller, FloatWindowABBean ab, String state) {
        // When canShow is false, nothing changes here, unlike showFloatWindow, which hides the
        // window in that case.
        if (!controller.canShow(ab)) {
            return;
        }
        // The window becomes visible for any state other than the decoded constant; a state equal
        // to it hides the window.
        boolean visible = !state.equals(StringDecoder.decode(""));
        view.setFloatWindowVisible(visible);
    }

    /**
     * 根据来源刷新浮窗
     */
    @Override
    public void requestFloatWindowWithSource(String state) {
        // Unlike requestFloatWindow, this path does not call controller.init; it uses the
        // singleton as it stands.
        if (view == null || context == null) {
            return;
        }

        if (LaunchState.isAuditMode()
                || LaunchState.isLimitMode()) {
            return;
        }

        FloatWindowController controller = FloatWindowController.getInstance();
        controller.requestConfig(data -> dispatchFloatWindowState(controller,state, data));
    }

    private void dispatchFloatWindowState(FloatWindowController controller, String state, FloatWindowABBean ab) {
        if (controller.isForceHide(ab)) {
            // 强制隐藏
            return;
        }

        ThreadHelper.runOnUiThread(() -> applyFloatWindowState(controller, ab, state));
    }


    /**
     * 处理Tab点击
     */
    @Override
    public boolean handleTabClick(Context context, int tabId) {
        // Only tab id 6 is consumed here; returning true tells the caller the click is handled.
        if (tabId == 6) {
            checkDevice(context);
            return true;
        }
        return false;
    }

    /**
     * 处理Tab类型跳转
     */
    @Override
    public boolean handleTabOpen(@NonNull MainTabBean data, Context context) {
        // 标签有可能是广告
        if (data != null && data.getType() == 4) {
            // Ad tabs, type 4, open through AdContextProvider with the bean's style; any exception
            // is logged and reported as false.
            try {
                AdContextProvider.openAdTab(context, data.getStyle());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 切换标签
     */
    public void onTabChanged(int index) {
        // 福利Tab
        MainTabState.isFuLiTabSelected = index == fuLiTabIndex;
        MainTabState.isWelfareTabSelected = index == welfareTabIndex;
        // The sign timer is told whether the welfare tab is showing; this relies on the indexes
        // set by createTabFragments, so it must run after them.
        SignTimerController.getInstance(context).setSignTabVisible(MainTabState.isFuLiTabSelected);
    }

    /**
     * 创建Fragment
     */
    @Nullable
    @Override
    public ArrayList<BaseFragment> createTabFragments(@Nullable List<MainTabBean> datas) {
        ArrayList fragments = new ArrayList<>();
        // Null input returns null, not an empty list.
        if (datas == null) {
            return null;
        }
        // Sorts the caller's list in place by getIndex ascending, so i is the position after
        // sorting. For example, beans with index values 3, 1 and 2 are visited as 1, 2, 3, and the
        // bean with index 1 gets i = 0.
        Collections.sort(datas, (v1, v2) -> Integer.compare(v1.getIndex(), v2.getIndex()));
        for (int i = 0; i < datas.size(); i++) {
            Bundle extras = new Bundle();
            Fragment fragment = null;
            MainTabBean bean = datas.get(i);
            // Native tabs are chosen by id; an id with no case leaves fragment null, and that bean
            // gets no fragment.
            if (bean.getType() == 1) {
                switch (bean.getId()) {
                    case 0:
                        // Id 0 sets both the FuLi and welfare indexes; id 31 below sets only the
                        // FuLi one.
                        fuLiTabIndex = i;
                        welfareTabIndex = i;
                        fragment = new FuLiFragment();
                        break;
                    case 3:
                    case 119:
                        // Ids 3, 119, 8 and 20 all record mineTabIndex, so the last of them in
                        // sorted order wins.
                        mineTabIndex = i;
                        fragment = new MineFrag();
                        break;
                    case 4:
                        fragment = new IdiomFragment();
                        break;
                    case 5:
                    case 6:
                        fragment = new EmptyFragment();
                        break;
                    case 7:
                        fragment = new StepFragment();
                        break;
                    case 8:
                        mineTabIndex = i;
                        fragment = new SettingMineFragment();
                        break;
                    case 20:
                        mineTabIndex = i;
                        fragment = new FakeMineFragment();
                        break;
                    case 21:
                        fragment = ServiceManager.getInstance().getGameService().createGameFragment();
                        break;
                    case 28:
                        fragment = ServiceManager.getInstance().getRenewService().createRenewFragment();
                        break;
                    case 31:
                        fuLiTabIndex = i;
                        fragment = new DynamicFuLiFragment();
                        break;
                    case 49:
                        fragment = ServiceManager.getInstance().getSignService().createSignFragment();
                        break;
                    case 57:
                        fragment = new HappyStepMineFragment();
                        break;
                    case 66:
                        fragment = ServiceManager.getInstance().getSignService().createLotterySignFragment();
                        break;
                    case 67:
                        fragment = ServiceManager.getInstance().getSignService().createCashSignFragment();
                        break;
                    case 68:
                        fragment = new TaurusMineFragment();
                        break;
                    case 69:
                        fragment = ServiceManager.getInstance().getRenewService().createGiftFragment();
                        break;
                    case 70:
                        fragment = ServiceManager.getInstance().getRenewService().createPrizeFragment();
                        break;
                    case 77:
                        fragment = ServiceManager.getInstance().getSignService().createParkFragment();
                        break;
                    case 78:
                        fragment = new DropMineFragment();
                        break;
                    case 82:
                        fragment = new PocketStepMineFragment();
                        break;
                    case 99:
                        fragment = new SumMoreStepMineFragment();
                        break;
                    case 101:
                        fragment = new AuroraMineFragment();
                        break;
                    case 102:
                        fragment = new RainbowMineFragment();
                        break;
                    case 164:
                        // The user id is read once, when the fragment is built.
                        String userIdById = ServiceManager.getInstance().getUserService().getUserId();
                        fragment = ServiceManager.getInstance().getMineService().createMineFragment(userIdById);
                        break;
                    case 228:
                        fragment = ServiceManager.getInstance().createWelfareFragment();
                        break;
                    case 229:
                    case 231:
                        fragment = ServiceManager.getInstance().createWelfarePageFragment();
                        break;
                    case 232:
                        fragment = ServiceManager.getInstance().createLotteryFragment();
                        break;
                    case 247:
                        fragment = ServiceManager.getInstance().getPortraitService().createPortraitFragment();
                        break;
                    case 263:
                        String userId = ServiceManager.getInstance().getUserService().getUserId();
                        fragment = ServiceManager.getInstance().getMineService().createNewMineFragment(userId);
                        break;
                    case 376:
                        fragment = new ClickPickFragment();
                        break;
                    default:
                        break;
                }

            } else if (bean.getType() == 2) {
                // Type 2 tabs become web pages; their URL reaches the fragment through the
                // arguments set below, not through createWebFragment.
                String url = bean.getUrl();
                fragment = createWebFragment(url);
            } else if (bean.getType() == 3) {

            } else if (bean.getType() == 4) {
                // 广告类型，fragment不显示，仅仅占位
                fragment = new EmptyFragment();
            }
            // Every created fragment gets the same three arguments under decoded keys: the bean
            // id, the URL and the title.
            if (fragment != null) {
                extras.putInt(StringDecoder.decode(""), bean.getId());
                String url = bean.getUrl();
                if (context != null) {
                    // The Alipay-installed flag, 1 or 0, is appended only when a context exists;
                    // otherwise the bean's URL is passed unchanged.
                    url = UrlKt.appendParam(url,
                            StringDecoder.decode("") + (AppUtils.isInstallAlipay(context) ? 1 : 0));
                }
                extras.putString(StringDecoder.decode(""), url);
                extras.putString(StringDecoder.decode(""), bean.getTitle());
                fragment.setArguments(extras);
                fragments.add(fragment);
            }
        }

        return fragments;
    }

    /**
     * Returns a fresh SceneSdkWebFragment; createTabFragments supplies its URL through
     * setArguments.
     */
    private BaseFragment createWebFragment(String url) {
        SceneSdkWebFragment webFragment = new SceneSdkWebFragment();
        return webFragment;
    }

    private void recordLaunch() {
        // Called from the tab-load failure path when needLaunch is true; it shows a prompt with a
        // decoded text.
        PromptUtils.show(context, StringDecoder.decode(""));
    }

    @Override
    public boolean consumeCacheFlag() {
        // With the feature switch off, this returns false and leaves the stored flag untouched.
        if (!FeatureSwitch.isEnabled()) {
            return false;
        }
        // Read then cleared: a stored true is returned once, and later calls return false until
        // something sets the flag again.
        boolean hadCache = cacheDataModel.getCacheFlag();
        cacheDataModel.setCacheFlag(false);
        return hadCache;
    }

    // ================== Business Logic =================

    /**
     * 检查设备型号
     */
    private void checkDevice(@Nullable Context context) {
        if (context == null) {
            return;
        }
    }

    /**
     * 加载标签
     */
    private void loadTabs(boolean needLaunch, boolean firstLoad) {
        MainTabRepository.requestTabs(new IResponse<List<MainTabBean>>() {
            @Override
            public void onSuccess(List<MainTabBean> value) {
                // 加载成功
                // 缓存数据
                if (value != null && cacheDataModel != null) {
                    // Only a non-null list is cached, as JSON that parseCachedTabs reads back when
                    // a later request fails.
                    cacheDataModel.saveTabData(JSON.toJSONString(value));
                }
                // 展示新标签
                if (firstLoad) {
                    onTabListLoaded(value);
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // 加载失败，使用缓存
                loadCachedTabs();
                if (needLaunch) {
                    recordLaunch();
                }
            }
        });
    }

    private void loadCachedTabs() {
        ThreadHelper.runOnWorkThread(() -> parseCachedTabs());
    }

    private void parseCachedTabs() {
        if (cacheDataModel == null) {
            return;
        }
        String tabJson = cacheDataModel.getTabData();
        // A missing or empty cache shows nothing, and hasTabs keeps its previous value.
        if (TextUtils.isEmpty(tabJson)) {
            return;
        }
        try {
            List<MainTabBean> datas = JSON.parseArray(tabJson, MainTabBean.class);
            // True only for a non-empty parsed list; a null result still goes on to
            // onTabListLoaded.
            hasTabs = datas != null && datas.size() > 0;
            onTabListLoaded(datas);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onTabListLoaded(List<MainTabBean> datas) {


        // 距启动的耗时
        String totalTabTime = String.valueOf(System.currentTimeMillis() - LaunchActivity.launchTime);
        // 打点
        EventTracker.track(StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""),totalTabTime);

        if (released) {
            return;
        }

        // 展示
        ThreadHelper.runOnUiThread(() -> showTabs(datas));

    }

    private void showTabs(List datas) {
        // Checked again because the presenter may be released between posting and running.
        if (released) {
            return;
        }
        // 展示
        view.showTabs(datas, hasTabs);
    }


}
