// Stand-in for Android-PickerView 3.x (not served by any registry): a date/time picker shown as a
// bottom dialog with one wheel per field chosen in setType (year, month, day, hour, minute,
// second); it starts at the current time, and the submit button hands the chosen date to the
// OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Dialog dialog;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.rgb(0xf5, 0xf5, 0xf5));
        Button cancel = new Button(context);
        cancel.setText(builder.cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button submit = new Button(context);
        submit.setText(builder.submitText);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        int padding = (int) (8 * density);
        wheels.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < 6; i++) {
            if (builder.type == null || i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (builder.centerLabel) {
                // The label stands once beside the wheel, level with the selected row.
                TextView label = new TextView(context);
                label.setText(LABELS[i]);
                label.setTextColor(Color.DKGRAY);
                wheels.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setRange(Calendar.YEAR, START_YEAR, END_YEAR);
        setRange(Calendar.MONTH, 1, 12);
        updateDays();
        setRange(Calendar.HOUR_OF_DAY, 0, 23);
        setRange(Calendar.MINUTE, 0, 59);
        setRange(Calendar.SECOND, 0, 59);
        NumberPicker.OnValueChangeListener monthOrYearChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        if (pickers[0] != null) {
            pickers[0].setOnValueChangedListener(monthOrYearChanged);
        }
        if (pickers[1] != null) {
            pickers[1].setOnValueChangedListener(monthOrYearChanged);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int indexOf(int field) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (FIELDS[i] == field) {
                return i;
            }
        }
        return -1;
    }

    /** Value of a field as shown (months 1-12), from its wheel or, when hidden, from the start time. */
    private int getValue(int field) {
        NumberPicker picker = pickers[indexOf(field)];
        if (picker == null) {
            return calendar.get(field) + (field == Calendar.MONTH ? 1 : 0);
        }
        return (Integer) picker.getTag() + picker.getValue();
    }

    /** Gives the field's wheel the values min..max, keeping the current value within them. */
    private void setRange(int field, int min, int max) {
        int index = indexOf(field);
        NumberPicker picker = pickers[index];
        if (picker == null) {
            return;
        }
        int current = picker.getTag() == null ? calendar.get(field) + (field == Calendar.MONTH ? 1 : 0) : getValue(field);
        current = Math.max(min, Math.min(max, current));
        String[] values = new String[max - min + 1];
        for (int v = min; v <= max; v++) {
            values[v - min] = builder.centerLabel ? String.valueOf(v) : v + LABELS[index];
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setTag(min);
        picker.setValue(current - min);
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(getValue(Calendar.YEAR), getValue(Calendar.MONTH) - 1, 1);
        setRange(Calendar.DAY_OF_MONTH, 1, month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void returnData() {
        if (builder.listener != null) {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(getValue(Calendar.YEAR), getValue(Calendar.MONTH) - 1,
                    getValue(Calendar.DAY_OF_MONTH), getValue(Calendar.HOUR_OF_DAY),
                    getValue(Calendar.MINUTE), getValue(Calendar.SECOND));
            builder.listener.onTimeSelect(chosen.getTime(), null);
        }
        dismiss();
    }

    public void show() {
        dialog.show();
    }

    private void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String cancelText = "取消";
        private String submitText = "确定";
        private boolean centerLabel = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        /** true: each label shows once beside its wheel; false: every row carries its label. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
