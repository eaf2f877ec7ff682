/*
 * Lists service bookings in the same row layout as the booking screen, and marks bookings whose
 * end time has passed with a feedback layout and status icon. Taps go to the hosting context,
 * which the constructor casts to TestDriveAppointmentsFragmentAdapter.OnClickItem, so the context
 * must implement that interface. onBindViewHolder gives the holder the callback and the adapter's
 * list, and the holder's click listener uses them to pass on the tapped booking.
 */
package com.calraro.kia.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calraro.kia.Models.ServiceBookingListModel;
import com.calraro.kia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ServiceFragmentAdapter extends RecyclerView.Adapter<ServiceFragmentAdapter.ServicesViewHolder> {

    private ArrayList<ServiceBookingListModel> sbm;
    private Context context;
    /**
     * The host context cast to the click callback; it is handed to each holder when bound.
     */
    TestDriveAppointmentsFragmentAdapter.OnClickItem onClickedItem;

    public ServiceFragmentAdapter(Context context, ArrayList<ServiceBookingListModel> sbm) {
        this.context = context;
        this.sbm = sbm;
        // The cast throws ClassCastException at construction if the context does not implement the
        // interface.
        this.onClickedItem = (TestDriveAppointmentsFragmentAdapter.OnClickItem) context;
    }

    @Override
    public ServicesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.cell_service_booking, parent, false);
        ServicesViewHolder holder = new ServicesViewHolder(v);
        holder.context = context;
        return holder;
    }

    @Override
    public void onBindViewHolder(ServicesViewHolder holder, int position) {

        ServiceBookingListModel model = sbm.get(position);
        String date = model.getDate() + " " + model.getEndTime();

        // Both times are formatted with one pattern, so they are compared at minute precision;
        // Locale.US keeps the AM/PM text in English.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
        String currectDateString = df.format(Calendar.getInstance().getTime());

        try {
            // A null date or end time gives text containing "null", which fails to parse and is
            // only printed.
            Date enddate = df.parse(date);
            Date currentDate = df.parse(currectDateString);
            // past bookings show their feedback status
            if (currentDate.after(enddate)) {
                holder.iv_feedback_status.setVisibility(View.VISIBLE);
                holder.rl_normal.setVisibility(View.GONE);
                holder.rl_with_feedback.setVisibility(View.VISIBLE);
                if (model.isFeedback()) {
                    holder.iv_feedback_status.setImageResource(R.drawable.ic_tick);
                } else {
                    holder.iv_feedback_status.setImageResource(R.drawable.ic_cancel);
                }
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        holder.service.setText(model.getServiceName());
        holder.description.setText(model.getDescription() != null ? model.getDescription() : "");
        holder.date.setText(model.getDate() != null ? model.getDate() : "");
        holder.time.setText(model.getStartTime() != null ? model.getStartTime() : "");
        holder.location.setText(model.getCity());
        // These are reassigned on every bind; the click listener reads them only when a row is
        // tapped.
        holder.onClickItem = onClickedItem;
        holder.sbm = sbm;

    }

    @Override
    public int getItemCount() {
        if (sbm != null)
            return sbm.size();
        else
            return 0;
    }


    public static class ServicesViewHolder extends RecyclerView.ViewHolder {

        public TextView service;
        public TextView description;
        public TextView date;
        public TextView time;
        public TextView location;
        public RelativeLayout rl_normal;
        public RelativeLayout rl_with_feedback;
        public ImageView iv_feedback_status;
        public Context context;
        public TestDriveAppointmentsFragmentAdapter.OnClickItem onClickItem;
        /**
         * The list given at the last bind, read by the click listener to fetch the tapped booking.
         */
        private ArrayList<ServiceBookingListModel> sbm;

        public ServicesViewHolder(View v) {
            super(v);
            service = v.findViewById(R.id.tv_service);
            description = v.findViewById(R.id.tv_description);
            date = v.findViewById(R.id.tv_date);
            time = v.findViewById(R.id.tv_time);
            location = v.findViewById(R.id.tv_location);
            rl_normal = v.findViewById(R.id.rl_normal);
            rl_with_feedback = v.findViewById(R.id.rl_with_feedback);
            iv_feedback_status = v.findViewById(R.id.iv_feedback_status);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the constant 2 with the booking at the holder's current position,
                    // read from the list given at bind; a row being removed has no position.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        onClickItem.click(2, sbm.get(getAdapterPosition()));
                }
            });
        }
    }
}
