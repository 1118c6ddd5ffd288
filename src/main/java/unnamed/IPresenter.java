package unnamed;

/**
 * 页面的 Presenter：页面销毁时调用 destroy
 */
public interface IPresenter {

    void destroy();
}
