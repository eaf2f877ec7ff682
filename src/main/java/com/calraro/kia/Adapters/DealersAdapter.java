/*
 * Lists dealers with their contact fields and their distance from a given location. On a tap it
 * moves the map of the hosting LocateUs activity to that dealer. onBindViewHolder fills four text
 * fields, gets the straight-line distance in kilometres from calculateDistance, and attaches a
 * click listener on each bind. The context must be a LocateUs whose mMap is set, because the click
 * handler casts to it. Each dealer's latitude and longitude are strings parsed with
 * Double.parseDouble, so both must be present and numeric.
 */
package com.calraro.kia.Adapters;

import android.content.Context;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.calraro.kia.Activities.LocateUs;
import com.calraro.kia.Models.Dealers;
import com.calraro.kia.R;

import java.util.List;

public class DealersAdapter extends RecyclerView.Adapter<DealersAdapter.DealerViewholder> {

    private Context context;
    private List<Dealers> dealers;
    /**
     * The reference point for every distance; it is read on each bind, so it must be non-null.
     */
    private Location currLocation;

    public DealersAdapter(Context context, List<Dealers> dealers, Location currLocation) {
        this.context = context;
        this.dealers = dealers;
        this.currLocation = currLocation;
    }

    @Override
    public DealerViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.cell_dealers, parent, false);
        return new DealerViewholder(v);
    }

    @Override
    public void onBindViewHolder(DealerViewholder holder, final int position) {
        // A null field shows as empty, so a recycled row keeps no text of another dealer.
        if (dealers.get(position).getPhone() != null) {
            holder.tv_phone.setText(dealers.get(position).getPhone());
        } else {
            holder.tv_phone.setText("");
        }
        if (dealers.get(position).getEmail() != null) {
            holder.tv_email.setText(dealers.get(position).getEmail());
        } else {
            holder.tv_email.setText("");
        }
        if (dealers.get(position).getName() != null) {
            holder.tv_name.setText(dealers.get(position).getName());
        } else {
            holder.tv_name.setText("");
        }
        if (dealers.get(position).getAddress() != null) {
            holder.tv_address.setText(dealers.get(position).getAddress());
        } else {
            holder.tv_address.setText("");
        }
        // The coordinate strings are parsed on each bind and again on each tap.
        float distance = calculateDistance(currLocation, Double.parseDouble(dealers.get(position).getLatitude()), Double.parseDouble(dealers.get(position).getLongitude()));
        // round to two decimals
        double rounded = Math.round(distance * 100);
        // The newline puts the unit on its own line under the number.
        holder.tv_distance.setText(rounded / 100 + " \n km");

        // Set on every bind, replacing the listener of a recycled row; it captures the position
        // passed to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LatLng ltn = new LatLng(Double.parseDouble(dealers.get(position).getLatitude()), Double.parseDouble(dealers.get(position).getLongitude()));
                ((LocateUs) context).mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(ltn, 14));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dealers.size();
    }

    /**
     * Copies only latitude and longitude into new Location objects before measuring between them.
     */
    private float calculateDistance(Location currLocation, double latitude, double longitude) {
        Location currentLocation = new Location("");
        currentLocation.setLatitude(currLocation.getLatitude());
        currentLocation.setLongitude(currLocation.getLongitude());

        Location sourceLocation = new Location("");
        sourceLocation.setLatitude(latitude);
        sourceLocation.setLongitude(longitude);

        // distanceTo returns metres, so dividing by 1000 gives kilometres as a float.
        return currentLocation.distanceTo(sourceLocation) / 1000;
    }

    /**
     * Finds its five text views once, so a bind only sets their text.
     */
    public static class DealerViewholder extends RecyclerView.ViewHolder {

        TextView tv_email;
        TextView tv_address;
        TextView tv_name;
        TextView tv_phone;
        TextView tv_distance;

        public DealerViewholder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_email = itemView.findViewById(R.id.tv_email);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_distance = itemView.findViewById(R.id.tv_distance);
        }
    }

}
