/*
 * Supplies the load-more footer layout and the view ids for its loading, failed and ended states
 * to the LoadMoreView base, all taken from the library's resources.
 */
package unnamed;

import com.chad.library.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

public final class QuickLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.brvah_quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

}
