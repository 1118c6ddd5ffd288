/*
 * Declares what the main screen's presenter offers: building tab fragments from tab beans,
 * reacting to tab clicks, openings and changes, refreshing tabs, badges and the mine tab, and
 * asking for the float window and pop-ups.
 */
package unnamed;

import android.content.Context;

import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页 Presenter
 */
public interface IMainPresenter {

    boolean isSpecialTab(int type);

    boolean isEmptyTabType(int type);

    void refreshMineTab();

    int getFuLiTabIndex();

    void loadBadgeCount();

    void refreshTabs(boolean needLaunch);

    void checkGuideReward();

    void init();

    void loadAbTestPopUps();

    void requestFloatWindow();

    /**
     * Takes a state string along with the request, which requestFloatWindow does not.
     */
    void requestFloatWindowWithSource(String state);

    boolean handleTabClick(Context context, int tabId);

    boolean handleTabOpen(MainTabBean data, Context context);

    void onTabChanged(int index);

    ArrayList<BaseFragment> createTabFragments(List<MainTabBean> datas);

    boolean consumeCacheFlag();
}
