/*
 * Lists time slots in a dialog's RecyclerView, each shown as from-to text. When a slot is tapped,
 * its position goes to a DialogClickInterface only if that slot is active; an inactive slot shows
 * a toast instead. The adapter receives both the labels and the models and calls back through
 * onItemClick.
 */
package com.calraro.kia.Managers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.Toast;

import com.calraro.kia.Adapters.TimeSlotAdapter;
import com.calraro.kia.Models.TimeSlotModel;
import com.calraro.kia.R;

import java.util.List;

public class TimeSlotPicker extends Dialog implements TimeSlotAdapter.OnItemClicked {

    private DialogClickInterface dialogClickInterface;
    RecyclerView rv_timeslot;


    List<TimeSlotModel> timeSlotModelList;
    Context context;
    public TimeSlotPicker(@NonNull Context context, List<TimeSlotModel> timeSlotModels) {
        super(context);
        this.context = context;
        timeSlotModelList = timeSlotModels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.time_slot_picker);
        init();
    }


    /**
     * Example: a slot from 09:00 to 09:30 becomes "09:00-09:30". The array follows the list order,
     * so its indexes match the models.
     */
    String[] getTimeArray(){
        String[] times = new String[timeSlotModelList.size()];
        for(int i = 0; i<times.length;i++)
            times[i] = timeSlotModelList.get(i).getFromTime() + "-" + timeSlotModelList.get(i).getToTime();

        return times;
    }

    /**
     * onItemClick calls this listener, so it has to be set before a slot is tapped.
     */
    public void setOnCLickLsistener(DialogClickInterface dialogClickInterface)
    {
        this.dialogClickInterface = dialogClickInterface;
    }

    void init(){
        rv_timeslot = findViewById(R.id.rv_timeslot);

        rv_timeslot.setLayoutManager(new LinearLayoutManager(context));

        rv_timeslot.setAdapter(new TimeSlotAdapter(context,this, getTimeArray(), timeSlotModelList));

    }

    @Override
    public void onItemClick(int position) {
        // This method does not dismiss the dialog in either case.
        if(timeSlotModelList.get(position).isActive())
            dialogClickInterface.onClick(position);
        else
            Toast.makeText(context,"Time slot is already booked",Toast.LENGTH_SHORT).show();
    }


    public interface DialogClickInterface{
        void onClick(int pos);
    }
}
