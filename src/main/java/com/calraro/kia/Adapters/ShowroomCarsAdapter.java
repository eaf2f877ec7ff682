/*
 * Shows exactly six car cells and reports which one was tapped through OnItemClicked.
 * onBindViewHolder sets nothing, so every cell shows only what the cell_car_pics layout defines.
 * The click listener added in onCreateViewHolder is what gives a row its behaviour.
 */
package com.calraro.kia.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calraro.kia.R;

public class ShowroomCarsAdapter extends RecyclerView.Adapter<ShowroomCarsAdapter.ShowroomCarsVH> {

    private OnItemClicked clicked;
    Context context;

    public ShowroomCarsAdapter(Context context, OnItemClicked clicked) {
        this.context = context;
        this.clicked = clicked;
    }

    @Override
    public ShowroomCarsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_car_pics, parent, false);
        final ShowroomCarsVH viewHolder = new ShowroomCarsVH(view);
        // The listener is attached once per holder and reads the position when the tap happens.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.onItemClick(viewHolder.getAdapterPosition());
            }
        });
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ShowroomCarsVH holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed and tied to no data.
        return 6;
    }


    public static class ShowroomCarsVH extends RecyclerView.ViewHolder {

        public ShowroomCarsVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the host to learn which of the six cells was tapped.
     */
    public interface OnItemClicked {

        void onItemClick(int pos);
    }
}
