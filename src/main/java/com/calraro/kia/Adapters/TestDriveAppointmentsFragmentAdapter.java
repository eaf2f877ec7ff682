/*
 * Renders the same appointment rows as the other appointments adapter, but hands every tap
 * straight to a listener instead of showing a dialog. The constructor casts the context to
 * OnClickItem, and onCreateViewHolder gives each holder that listener and the adapter's own list
 * reference. Binding marks an appointment as ended, with a tick or a cross, when the current time
 * to the minute is after its date plus end time. A tap looks up the model at the row's current
 * position in that shared list and passes it with action code 1.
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

import com.calraro.kia.Models.TestDriveAppointmentsModel;
import com.calraro.kia.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TestDriveAppointmentsFragmentAdapter extends RecyclerView.Adapter<TestDriveAppointmentsFragmentAdapter.TDAViewHolder> {

    /**
     * The caller's list, held by reference and also handed to every holder, so the adapter and its
     * holders read the same contents.
     */
    List<TestDriveAppointmentsModel> testDriveAppointmentsModelList;
    public Context context;
    /**
     * This adapter's context as the listener, handed to each holder it creates.
     */
    public OnClickItem onClickedItem;

    public TestDriveAppointmentsFragmentAdapter(Context context, List<TestDriveAppointmentsModel> appointments) {
        this.context = context;
        this.testDriveAppointmentsModelList = appointments;
        // The context must implement OnClickItem; otherwise this cast throws ClassCastException
        // and the adapter is never built.
        onClickedItem = (OnClickItem) context;
    }

    @Override
    public TDAViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.cell_test_drives, parent, false);
        TDAViewHolder viewHolder = new TDAViewHolder(v);
        viewHolder.context = context;
        // Each holder gets the listener and the list here, after its constructor has attached the
        // click handler; the handler reads them only on a tap, by which time they are set.
        viewHolder.listener = onClickedItem;
        viewHolder.testDriveAppointmentsModelList = testDriveAppointmentsModelList;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TDAViewHolder holder, int position) {
        TestDriveAppointmentsModel testDriveAppointmentsModel = testDriveAppointmentsModelList.get(position);
        if (testDriveAppointmentsModel != null) {
            String date = testDriveAppointmentsModel.getDate() + " " + testDriveAppointmentsModel.getEndTime();
            DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
            // The round trip through the formatter drops seconds, so an appointment ending at
            // 05:30 PM counts as over from 05:31 PM.
            String currentTime = sdf.format(Calendar.getInstance().getTime());
            Date endDateTime = null;
            try {
                endDateTime = sdf.parse(date);
                // Appointments already over show the feedback state instead of the normal layout
                if (sdf.parse(currentTime).after(endDateTime)) {
                    holder.iv_feedback_status.setVisibility(View.VISIBLE);
                    holder.rl_normal.setVisibility(View.GONE);
                    holder.rl_with_feedback.setVisibility(View.VISIBLE);
                    // A tick when the model has feedback, a cancel mark when it does not.
                    if (testDriveAppointmentsModel.isFeedback())
                        holder.iv_feedback_status.setImageResource(R.drawable.ic_tick);
                    else
                        holder.iv_feedback_status.setImageResource(R.drawable.ic_cancel);
                }
            } catch (ParseException e) {
                // A parse failure is printed and the text fields below are still filled; the
                // layout visibility is left as it was.
                e.printStackTrace();
            }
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
        return testDriveAppointmentsModelList.size();
    }

    public interface OnClickItem {

        /**
         * actionCode tells the listener what happened; the holders here only ever send 1, with the
         * tapped TestDriveAppointmentsModel as model.
         */
        public void click(int actionCode, Object model);
    }

    public static class TDAViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        public TextView startTime, dueDate, description, vehicleModel;
        public RelativeLayout rl_normal, rl_with_feedback;
        public ImageView iv_feedback_status;
        public OnClickItem listener;
        /**
         * The same list object as the adapter's, so the lookup at tap time sees any changes made
         * to it.
         */
        public List<TestDriveAppointmentsModel> testDriveAppointmentsModelList;


        public TDAViewHolder(View itemView) {
            super(itemView);

            startTime = itemView.findViewById(R.id.tv_start_time);
            dueDate = itemView.findViewById(R.id.tv_due_date);
            vehicleModel = itemView.findViewById(R.id.tv_vehicleModel);
            rl_normal = itemView.findViewById(R.id.rl_normal);
            rl_with_feedback = itemView.findViewById(R.id.rl_with_feedback);
            iv_feedback_status = itemView.findViewById(R.id.iv_feedback_status);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is read at click time, so it matches the row's current place in
                    // the list; a row being removed has no position and the click is ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.click(1, testDriveAppointmentsModelList.get(getAdapterPosition()));

                }
            });

        }
    }
}
