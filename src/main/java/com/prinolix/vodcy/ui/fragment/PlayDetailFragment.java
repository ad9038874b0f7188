/*
 * Shows a vertical list of MovieTabBean sections passed in as a serialized ArrayList.
 * onActivityCreated reads the list from the arguments under "listData" and calls initView.
 * initView takes the first section whose moreflag is "relatedm_info2" and which has items, and
 * removes from it each movie that a PlayRecordManager record shows as played past 90%. It then
 * hands the list to PlayDetailAdapter.
 */
package com.prinolix.vodcy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.base.BaseFragment;
import com.prinolix.vodcy.data.bean.MovieTabBean;
import com.prinolix.vodcy.data.bean.PlayProgressBean;
import com.prinolix.vodcy.data.bean.MovieListBean;
import com.prinolix.vodcy.downservice.movieservice.PlayRecordManager;
import com.prinolix.vodcy.ui.adapter.PlayDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlayDetailFragment extends BaseFragment {

    private PlayDetailAdapter playDetailAdapter;

    @BindView(R.id.dcUH)
    View view_div;

    @BindView(R.id.dewe)
    RecyclerView rv_data;


    /**
     * Starts as an empty list, but is replaced by the argument value. If the arguments lack
     * "listData", it becomes null: size() then throws inside the try, the exception is logged, and
     * the adapter receives null.
     */
    private List<MovieTabBean> listMovieTabBean = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.l0innately_outsider;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setViewText() {

    }

    private void initView() {
        // Any failure during filtering is only logged, so the list is still shown, possibly
        // without every removal.
        try {
            List<PlayProgressBean> playRecords = PlayRecordManager.getInstance().getPlayRecords();
            if(listMovieTabBean.size() > 0){
                for (int i = 0; i < listMovieTabBean.size(); i++) {
                    MovieTabBean movieTabBean = listMovieTabBean.get(i);
                    // Drop related movies that have already been watched past 90%
                    if(TextUtils.equals(movieTabBean.moreflag,"relatedm_info2") && movieTabBean.featureData.size() > 0){
                        // With no play records, there is nothing to filter.
                        if(playRecords.size() > 0){
                            // The search runs over this snapshot while items are removed from the
                            // real list, so removals do not shift the positions being scanned.
                            List<MovieListBean.DataBeanX.DataBean.Movies20Bean> featureDataCopy = new ArrayList<>();
                            featureDataCopy.addAll(movieTabBean.featureData);
                            for (PlayProgressBean playProgressBean : playRecords) {
                                // The float casts make this a fractional division, and the total >
                                // 0 check keeps out empty records. For example, 950 of 1000 gives
                                // 0.95 and removes the movie, while 900 of 1000 gives exactly 0.9
                                // and keeps it.
                                if(playProgressBean.totalPlayProgress > 0 && ((float)playProgressBean.playProgress/(float)playProgressBean.totalPlayProgress) > 0.9){
                                    if(featureDataCopy.size() > 0){
                                        for (int i1 = 0; i1 < featureDataCopy.size(); i1++) {
                                            // Matches a record to a movie by id. The break removes
                                            // only the first matching movie for each record.
                                            if(TextUtils.equals(featureDataCopy.get(i1).getId(),playProgressBean.movieId)){
                                                // remove(Object) deletes the first element that
                                                // equals the snapshot's entry; the snapshot holds
                                                // the same references as the list.
                                                listMovieTabBean.get(i).featureData.remove(featureDataCopy.get(i1));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Stops after the first matching section, so later sections with the same
                        // flag are left unfiltered.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.d("Exception", "initView: "+e.getMessage());
        }
        // Built after filtering, so the adapter receives the trimmed list.
        playDetailAdapter = new PlayDetailAdapter(getActivity());
        playDetailAdapter.setDatas(listMovieTabBean);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        rv_data.setLayoutManager(lm);
        rv_data.setAdapter(playDetailAdapter);
    }

    /**
     * The key "listData" must match the one read in onActivityCreated.
     */
    public static PlayDetailFragment newInstance(ArrayList<MovieTabBean> listMovieTabBeans) {
        Bundle args = new Bundle();
        PlayDetailFragment fragment = new PlayDetailFragment();
        args.putSerializable("listData", listMovieTabBeans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(getArguments() != null){
            // Unchecked cast. Any other Serializable stored under this key throws
            // ClassCastException here.
            listMovieTabBean = (ArrayList<MovieTabBean>) getArguments().getSerializable("listData");
        }

        initView();
    }

}
