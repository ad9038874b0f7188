/*
 * Feeds a RecyclerView with one text row per cast entry. setDatas copies the given entries into
 * the adapter's own list, and item count and binding read that list. Each bound row shows the
 * entry's name and, on tap, passes the same entry to the listener if one is set.
 */
package com.prinolix.vodcy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.data.bean.MovieDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One item per cast entry showing its name; a tap goes to the cast listener.
 */
public class CastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter; callers replace its contents through setDatas.
     */
    private final List<MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3> datas = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * May be null or set at any time; it is read when a row is tapped, not when it is bound.
     */
    private OnCastClickListener onCastClickListener;

    public CastAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnCastClickListener(OnCastClickListener onCastClickListener) {
        this.onCastClickListener = onCastClickListener;
    }

    /**
     * A null list keeps the current items.
     */
    public void setDatas(List<MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3> datas) {
        // Contents are replaced, not appended: for example two items followed by a list of three
        // leave three. The adapter is not told to refresh here.
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row itself
        // is the whole view.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_cast, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The entry is captured per bind, so a recycled row reports the entry of its latest
        // position when tapped.
        MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3 cast = datas.get(position);
        ((TextView) holder.itemView).setText(cast.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (onCastClickListener != null) {
                    onCastClickListener.onCastClick(cast);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface OnCastClickListener {
        void onCastClick(MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3 data);
    }
}
