/*
 * Checks under Robolectric that a BaseQuickAdapter given a QuickLoadMoreView adds one footer row
 * after its items. It also checks that binding that row while the status is loading shows the
 * loading view and hides the failure view. The test builds the adapter, sets the load-more view,
 * creates the footer holder in a bare FrameLayout parent, sets the status and then binds.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QuickLoadMoreViewTest {

    @Test
    public void adapterShowsTheFooterOfTheLoadMoreViewByStatus() {
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.brvah_quick_view_load_more, Arrays.asList("a", "b")) {
            @Override protected void convert(BaseViewHolder helper, String item) { }
        };
        QuickLoadMoreView loadMore = new QuickLoadMoreView();
        adapter.setLoadMoreView(loadMore);
        // Two items plus the footer give 2 + 1 = 3 rows, so the footer is at position 2.
        assertEquals(3, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.LOADING_VIEW, adapter.getItemViewType(2));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder footer = adapter.createViewHolder(parent, BaseQuickAdapter.LOADING_VIEW);
        // The status is set before the bind, so the visibilities checked below are the ones the
        // bind applied for it.
        loadMore.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        adapter.bindViewHolder((BaseViewHolder) footer, 2);
        assertEquals(View.VISIBLE, footer.itemView.findViewById(R.id.load_more_loading_view).getVisibility());
        assertEquals(View.GONE, footer.itemView.findViewById(R.id.load_more_load_fail_view).getVisibility());
    }
}
