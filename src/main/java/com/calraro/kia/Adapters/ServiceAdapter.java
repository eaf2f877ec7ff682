/*
 * Lists service bookings and, when a row is tapped, offers actions that depend on whether the
 * booking has ended. onBindViewHolder compares the booking's date and end time with the current
 * minute. Once the booking is past, it switches the row to its feedback layout with a tick or a
 * cross. The holder's click handler reads that state back from the status icon's visibility, so
 * binding and clicking share it through the views. Edit and view open ServiceBookingForm with a
 * booking from the sbm list of the ServiceBooking activity, so the context must be that activity.
 * Delete is passed to the static OnClickItem callback.
 */
package com.calraro.kia.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calraro.kia.Activities.ServiceBooking;
import com.calraro.kia.Activities.ServiceBookingForm;
import com.calraro.kia.Models.ServiceBookingListModel;
import com.calraro.kia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServicesViewHolder> {

    private ArrayList<ServiceBookingListModel> sbm;
    private Context context;
    /**
     * Static, so every ServiceAdapter and holder shares one callback; each constructor call
     * replaces the one set before.
     */
    public static OnClickItem onClickedItem;

    public ServiceAdapter(Context context, ArrayList<ServiceBookingListModel> sbm, OnClickItem onClickedItem) {
        this.context = context;
        this.sbm = sbm;
        ServiceAdapter.onClickedItem=onClickedItem;
    }

    @Override
    public ServicesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.cell_service_booking, parent, false);
        ServicesViewHolder holder = new ServicesViewHolder(v);
        // The holder's click handler needs the context to build its dialog and start activities.
        holder.context = context;
        return holder;
    }

    @Override
    public void onBindViewHolder(ServicesViewHolder holder, int position) {

        ServiceBookingListModel model = sbm.get(position);
        // The date and end time are joined with a space and must match the pattern below. A null
        // part becomes the text "null", which fails to parse and goes to the catch.
        String date = model.getDate() + " " + model.getEndTime();

        // Now is formatted and reparsed with the same pattern, so both sides are cut to the
        // minute. A booking counts as past only once the current minute is after its end minute.
        // The AM/PM text is English, as the server sends it, whatever the device locale.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
        String currectDateString = df.format(Calendar.getInstance().getTime());

        // A recycled holder may still show a past booking, so start from the normal layout. On a
        // parse failure the stack trace is printed and the row keeps that layout.
        holder.iv_feedback_status.setVisibility(View.GONE);
        holder.rl_normal.setVisibility(View.VISIBLE);
        holder.rl_with_feedback.setVisibility(View.GONE);
        try {
            Date enddate = df.parse(date);
            Date currentDate = df.parse(currectDateString);
            // past bookings show their feedback status
            if (currentDate.after(enddate)) {
                holder.iv_feedback_status.setVisibility(View.VISIBLE);
                holder.rl_normal.setVisibility(View.GONE);
                holder.rl_with_feedback.setVisibility(View.VISIBLE);
                // The icon shows whether feedback was given for the past booking: a tick if it
                // was, a cross if not.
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
        // Description, date and start time fall back to empty text when null.
        holder.description.setText(model.getDescription() != null ? model.getDescription() : "");
        holder.date.setText(model.getDate() != null ? model.getDate() : "");
        holder.time.setText(model.getStartTime() != null ? model.getStartTime() : "");
        holder.location.setText(model.getCity());
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty RecyclerView.
        if (sbm != null)
            return sbm.size();
        else
            return 0;
    }



    /**
     * Finds its views once and builds the action dialog on each tap.
     */
    public static class ServicesViewHolder extends RecyclerView.ViewHolder {
        public TextView service;
        public TextView description;
        public TextView date;
        public TextView time;
        public RelativeLayout rl_normal;
        public RelativeLayout rl_with_feedback;
        public ImageView iv_feedback_status;
        public TextView location;
        /**
         * Assigned by onCreateViewHolder right after construction; it is only read when a row is
         * tapped.
         */
        public Context context;

        public ServicesViewHolder(View v) {
            super(v);
            service = v.findViewById(R.id.tv_service);
            description = v.findViewById(R.id.tv_description);
            date = v.findViewById(R.id.tv_date);
            time = v.findViewById(R.id.tv_time);
            rl_normal = v.findViewById(R.id.rl_normal);
            rl_with_feedback = v.findViewById(R.id.rl_with_feedback);
            iv_feedback_status = v.findViewById(R.id.iv_feedback_status);
            location = v.findViewById(R.id.tv_location);
            // Attached once in the constructor; the choice of actions is made at tap time from the
            // state set by the latest bind.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Choose an Action");
                    // bind makes the icon visible only for past bookings, so this branch covers
                    // upcoming ones.
                    if (iv_feedback_status.getVisibility() != View.VISIBLE) {
                        builder.setItems(new String[]{"Edit service", "Delete service", "Cancel"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        Intent intent = new Intent(context, ServiceBookingForm.class);
                                        intent.putExtra("viewOnly", true);
                                        // The booking is read from the activity's sbm list at the
                                        // holder's current position, not from this adapter's list,
                                        // so the two lists must be in the same order.
                                        intent.putExtra("model", ((ServiceBooking) context).sbm.get(getAdapterPosition()));
                                        context.startActivity(intent);
                                        dialog.dismiss();
                                        break;
                                    case 1:
                                        dialog.dismiss();
                                        // Removal is left to the callback, which receives the
                                        // current position.
                                        onClickedItem.deleteItem(getAdapterPosition());
                                        break;
                                    case 2:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                    } else {
                        // Past bookings offer only viewing; this form intent also carries
                        // isFeedBack set to true.
                        builder.setItems(new String[]{"View service", "Cancel"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        Intent intent = new Intent(context, ServiceBookingForm.class);
                                        intent.putExtra("viewOnly", true);
                                        intent.putExtra("isFeedBack", true);
                                        intent.putExtra("model", ((ServiceBooking) context).sbm.get(getAdapterPosition()));
                                        context.startActivity(intent);
                                        dialog.dismiss();
                                        break;
                                    case 1:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                    }
                    builder.show();
                }
            });
        }
    }
    /**
     * Implemented by the host to delete the booking at the given position.
     */
    public interface OnClickItem {
        void deleteItem(int position);
    }
}
