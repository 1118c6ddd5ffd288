package unnamed;

import android.content.Context;

/**
 * 持有页面 Context 与 View 的 Presenter，随页面的 onResume / onPause / onDestroy 调用
 */
public abstract class BasePresenter<V> implements IPresenter {

    protected Context mContext;

    protected V mView;

    public BasePresenter(Context context, V view) {
        this.mContext = context;
        this.mView = view;
    }

    public abstract void resume();

    public abstract void pause();
}
