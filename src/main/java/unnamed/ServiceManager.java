/*
 * Holds one process-wide ServiceManager that owns one object per service kind, created eagerly and
 * handed out by getters; callers reach a service through getInstance and then ask it for a page.
 * Each factory method, on the manager and on each nested service, builds and returns a new
 * ServiceFragment, so two calls never share a fragment. The only service that reads state is
 * UserService, which asks SessionStore for the account id on each call.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * 业务服务入口：各服务创建其标签页
 */
public class ServiceManager {

    /**
     * Built during class initialization, so getInstance never returns null and needs no locking of
     * its own.
     */
    private static final ServiceManager INSTANCE = new ServiceManager();

    /**
     * Each service is created once with the manager and shared by every caller of its getter; none
     * of the nested services keeps any fields.
     */
    private final GameService gameService = new GameService();
    private final RenewService renewService = new RenewService();
    private final SignService signService = new SignService();
    private final UserService userService = new UserService();
    private final MineService mineService = new MineService();
    private final PortraitService portraitService = new PortraitService();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public GameService getGameService() {
        return gameService;
    }

    public RenewService getRenewService() {
        return renewService;
    }

    public SignService getSignService() {
        return signService;
    }

    public UserService getUserService() {
        return userService;
    }

    public MineService getMineService() {
        return mineService;
    }

    public PortraitService getPortraitService() {
        return portraitService;
    }

    /**
     * The welfare, welfare-page and lottery pages come straight from the manager, not from a
     * nested service; each call builds a new fragment.
     */
    public Fragment createWelfareFragment() {
        return new ServiceFragment();
    }

    public Fragment createWelfarePageFragment() {
        return new ServiceFragment();
    }

    public Fragment createLotteryFragment() {
        return new ServiceFragment();
    }

    public static class GameService {
        public Fragment createGameFragment() {
            return new ServiceFragment();
        }
    }

    public static class RenewService {
        public Fragment createRenewFragment() {
            return new ServiceFragment();
        }

        public Fragment createGiftFragment() {
            return new ServiceFragment();
        }

        public Fragment createPrizeFragment() {
            return new ServiceFragment();
        }
    }

    public static class SignService {
        public Fragment createSignFragment() {
            return new ServiceFragment();
        }

        public Fragment createLotterySignFragment() {
            return new ServiceFragment();
        }

        public Fragment createCashSignFragment() {
            return new ServiceFragment();
        }

        public Fragment createParkFragment() {
            return new ServiceFragment();
        }
    }

    public static class UserService {
        /** 当前用户 id：会话中的账号 id */
        public String getUserId() {
            return SessionStore.getAccountId();
        }
    }

    public static class MineService {
        /**
         * Builds the same kind of page as createNewMineFragment; both take a user id from the
         * caller, for example from UserService.getUserId.
         */
        public Fragment createMineFragment(String userId) {
            return new ServiceFragment();
        }

        public Fragment createNewMineFragment(String userId) {
            return new ServiceFragment();
        }
    }

    public static class PortraitService {
        public Fragment createPortraitFragment() {
            return new ServiceFragment();
        }
    }
}
