package com.brinevik.xyb;

import android.app.Activity;
import android.widget.EditText;

/** Input on a screen as a user gives it: text typed into a field, a tap on a view. */
public class ScreenInput {

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
