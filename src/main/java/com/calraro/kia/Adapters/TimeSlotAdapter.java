/*
 * Lists time slots as tappable text rows and reports which one was tapped. Each row's label comes
 * from the values array and its colour from the TimeSlotModel at the same index, so the two inputs
 * are parallel. The count comes from the models, so values needs at least as many entries. A click
 * listener attached when each holder is created passes the row's current adapter position to the
 * OnItemClicked given to the constructor.
 */
package com.calraro.kia.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calraro.kia.Models.TimeSlotModel;
import com.calraro.kia.R;

import java.util.List;

public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.TimeSlotViewHolder> {
    Context context;
    /**
     * Overwritten on every onCreateViewHolder call, so it refers only to the most recently
     * inflated row.
     */
    View itemView;
    String[] values;
    List<TimeSlotModel> timeSlotModels;
    private OnItemClicked clicked;

    public TimeSlotAdapter(Context context, OnItemClicked clicked, String[] values, List<TimeSlotModel> timeSlotModels) {
        this.context = context;
        this.clicked = clicked;
        this.values = values;
        this.timeSlotModels = timeSlotModels;
    }

    @Override
    public TimeSlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context).inflate(R.layout.layout_time_slot_recycler, parent, false);

        final TimeSlotViewHolder viewHolder = new TimeSlotViewHolder(itemView);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it follows rebinding; while the row has no
                // position it is RecyclerView.NO_POSITION.
                clicked.onItemClick(viewHolder.getAdapterPosition());
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TimeSlotViewHolder holder, int position) {

        holder.time.setText(values[position]);
        // Inactive slots are greyed out
        if (!timeSlotModels.get(position).isActive()) {
            holder.time.setTextColor(Color.GRAY);
        } else {
            holder.time.setTextColor(Color.BLACK);
        }

    }

    @Override
    public int getItemCount() {
        return timeSlotModels.size();
    }

    public static class TimeSlotViewHolder extends RecyclerView.ViewHolder {
        TextView time;

        public TimeSlotViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_time_slot);
        }
    }

    public interface OnItemClicked {
        void onItemClick(int position);
    }
}
