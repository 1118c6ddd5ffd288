/*
 * Main page with a bottom tab bar: onCreate builds MainPresenter, which drives the page through
 * the MainView callbacks. showTabs asks the presenter for fragments, matches each one to a tab
 * entry by title, adds it hidden to the container with a tab view, then selects the first tab.
 * tabs, tabDataIndexes and fragments are parallel lists indexed by tab-bar position, and selected
 * holds the shown position or -1. A click goes to the presenter first and switches tabs only if
 * the presenter does not handle it.
 */
package com.quavafen.stepaward.module.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quavafen.stepaward.base.activity.BaseActivity;

import com.obraren.step_obraren.StringDecoder;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.presenter.MainPresenter;
import com.quavafen.stepaward.module.main.view.MainView;

import java.util.ArrayList;
import java.util.List;

import unnamed.IMainPresenter;

/**
 * 主页：底部标签栏，每个标签一个 Fragment
 */
public class MainActivity extends BaseActivity implements MainView {

    private IMainPresenter presenter;
    private LinearLayout tabBar;
    private TextView floatWindow;

    /** 展示中的标签（已排序）、其在标签数据中的位置与 Fragment */
    private final List<MainTabBean> tabs = new ArrayList<>();
    /**
     * For each shown tab, its index in the list passed to showTabs; onTabChanged receives this
     * index.
     */
    private final List<Integer> tabDataIndexes = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * -1 means no tab is shown; selectTab relies on it to skip hiding a previous fragment.
     */
    private int selected = -1;
    private boolean resumedBefore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        tabBar = findViewById(R.id.main_tab_bar);
        floatWindow = findViewById(R.id.main_float_window);
        presenter = new MainPresenter(this, this);
        presenter.init();
        presenter.checkGuideReward();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 首次展示时 init() 已请求过浮窗
        if (resumedBefore) {
            presenter.refreshMineTab();
        }
        resumedBefore = true;
    }

    @Override
    public void onRestrictedMode() {
        setFloatWindowVisible(false);
    }

    @Override
    public void onNormalMode() {
        presenter.requestFloatWindow();
    }

    @Override
    public void onGuideRewardStart() {
        GuideRewardUtils.setFinishGuide(true);
    }

    @Override
    public void showFloatWindowWithTimes(int times) {
        floatWindow.setText(getString(R.string.main_float_window_times, times));
        setFloatWindowVisible(true);
    }

    @Override
    public void setFloatWindowVisible(boolean visible) {
        floatWindow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTabs(List<MainTabBean> datas, boolean hasTabs) {
        ArrayList<BaseFragment> created = presenter.createTabFragments(datas);
        // A null result or a finishing activity leaves the current tabs as they are.
        if (created == null || isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Old fragments are removed in the same transaction that adds the new ones, and selected
        // resets to -1 so that selectTab(0) never tries to hide a removed fragment.
        for (Fragment old : fragments) {
            transaction.remove(old);
        }
        tabs.clear();
        tabDataIndexes.clear();
        fragments.clear();
        tabBar.removeAllViews();
        selected = -1;
        // createTabFragments 已按 index 排序 datas；没有 Fragment 的标签（如类型 3）不展示
        int next = 0;
        // Each entry is compared with the next unused fragment; on a title mismatch the entry is
        // skipped and the fragment waits. Example: titles A, B, C with fragments for A and C give
        // bar positions 0 and 1 with data indexes 0 and 2. A fragment that matches no later entry
        // blocks every later match.
        for (int i = 0; i < datas.size() && next < created.size(); i++) {
            MainTabBean bean = datas.get(i);
            Fragment fragment = created.get(next);
            if (!belongsTo(fragment, bean)) {
                continue;
            }
            next++;
            tabs.add(bean);
            tabDataIndexes.add(i);
            fragments.add(fragment);
            transaction.add(R.id.main_tab_container, fragment);
            transaction.hide(fragment);
            // The position is the index just added, and the click listener captures it.
            addTabView(bean, tabs.size() - 1);
        }
        // Committed synchronously, so the new fragments are in the manager before selectTab runs
        // its own transaction.
        transaction.commitNow();
        if (!tabs.isEmpty()) {
            selectTab(0);
        }
    }

    /** MainPresenter 把标签标题放在 Fragment 参数中（最后放入的键） */
    private static boolean belongsTo(Fragment fragment, MainTabBean bean) {
        // TextUtils.equals treats two null titles as equal; a fragment without arguments never
        // matches.
        Bundle arguments = fragment.getArguments();
        return arguments != null
                && TextUtils.equals(arguments.getString(StringDecoder.decode("")), bean.getTitle());
    }

    private void addTabView(MainTabBean bean, int position) {
        TextView tab = new TextView(this);
        tab.setText(bean.getTitle());
        tab.setGravity(Gravity.CENTER);
        // The text color is a state list, so the setSelected calls in selectTab change how the tab
        // looks.
        tab.setTextColor(getResources().getColorStateList(R.color.main_tab_text, getTheme()));
        tab.setOnClickListener(v -> onTabClick(position));
        // Width 0 with weight 1 splits the bar evenly among the tabs.
        tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    private void onTabClick(int position) {
        MainTabBean bean = tabs.get(position);
        // The presenter goes first: if either handler returns true the click is consumed and the
        // shown tab stays.
        if (presenter.handleTabOpen(bean, this)) {
            return;
        }
        if (presenter.handleTabClick(this, bean.getId())) {
            return;
        }
        selectTab(position);
    }

    private void selectTab(int position) {
        // Selecting the tab already shown does nothing, and onTabChanged is not reported again.
        if (position == selected) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (selected >= 0) {
            transaction.hide(fragments.get(selected));
            tabBar.getChildAt(selected).setSelected(false);
        }
        transaction.show(fragments.get(position));
        transaction.commitNow();
        tabBar.getChildAt(position).setSelected(true);
        selected = position;
        // Reports the data index rather than the bar position, since skipped entries make the two
        // differ.
        presenter.onTabChanged(tabDataIndexes.get(position));
    }
}
