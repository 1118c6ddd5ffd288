package unnamed;

import com.quavafen.stepaward.module.fragment.TabFragment;

/**
 * ServiceManager 各服务创建的标签页（游戏、续签、签到、我的、头像、福利、抽奖……）：展示其标签
 */
public class ServiceFragment extends TabFragment {
}
