/*
 * Hides the soft keyboard and clears focus when a touch starts outside the focused text field. It
 * acts only on ACTION_DOWN, so every event of a gesture can be passed in.
 */
package com.brinevik.xyb.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

public class DisplayUtils {

    /**
     * On a touch down outside the focused EditText (and outside every view in excludeViews, which
     * may be null), hides the soft keyboard and clears the focus.
     */
    public static void hideInputWhenTouchOtherView(Activity activity, MotionEvent event, List<View> excludeViews) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        // A touch inside any listed view leaves the keyboard and focus as they are.
        if (excludeViews != null) {
            for (View view : excludeViews) {
                if (isTouchInView(event, view)) {
                    return;
                }
            }
        }
        View focus = activity.getCurrentFocus();
        // Nothing happens when the focus is not an EditText or the touch lands on it.
        if (focus instanceof EditText && !isTouchInView(event, focus)) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
            focus.clearFocus();
        }
    }

    private static boolean isTouchInView(MotionEvent event, View view) {
        // Hidden or missing views never count as touched.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        // Raw coordinates and getLocationOnScreen are both screen-relative, so the two can be
        // compared directly.
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
