/*
 * Robolectric tests of MainPresenter's tab rules, driven by MainTabBean lists built with bean and
 * a presenter whose view does nothing. createTabFragments maps each bean's type and id to a
 * fragment, leaves out beans that map to none, leaves the list it is given sorted by index, and
 * records the FuLi tab's position; onTabChanged then sets MainTabState's flags from that position.
 * Other checks cover special ids, empty types, and tab clicks and opens. setUp resets statics
 * first, because the MainTabState flags are static.
 */
package com.quavafen.stepaward;

import android.app.Activity;

import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.stepaward.business.utils.MainTabState;
import com.quavafen.stepaward.business.web.SceneSdkWebFragment;
import com.quavafen.stepaward.module.fake.clickpick.ClickPickFragment;
import com.quavafen.stepaward.module.fragment.EmptyFragment;
import com.quavafen.stepaward.module.fragment.IdiomFragment;
import com.quavafen.stepaward.module.fuli.fragment.DynamicFuLiFragment;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.presenter.MainPresenter;
import com.quavafen.stepaward.module.mine.MineFrag;
import com.quavafen.stepaward.module.mine.RainbowMineFragment;
import com.quavafen.stepaward.module.mineSetting.SettingMineFragment;
import com.quavafen.stepaward.module.steppage.StepFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ServiceFragment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainPresenterRulesTest {

    private MainPresenter presenter;

    @Before
    public void setUp() throws Exception {
        StartTestSupport.resetStatics();
        presenter = new MainPresenter(RuntimeEnvironment.getApplication(), new RecordingMainView());
    }

    /**
     * The title is t followed by the id, so bean(7, 1, 4) is titled t7 at index 4.
     */
    private static MainTabBean bean(int id, int type, int index) {
        MainTabBean bean = new MainTabBean();
        bean.setId(id);
        bean.setType(type);
        bean.setIndex(index);
        bean.setTitle("t" + id);
        return bean;
    }

    private List<Class<?>> fragmentClasses(List<MainTabBean> beans) {
        List<Class<?>> classes = new ArrayList<>();
        for (BaseFragment fragment : presenter.createTabFragments(beans)) {
            classes.add(fragment.getClass());
        }
        return classes;
    }

    @Test
    public void tabTypeAndIdPickTheFragmentAndTabsWithoutOneAreLeftOut() {
        List<MainTabBean> beans = new ArrayList<>(Arrays.asList(bean(0, 1, 0), bean(119, 1, 1), bean(4, 1, 2),
                bean(6, 1, 3), bean(7, 1, 4), bean(8, 1, 5), bean(31, 1, 6), bean(102, 1, 7), bean(376, 1, 8),
                bean(49, 1, 9), bean(263, 1, 10), bean(999, 1, 11), bean(50, 2, 12), bean(51, 3, 13),
                bean(52, 4, 14)));
        // Fifteen beans give thirteen fragments. Id 999 and one of the last three beans map to no
        // fragment and are left out. Ids 49 and 263 both give ServiceFragment.
        assertEquals(Arrays.asList(FuLiFragment.class, MineFrag.class, IdiomFragment.class, EmptyFragment.class,
                StepFragment.class, SettingMineFragment.class, DynamicFuLiFragment.class, RainbowMineFragment.class,
                ClickPickFragment.class, ServiceFragment.class, ServiceFragment.class, SceneSdkWebFragment.class,
                EmptyFragment.class), fragmentClasses(beans));
        // DynamicFuLi (id 31) at position 6 is the last FuLi tab
        assertEquals(6, presenter.getFuLiTabIndex());
    }

    @Test
    public void tabsAreOrderedByIndexKeepingTheServersOrderForEqualIndexes() {
        List<MainTabBean> beans = new ArrayList<>();
        for (int i = 0; i < 64; i++) {
            // Ids are 7 for i below 32 and 4 after that. The index (i*7)%3 cycles 0, 1, 2, so each
            // index holds a run of beans whose input order a stable sort must keep.
            beans.add(bean(i < 32 ? 7 : 4, 1, (i * 7) % 3));
        }
        presenter.createTabFragments(beans);
        for (int i = 1; i < beans.size(); i++) {
            assertTrue(beans.get(i - 1).getIndex() <= beans.get(i).getIndex());
        }
        // index 0 holds i = 0, 3, 6, ... 63: ids 7 until i = 30, then 4
        assertEquals(7, beans.get(10).getId());
        // Positions 10 and 11 are i = 30 and i = 33, the last id-7 bean and the first id-4 bean at
        // index 0. An order-changing sort could swap them.
        assertEquals(4, beans.get(11).getId());
    }

    @Test
    public void specialEmptyAndAdTabRules() {
        assertTrue(presenter.isSpecialTab(231));
        assertFalse(presenter.isSpecialTab(229));
        assertTrue(presenter.isEmptyTabType(5) && presenter.isEmptyTabType(6));
        assertFalse(presenter.isEmptyTabType(7));
        assertTrue(presenter.handleTabClick(RuntimeEnvironment.getApplication(), 6));
        assertFalse(presenter.handleTabClick(RuntimeEnvironment.getApplication(), 5));
        // handleTabOpen takes an activity taken through setup, while handleTabClick was given the
        // application context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(presenter.handleTabOpen(bean(300, 4, 0), activity));
        assertFalse(presenter.handleTabOpen(bean(300, 1, 0), activity));
    }

    @Test
    public void withoutAFuLiTabNoTabCountsAsFuLiOrWelfare() {
        // Neither id 7 nor id 3 is a FuLi tab, so selecting position 0 must leave both flags at
        // the false value resetStatics gave them.
        presenter.createTabFragments(new ArrayList<>(Arrays.asList(bean(7, 1, 0), bean(3, 1, 1))));
        presenter.onTabChanged(0);
        assertFalse(MainTabState.isFuLiTabSelected || MainTabState.isWelfareTabSelected);
    }
}
