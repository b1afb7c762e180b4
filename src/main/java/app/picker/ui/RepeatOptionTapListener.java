package app.picker.ui;

import android.view.View;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;

public class RepeatOptionTapListener implements View.OnClickListener
{
    public final SublimePicker picker;

    public RepeatOptionTapListener(SublimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {

        // x is assigned before updateDisplay() is called, so the call runs with REPEAT_OPTION_PICKER already
        // set.
        picker.x = SublimeOptions.Picker.REPEAT_OPTION_PICKER;
        picker.updateDisplay();
    }
}
