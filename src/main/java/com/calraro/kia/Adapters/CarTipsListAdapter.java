/*
 * Shows one tip row per title and reports row taps through OnItemClicked. Each row takes its
 * title, description and image resource from three parallel lists at the same index. The row count
 * comes from titles alone, so descriptions and res_ids need at least as many entries as titles.
 * Each holder finds its three views once in its constructor, and onBindViewHolder only sets their
 * contents.
 */
package com.calraro.kia.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calraro.kia.R;

import java.util.List;

public class CarTipsListAdapter extends RecyclerView.Adapter<CarTipsListAdapter.TipsViewHolder> {

    Context context;
    List<String> descriptions;
    List<Integer> res_ids;
    List<String> titles;
    private OnItemClicked clicked;
    /**
     * Holds the row inflated last; each onCreateViewHolder call overwrites it.
     */
    View itemView;

    public CarTipsListAdapter(Context context, OnItemClicked clicked, List<String> titles, List<String> descriptions, List<Integer> res_ids) {
        this.context = context;
        this.clicked = clicked;
        this.descriptions = descriptions;
        this.titles = titles;
        this.res_ids = res_ids;
    }

    @Override
    public TipsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.cell_car_tips, parent, false);
        final TipsViewHolder viewHolder = new TipsViewHolder(itemView);
        // The listener is attached once per holder, not per bind, so it follows the holder as it
        // is recycled for other positions.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured when the holder is
                // created.
                clicked.onItemClick(viewHolder.getAdapterPosition());
            }
        });
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(TipsViewHolder holder, int position) {
        holder.title.setText(titles.get(position));
        holder.description.setText(descriptions.get(position));
        holder.view.setImageResource(res_ids.get(position));
    }

    @Override
    public int getItemCount() {
        // Rows follow the title list; the other two lists are indexed by the same position.
        return titles.size();
    }

    public static class TipsViewHolder extends RecyclerView.ViewHolder {

        ImageView view;
        TextView title;
        TextView description;

        public TipsViewHolder(View v) {
            super(v);
            view = v.findViewById(R.id.iv_tips);
            title = v.findViewById(R.id.tv_topicName);
            description = v.findViewById(R.id.tv_topicDetail);
        }
    }

    /**
     * Implemented by the host to learn which row was tapped.
     */
    public interface OnItemClicked {
        void onItemClick(int position);
    }
}
