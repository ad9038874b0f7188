/*
 * Grid adapter that shows video items as cover-and-title cells and opens another screen on tap.
 * setDatas copies the given items into the adapter's own list and stores vreg; the caller then
 * notifies. Each bound cell is resized by adjustLayout from the screen width, the column count and
 * whether its position is even or odd, and it gets its title and cover image. A click starts
 * VideoPlayerActivity when APP_ID is 174 and MovieDetailActivity otherwise, both receiving the
 * item's fields and vreg.
 */
package com.prinolix.vodcy.ui.x.Sharpi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolix.vodcy.R;
import com.prinolix.vodcy.data.bean.VideoListResponse;
import com.prinolix.vodcy.ui.x.VideoPlayerActivity;
import com.prinolix.vodcy.util.ImageLoader;
import com.prinolix.vodcy.util.LocaleSettings;
import com.prinolix.vodcy.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表适配器
 */
public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read once at construction, so cell sizes don't follow later changes in width.
     */
    private final int screenWidth;
    private List<VideoListResponse.VideoItem> datas = new ArrayList<>();
    private Activity context;
    /**
     * Created on the first onCreateViewHolder and reused after that.
     */
    private LayoutInflater inflater;
    private String vreg;

    public VideoGridAdapter(Activity context) {
        this.context = context;
        screenWidth = LocaleSettings.getScreenWidth(context);
    }

    /**
     * Hides the description and extra rows in every cell. It picks its column count with the same
     * APP_ID rule as SearchFragment so cell widths match the grid columns.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoViewHolder(View view) {
            super(view);
            coverContainer = view.findViewById(R.id.dbXp);
            cover = view.findViewById(R.id.djBb);
            genre = view.findViewById(R.id.ddCk);
            release = view.findViewById(R.id.dgVz);
            description = view.findViewById(R.id.dgha);
            title = view.findViewById(R.id.dGSA);
            titleContainer = view.findViewById(R.id.dFYq);
            extraContainer = view.findViewById(R.id.daXk);
            extraContainer.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            if (ResourceUtils.getInteger(R.integer.APP_ID) == 127 || ResourceUtils.getInteger(R.integer.APP_ID) == 123) {
                spanCount = 2;
            } else if (ResourceUtils.getInteger(R.integer.APP_ID) == 174) {
                spanCount = 4;
            }
        }

        RelativeLayout coverContainer;
        ImageView cover;
        TextView genre;
        TextView release;
        TextView description;
        TextView title;
        LinearLayout titleContainer;
        LinearLayout extraContainer;
        int spanCount = 3;

        /**
         * Even positions get a portrait cover of width × 268/182; odd positions get a square cover
         * with a title area of width plus 30dp. Width is the screen width less 64 px, split over
         * the columns. For example, a 1080 px screen with 3 columns gives (1080-64)/3 = 338, so an
         * even cover is 338 × 497 (90584/182 rounded down) and an odd cover is 338 × 338.
         * Multiplying before dividing keeps the integer result close.
         */
        void adjustLayout(int position) {
            if (position % 2 == 0) {
                int width = (screenWidth - 64) / spanCount;

                ViewGroup.LayoutParams coverParams = coverContainer.getLayoutParams();
                coverParams.width = width;
                coverParams.height = width * 268 / 182;
                coverContainer.setLayoutParams(coverParams);

                ViewGroup.LayoutParams titleParams = titleContainer.getLayoutParams();
                titleParams.width = width;
                titleParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                titleContainer.setLayoutParams(titleParams);
            } else {
                int width = (screenWidth - 64) / spanCount;

                ViewGroup.LayoutParams coverParams = coverContainer.getLayoutParams();
                coverParams.width = width;
                coverParams.height = width;
                coverContainer.setLayoutParams(coverParams);

                ViewGroup.LayoutParams titleParams = titleContainer.getLayoutParams();
                titleParams.width = width;
                titleParams.height = width + ResourceUtils.dp2px(context, 30f);
                titleContainer.setLayoutParams(titleParams);
            }
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every cell uses one layout and one holder class.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates VideoViewHolder, so this check passes for every holder
        // here.
        if (holder instanceof VideoViewHolder) {
            setHolder_SearHolder((VideoViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return new VideoViewHolder(inflater.inflate(R.layout.t20morsels_animation, parent, false));
    }

    /**
     * Copies element references into the adapter's own list, so the caller may clear or reuse its
     * list afterwards. A null list keeps the current items, but vreg is still replaced. Does not
     * notify.
     */
    public void setDatas(List<VideoListResponse.VideoItem> datas, String vreg) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
        this.vreg = vreg;
    }

    private void setHolder_SearHolder(VideoViewHolder holder, int position) {
        VideoListResponse.VideoItem item = datas.get(position);
        holder.adjustLayout(position);
        holder.title.setText(item.title);
        ImageLoader.loadImage(ResourceUtils.getContext(), holder.cover, item.cover, R.mipmap.l15shovel_common);
        // The listener is set again on each bind, so a recycled cell opens the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResourceUtils.getInteger(R.integer.APP_ID) == 174) {
                    VideoPlayerActivity.startMyActivity(context, item.video_link, item.title, item.genres, item.release, item.description,vreg);
                } else {
                    MovieDetailActivity.startMyActivity(context, item.cover, item.title, item.genres, item.release, item.description,vreg);
                }
            }
        });
    }
}
