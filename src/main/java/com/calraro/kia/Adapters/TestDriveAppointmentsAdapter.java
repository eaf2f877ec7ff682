/*
 * Shows test drive appointments as rows in a RecyclerView and lets the user act on each row
 * through a dialog. Binding joins a model's date and end time and parses them with a US 12-hour
 * pattern. Once that moment has passed, it swaps the row to its feedback layout with a tick or a
 * cross. A row's click handler reads the feedback icon's visibility to pick between an edit/delete
 * menu and a view-only menu. Edit and view open TestDriveAppointmentForm with a model read from
 * the hosting TestDriveAppointment activity's tda list, while delete goes through the static
 * listener.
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

import com.calraro.kia.Activities.TestDriveAppointment;
import com.calraro.kia.Activities.TestDriveAppointmentForm;
import com.calraro.kia.Models.TestDriveAppointmentsModel;
import com.calraro.kia.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TestDriveAppointmentsAdapter extends RecyclerView.Adapter<TestDriveAppointmentsAdapter.TDAViewHolder> {

    /**
     * Holds the caller's list itself, not a copy: the constructor replaces this empty initial
     * list, so changes the caller makes to its list show up in getItemCount and binding once the
     * adapter is notified.
     */
    List<TestDriveAppointmentsModel> testDriveAppointmentsModelList = new ArrayList<>();
    public Context context;
    /**
     * Static, so it is shared by every instance of this adapter: each construction replaces it,
     * and the click handlers of all holders call the listener passed to the most recent
     * constructor.
     */
    public static OnClickItem onClickedItem;

    public TestDriveAppointmentsAdapter(Context context, List<TestDriveAppointmentsModel> appointments, OnClickItem onClickItem) {
        this.context = context;
        this.testDriveAppointmentsModelList = appointments;
        this.onClickedItem = onClickItem;
    }

    @Override
    public TDAViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout's own layout params are applied.
        View v = LayoutInflater.from(context).inflate(R.layout.cell_test_drives, parent, false);
        TDAViewHolder viewHolder = new TDAViewHolder(v);
        // Set after construction but read only when a row is clicked, so the click handler sees
        // it; the handler casts it to TestDriveAppointment, so this context must be that activity.
        viewHolder.context = context;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TDAViewHolder holder, int position) {
        TestDriveAppointmentsModel testDriveAppointmentsModel = testDriveAppointmentsModelList.get(position);
        // A null entry is skipped entirely, leaving the holder's views as they were last bound.
        if (testDriveAppointmentsModel != null) {
            // With getEndTime() of "05:30 PM" the joined string ends in " 05:30 PM", which matches
            // the hh:mm a part of the pattern below after the MM/dd/yyyy part.
            String date = testDriveAppointmentsModel.getDate() + " " + testDriveAppointmentsModel.getEndTime();
            // hh with a is a 12-hour clock with an AM/PM marker, so getEndTime() must carry that
            // marker. The marker text is English, as the server sends it, whatever the device's
            // locale.
            DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
            // Formatting now and parsing it back drops seconds and milliseconds, so the check
            // works to the minute: at 05:30:45 PM the current time becomes 05:30 PM, which is not
            // after an end of 05:30 PM, so the row turns to feedback only from 05:31 PM.
            String currentTime = sdf.format(Calendar.getInstance().getTime());
            Date endDateTime = null;
            // A recycled holder may still show an ended appointment, so start from the normal
            // layout.
            holder.iv_feedback_status.setVisibility(View.GONE);
            holder.rl_normal.setVisibility(View.VISIBLE);
            holder.rl_with_feedback.setVisibility(View.GONE);
            try {
                endDateTime = sdf.parse(date);
                // Appointments already over show the feedback state instead of the normal layout
                if (sdf.parse(currentTime).after(endDateTime)) {
                    holder.iv_feedback_status.setVisibility(View.VISIBLE);
                    holder.rl_normal.setVisibility(View.GONE);
                    holder.rl_with_feedback.setVisibility(View.VISIBLE);
                    // The model's feedback flag picks the icon: a tick when it is set, a cancel
                    // mark otherwise.
                    if (testDriveAppointmentsModel.isFeedback())
                        holder.iv_feedback_status.setImageResource(R.drawable.ic_tick);
                    else
                        holder.iv_feedback_status.setImageResource(R.drawable.ic_cancel);
                }
            } catch (ParseException e) {
                // If the date or end time cannot be parsed, the row keeps the normal layout and
                // the text fields below are still filled.
                e.printStackTrace();
            }
            // A null field shows as empty, so a recycled row keeps no text of another one.
            if (testDriveAppointmentsModel.startTime != null)
                holder.startTime.setText(testDriveAppointmentsModel.startTime);
            else
                holder.startTime.setText("");
            if (testDriveAppointmentsModel.date != null)
                holder.dueDate.setText(testDriveAppointmentsModel.date);
            else
                holder.dueDate.setText("");
            if (testDriveAppointmentsModel.vehicleModel != null)
                holder.vehicleModel.setText(testDriveAppointmentsModel.vehicleModel);
            else
                holder.vehicleModel.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size of the caller's list on each call, so the count follows that list.
        return testDriveAppointmentsModelList.size();
    }

    /**
     * Implemented by the screen that owns the list; it receives the adapter position of the row
     * the user chose to delete, and removing the row is left to it.
     */
    public interface OnClickItem {

        void deleteItem(int position);
    }

    public static class TDAViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled in by onCreateViewHolder after the constructor runs; used to build the dialog and
         * to start the form activity.
         */
        public Context context;
        public TextView startTime, dueDate, description, vehicleModel;
        public RelativeLayout rl_normal, rl_with_feedback;
        public ImageView iv_feedback_status;


        public TDAViewHolder(View itemView) {
            super(itemView);

            startTime = itemView.findViewById(R.id.tv_start_time);
            dueDate = itemView.findViewById(R.id.tv_due_date);
            vehicleModel = itemView.findViewById(R.id.tv_vehicleModel);
            rl_normal = itemView.findViewById(R.id.rl_normal);
            rl_with_feedback = itemView.findViewById(R.id.rl_with_feedback);
            iv_feedback_status = itemView.findViewById(R.id.iv_feedback_status);

            // One listener per holder, set once here; it reads the row's position when clicked
            // rather than capturing it, so it stays correct as the holder is rebound to other
            // rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog.Builder alertdialogBuilder = new AlertDialog.Builder(context);
                    alertdialogBuilder.setTitle("Choose an Action");

                    // The icon is visible only after binding an appointment whose end has passed,
                    // so this view state decides the menu: upcoming appointments get edit and
                    // delete, ended ones only view.
                    if (iv_feedback_status.getVisibility() != View.VISIBLE) {

                        String[] actions = {"Edit Appointment", "Delete Appointment", "Cancel"};
                        alertdialogBuilder.setItems(actions, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index into the actions array above: 0 edit, 1
                                // delete, 2 cancel.
                                switch (which) {
                                    case 0:
                                        Intent intent = new Intent(context, TestDriveAppointmentForm.class);
                                        intent.putExtra("viewOnly", true);
                                        // The model comes from the activity's tda list, indexed by
                                        // this adapter's position, so tda must hold the same
                                        // appointments in the same order as the adapter's list.
                                        intent.putExtra("model", ((TestDriveAppointment) context).tda.get(getAdapterPosition()));
                                        context.startActivity(intent);
                                        dialog.dismiss();
                                        break;
                                    case 1:
                                        // The dialog is closed first; removing the row and
                                        // notifying the adapter is up to the listener.
                                        dialog.dismiss();
                                        onClickedItem.deleteItem(getAdapterPosition());
                                        break;
                                    case 2:
                                        dialog.dismiss();
                                        break;
                                }
                            }

                        });
                    } else {

                        String[] actions = {"View Appointment", "Cancel"};
                        alertdialogBuilder.setItems(actions, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Here 0 opens the appointment and 1 only closes the dialog.
                                switch (which) {
                                    case 0:
                                        Intent intent = new Intent(context, TestDriveAppointmentForm.class);
                                        intent.putExtra("viewOnly", true);
                                        // Only the ended-appointment path sets isFeedBack, so the
                                        // form receives both flags here but only viewOnly from the
                                        // edit path.
                                        intent.putExtra("isFeedBack", true);
                                        intent.putExtra("model", ((TestDriveAppointment) context).tda.get(getAdapterPosition()));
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
                    AlertDialog alertDialog = alertdialogBuilder.create();
                    alertDialog.show();
                }
            });

        }
    }


}
