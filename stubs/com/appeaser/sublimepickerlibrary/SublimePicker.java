// Stand-in for SublimePicker's picker view: a date/time picker built on the platform DatePicker and TimePicker,
// with OK/Cancel reported to a SublimeListenerAdapter. x is the picker on screen (the caller's name) and updateDisplay() shows it.
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;

import java.util.Calendar;

public class SublimePicker extends LinearLayout {
    public SublimeOptions.Picker x = SublimeOptions.Picker.DATE_PICKER;

    private final FrameLayout content;
    private final Button switchButton;
    private SublimeOptions options = new SublimeOptions();
    private SublimeListenerAdapter listener;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public SublimePicker(Context context) {
        this(context, null);
    }

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        switchButton = new Button(context);
        switchButton.setOnClickListener(v -> {
            x = x == SublimeOptions.Picker.DATE_PICKER ? SublimeOptions.Picker.TIME_PICKER : SublimeOptions.Picker.DATE_PICKER;
            updateDisplay();
        });
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancelled();
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            // OK hands on a single Calendar through onDateTimeSet, whereas the library's adapter
            // receives the selected date, hour, minute and recurrence through
            // onDateTimeRecurrenceSet.
            if (listener != null) listener.onDateTimeSet(this, getSelected());
        });
        buttons.addView(switchButton);
        buttons.addView(cancel);
        buttons.addView(ok);
        addView(buttons);
    }

    public void initializePicker(SublimeOptions options, SublimeListenerAdapter listener) {
        this.options = options == null ? new SublimeOptions() : options;
        this.listener = listener;
        Calendar now = Calendar.getInstance();
        datePicker = new DatePicker(getContext());
        datePicker.init(this.options.e >= 0 ? this.options.e : now.get(Calendar.YEAR),
                this.options.k >= 0 ? this.options.k : now.get(Calendar.MONTH),
                this.options.n > 0 ? this.options.n : now.get(Calendar.DAY_OF_MONTH), null);
        if (this.options.x != Long.MIN_VALUE) datePicker.setMinDate(this.options.x);
        if (this.options.y != Long.MIN_VALUE) datePicker.setMaxDate(this.options.y);
        timePicker = new TimePicker(getContext());
        timePicker.setIs24HourView(this.options.N);
        timePicker.setHour(this.options.p >= 0 ? this.options.p : now.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(this.options.q >= 0 ? this.options.q : now.get(Calendar.MINUTE));
        x = this.options.P;
        updateDisplay();
    }

    /** Shows the picker named by x. */
    public void updateDisplay() {
        content.removeAllViews();
        if (x == SublimeOptions.Picker.TIME_PICKER && timePicker != null) {
            content.addView(timePicker);
        } else if (x == SublimeOptions.Picker.REPEAT_OPTION_PICKER) {
            TextView none = new TextView(getContext());
            none.setText("Does not repeat");
            content.addView(none);
        } else if (datePicker != null) {
            content.addView(datePicker);
        }
        boolean both = options.isActive(SublimeOptions.ACTIVATE_DATE_PICKER) && options.isActive(SublimeOptions.ACTIVATE_TIME_PICKER);
        switchButton.setVisibility(both && x != SublimeOptions.Picker.REPEAT_OPTION_PICKER ? VISIBLE : GONE);
        switchButton.setText(x == SublimeOptions.Picker.TIME_PICKER ? "Date" : "Time");
    }

    public Calendar getSelected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                options.isActive(SublimeOptions.ACTIVATE_TIME_PICKER) ? timePicker.getHour() : 0,
                options.isActive(SublimeOptions.ACTIVATE_TIME_PICKER) ? timePicker.getMinute() : 0);
        return c;
    }
}
