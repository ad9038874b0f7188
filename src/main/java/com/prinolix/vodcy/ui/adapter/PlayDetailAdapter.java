/*
 * Feeds a RecyclerView with one row per section, filling each row's horizontal container with one
 * title view per movie. setDatas copies sections into the adapter's own list. Binding rebuilds the
 * row's titles from that section's featureData each time.
 */
package com.prinolix.vodcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.data.bean.MovieListBean;
import com.prinolix.vodcy.data.bean.MovieTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per section, holding the titles of its movies side by side.
 */
public class PlayDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<MovieTabBean> datas = new ArrayList<>();
    private final LayoutInflater inflater;

    public PlayDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list keeps the current sections.
     */
    public void setDatas(List<MovieTabBean> datas) {
        // A new list replaces all sections; a null one changes nothing and no refresh is triggered
        // here.
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_play_section, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LinearLayout movies = holder.itemView.findViewById(R.id.item_play_section_movies);
        // Recycled rows still hold the titles of their previous section; without clearing, titles
        // would pile up across binds.
        movies.removeAllViews();
        List<MovieListBean.DataBeanX.DataBean.Movies20Bean> featureData = datas.get(position).featureData;
        // A section without featureData shows an empty row, not a crash.
        if (featureData != null) {
            for (MovieListBean.DataBeanX.DataBean.Movies20Bean movie : featureData) {
                // Inflated with attachToRoot false so the title takes its layout params from the
                // container, then added once; a section with three movies gives three titles.
                TextView title = (TextView) inflater.inflate(R.layout.item_play_movie, movies, false);
                title.setText(movie.getTitle());
                movies.addView(title);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
