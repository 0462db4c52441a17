package com.brinevik.xyb.ui.find.recruit.contract;

import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

/**
 * A screen with a hold-to-talk voice button next to a text field: the button's touches are handed
 * on here, and the field's text changes come through the TextWatcher methods.
 */
public interface IExtensionClickListener extends TextWatcher {
    void onVoiceInputToggleTouch(View view, MotionEvent motionEvent);
}
