/*
 * Shows the permission list from PermissionProvider with a progress bar and percentage text that
 * reflect how many are granted. onCreateView counts grants, builds the list adapter and draws the
 * first progress. Later the host reports each change through updatePermissionState, which updates
 * the matching item, refreshes its row and recounts. countGranted re-queries each
 * non-accessibility permission through PermissionFixHelper and counts the accessibility one as
 * granted without a query.
 */
package com.test.rommatch.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imusic.ringshow.accessibilitysuper.adapter.PermissionProgressAdapter;
import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionFixHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.ScreenUtils;
import com.test.rommatch.util.RomPermissionManager;
import com.test.rommatch.util.PermissionProvider;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import unnamed.ColorUtil;

public class PermissionProcessFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = StringDecoder.decode("");
    private static final String ARG_PARAM2 = StringDecoder.decode("");

    private String param1;
    private String param2;
    private RecyclerView recyclerView;
    private ImageView progressForeground;
    private TextView progressText;

    /**
     * Highest partial count drawn so far, starting at 0, so a fresh fragment with nothing granted
     * draws no partial progress.
     */
    private int lastFinished;
    /**
     * Full bar width in pixels, 233 dp; every partial bar is a fraction of it.
     */
    private int barWidth;
    private List<AutoPermission> permissions;
    private ValueAnimator animator;
    private PermissionProgressAdapter adapter;
    private int finishedCount;

    public PermissionProcessFragment() {
        // Required empty public constructor
        barWidth =  ScreenUtils.dpToPx(233);
    }

    /**
     * The adapter holds the same list instance, so state set on permissions appears once the
     * adapter is notified.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new PermissionProgressAdapter(permissions);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Resets and recomputes finishedCount. It only ever sets states to 1, so a permission already
     * marked granted stays granted even if the query now says otherwise.
     */
    private void countGranted() {
        finishedCount = 0;
        for (AutoPermission permission : permissions) {
            // The accessibility permission is counted as granted without querying.
            if (permission.getCode() == PermissionFixHelper.CODE_ACCESSIBILITY) {
                finishedCount++;
                permission.setState(1);
            } else {
                int result = PermissionFixHelper.queryPermissionState(RomPermissionManager.getInstance().getAppContext(), permission.getCode(), 1);
                if (result == PermissionFixHelper.STATE_GRANTED) {
                    permission.setState(1);
                    finishedCount++;
                }
            }
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PermissionProcessFragment.
     */
    public static PermissionProcessFragment newInstance(String param1, String param2) {
        PermissionProcessFragment fragment = new PermissionProcessFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateProgress(int code) {
        countGranted();
        // The bar only grows: a partial count is drawn only when it beats lastFinished. Example:
        // with 5 permissions, 2 granted and lastFinished 1, the percent is 0.4, the width is 40%
        // of barWidth and the text shows 40; a later call still at 2 draws nothing.
        if(finishedCount < permissions.size() && finishedCount > lastFinished) {
            lastFinished = finishedCount;

            float progressPercent = finishedCount * 1.f / permissions.size();
            int progressWidth = (int) (barWidth * progressPercent);

            progressForeground.getLayoutParams().width = progressWidth;
            progressForeground.requestLayout();
            // Picks one of two prefixes by whether progress is at least 60%, then adds the ROM's
            // highlight colour and the truncated whole percentage, and renders the result as HTML.
            progressText.setText(Html.fromHtml((progressPercent >= 0.6f ? StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("") + ColorUtil.getHighlightColor(RomPermissionManager.getInstance().getRomType()) +StringDecoder.decode("")+ (int) (progressPercent * 100) +StringDecoder.decode("")));
        }else if (finishedCount >= permissions.size()){
            float progressPercent = finishedCount * 1.f / permissions.size();
            progressForeground.getLayoutParams().width = barWidth;
            progressForeground.requestLayout();
            progressText.setText(Html.fromHtml((progressPercent >= 0.6f ? StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("") + ColorUtil.getHighlightColor(RomPermissionManager.getInstance().getRomType()) + StringDecoder.decode("")+ (int) (progressPercent * 100) +StringDecoder.decode("")));
        }

    }

    /**
     * While the fragment is not visible the update is dropped rather than stored, although a later
     * countGranted still re-queries the system.
     */
    public void updatePermissionState(int code, int state) {


        if (!isVisible()) {
            return;
        }
        for (int i = 0; i < permissions.size(); i++) {
            AutoPermission permission = permissions.get(i);
            // Only the first item with a matching code is changed.
            if (permission.getCode() == code) {
                permission.setState(state);
                adapter.notifyItemChanged(i);
                updateProgress(code);
                break;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded in onCreate because onCreateView counts and binds this list before returning the
        // view.
        permissions = PermissionProvider.getPermissions();
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(ColorUtil.getProcessLayout(RomPermissionManager.getInstance().getRomType()), container, false);
        recyclerView = view.findViewById(R.id.permissionopenprogress_list);
        progressForeground = view.findViewById(R.id.iv_progress_foreground);
        progressText = view.findViewById(R.id.tv_progress);
        // States must be counted before the adapter binds rows so they start correct;
        // updateProgress then recounts and draws the initial bar.
        countGranted();
        setupRecyclerView();
        updateProgress(1);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
