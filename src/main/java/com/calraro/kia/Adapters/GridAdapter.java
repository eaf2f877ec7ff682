/*
 * Fills a grid of car cells from a list of FastFactModel, padding an odd-sized list with one empty
 * cell so the count is even. getCount decides the padding and stores in isEven whether the list
 * had even size. getView branches on that flag, so it depends on getCount having run first. Each
 * car cell shows the model's name and a drawable whose resource name is that name, lower-cased and
 * trimmed.
 */
package com.calraro.kia.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calraro.kia.Models.FastFactModel;
import com.calraro.kia.R;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter
{
    /**
     * Written only by getCount and read only by getView.
     */
    private boolean isEven;
    private Context context;
    private ArrayList<FastFactModel> list;
    private int[] pics;
    LayoutInflater inflater;

    public GridAdapter(Context context, ArrayList<FastFactModel> list)
    {
        this.context = context;
        this.list = list;
        // The inflater is fetched once and reused by every getView call.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call fills a new cell, so a recycled convertView never shows another car.
            // isEven is set in getCount, so it reflects the list size at the last getCount call.
            if (isEven) {
                // Even list: every position maps to a list entry, so no bounds check is needed.
                convertView = inflater.inflate(R.layout.cell_car_pics, null);
                TextView carName = convertView.findViewById(R.id.tv_car_name);
                ImageView ivCar = convertView.findViewById(R.id.iv_car_image);
                carName.setText(list.get(position).getName());
                // Example: a name of " Sportage " becomes "sportage", and getIdentifier looks for
                // a drawable with that name in this package.
                String imgName = list.get(position).getName().toLowerCase().trim();
                int id = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
                ivCar.setImageResource(id);
            } else {
                // Odd list: getCount added one slot, so the last position equals list.size().
                // Example: 5 cars give a count of 6; positions 0 to 4 are cars and position 5 is
                // the empty cell.
                if (position >= 0 && position <= list.size() - 1) {
                    convertView = inflater.inflate(R.layout.cell_car_pics, null);
                    TextView carName = convertView.findViewById(R.id.tv_car_name);
                    ImageView ivCar = convertView.findViewById(R.id.iv_car_image);
                    carName.setText(list.get(position).getName());
                    String imgName = list.get(position).getName().toLowerCase().trim();
                    int id = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
                    ivCar.setImageResource(id);
                }else {
                    // padding cell for an odd number of items
                    convertView = inflater.inflate(R.layout.empty_cell, null);
                }
            }

       return convertView;
    }

    @Override
    public int getCount() {
        // Odd sizes get one extra slot, so the grid always receives an even count.
        if (list.size() % 2 == 0) {
            isEven = true;
            return list.size();
        }
        else {
            isEven = false;
            return list.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }
}
