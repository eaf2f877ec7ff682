/*
 * Feeds a RecyclerView with exactly four rows. Positions 0 and 1 show a vehicle image and its
 * title from the image list, and positions 2 and 3 show an award description from the awards list.
 * getItemViewType splits rows by position, onCreateViewHolder inflates the cell layout for each
 * type, and onBindViewHolder finds the views by id on every bind and fills them. The image list
 * therefore needs at least two entries, and so does the awards list.
 */
package com.calraro.kia.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calraro.kia.Models.FastFactsVehicleAwardsModel;
import com.calraro.kia.Models.FastFactsVehicleImageModel;
import com.calraro.kia.R;

import java.util.ArrayList;

public class CarGalleryAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<FastFactsVehicleImageModel> imageModel;
    ArrayList<FastFactsVehicleAwardsModel> awardsModels;

    public CarGalleryAdpater(Context context, ArrayList<FastFactsVehicleImageModel> imageModel, ArrayList<FastFactsVehicleAwardsModel> awardsModels) {
        this.context = context;
        this.imageModel = imageModel;
        this.awardsModels = awardsModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes from getItemViewType for positions below 2; any other type gets the options
        // cell.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.cell_car_gallery, parent, false);
            return new CarDetailsVH(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.cell_options, parent, false);
            return new OthersVH(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, so it matches the holder made for that
        // type.
        if (getItemViewType(position) == 0) {
            ((ImageView) holder.itemView.findViewById(R.id.vehicleImage)).setImageResource(imageModel.get(position).getImageResourceId());
            ((TextView)holder.itemView.findViewById(R.id.car_pic_title)).setText(imageModel.get(position).getTitle());
        } else {
            // award rows follow the two image rows
            ((TextView) holder.itemView.findViewById(R.id.tv_award_description)).setText(awardsModels.get(position - 2).getDescription());
        }
    }

    @Override
    public int getItemCount() {
        // The count is two image rows plus two award rows, whatever the sizes of the lists passed
        // in.
        return  4;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 1 gives type 0 and binds imageModel.get(1); position 3 gives type 1
        // and binds awardsModels.get(1).
        if (position < 2)
            return 0;
        else
            return 1;
    }

    /**
     * Holds only the item view; its child views are looked up at bind time.
     */
    public static class CarDetailsVH extends RecyclerView.ViewHolder {

        public CarDetailsVH(View itemView) {
            super(itemView);
        }
    }

    public static class OthersVH extends RecyclerView.ViewHolder {

        public OthersVH(View itemView) {
            super(itemView);
        }
    }
}
