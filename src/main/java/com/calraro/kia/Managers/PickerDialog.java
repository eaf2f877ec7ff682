/*
 * A dialog with a NumberPicker that shows the given strings under a title. When OK is pressed, it
 * reports the chosen index to a DialogClickInterface and closes. The values, title and wrap
 * setting are only stored until init applies them, and init runs from onCreate, so they must be
 * set before the dialog is first shown.
 */
package com.calraro.kia.Managers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calraro.kia.R;

public class PickerDialog extends Dialog{

    private String[] values;
    private NumberPicker numberPicker;
    private String title;
    /**
     * Selected index. It stays 0 until the wheel moves, so pressing OK without scrolling reports
     * the first value.
     */
    private int pos = 0;
    private Context context;
    private boolean recurrence = false;
    private Button bt_ok;
    private TextView tv_title;

    private DialogClickInterface dialogClickInterface;

    public PickerDialog(Context context, String[] values, String title) {
        super(context);
        this.context = context;
        this.values = values;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_text_picker);
        init();
    }

    /**
     * The OK button calls this listener, so it has to be set before the user can press OK.
     */
    public void setOnCLickLsistener(DialogClickInterface dialogClickInterface)
    {
        this.dialogClickInterface = dialogClickInterface;
    }

    void init(){
        numberPicker = findViewById(R.id.numberPicker);
        bt_ok = findViewById(R.id.bt_ok);
        tv_title = findViewById(R.id.tv_title);

        numberPicker.setDisplayedValues(values);
        numberPicker.setWrapSelectorWheel(recurrence);
        // Indexes run from 0 to values.length-1, so each reported pos indexes the caller's array
        // directly.
        numberPicker.setMaxValue(values.length-1);
        numberPicker.setMinValue(0);
        tv_title.setText(title);

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                pos = newVal;
            }
        });

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickInterface.onClick(pos);
                dismiss();
            }
        });
    }

    public void setRecurrence(boolean recurrence) {
        this.recurrence = recurrence;
    }

    /**
     * Only stores the text; it reaches tv_title when init runs, so a change made after the dialog
     * is created is not shown.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public interface DialogClickInterface{
        void onClick(int pos);
    }
}
