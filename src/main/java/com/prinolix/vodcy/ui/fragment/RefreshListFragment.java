/*
 * Inflates a list screen with a pull-to-refresh container, a progress row and a retry button.
 * Views come from the layout in onCreateView, and retryClick swaps the retry button for the
 * progress row when a load is tried again.
 */
package com.prinolix.vodcy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinolix.vodcy.R;

/**
 * Pull-to-refresh list with a progress row and a retry button.
 */
public class RefreshListFragment extends Fragment {

    RecyclerView rcyv;
    Button btnRetry;
    SmartRefreshLayout smartRefreshLayout;
    TextView tvProgress;
    LinearLayout ly_progress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching to the fragment manager, which adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.screen_refresh_list, container, false);
        // Binding runs against the freshly inflated view, before it is returned.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Hides the retry button and shows the progress row.
     */
    void retryClick() {
        // GONE rather than INVISIBLE, so the retry button frees its space for the progress row
        // shown next.
        btnRetry.setVisibility(View.GONE);
        ly_progress.setVisibility(View.VISIBLE);
    }
}
