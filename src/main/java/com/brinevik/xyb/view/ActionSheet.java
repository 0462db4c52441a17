/*
 * Shows a menu dialog docked at the bottom of the screen, built from the Builder's settings.
 * Builder.show stores the titles and the outside-touch flag in the fragment's arguments and sets
 * the listener on the new instance; onCreateDialog rebuilds the buttons from those arguments. The
 * isCancel field carries which button closed the sheet from the click handlers to onDismiss.
 */
package com.brinevik.xyb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;

/**
 * A menu sheet at the bottom of the screen: one button per title given to
 * setOtherButtonTitles, then the cancel button.
 * <pre>
 * ActionSheet.createBuilder(this, getSupportFragmentManager())
 *         .setCancelButtonTitle("取消")
 *         .setOtherButtonTitles("拍照", "相册")
 *         .setCancelableOnTouchOutside(true)
 *         .setListener(listener).show();
 * </pre>
 * A tap on an other button closes the sheet and reports onOtherButtonClick(sheet, index), the
 * index following the order of the titles. onDismiss(sheet, isCancel) follows every closing;
 * isCancel is false only when an other button closed it.
 */
public class ActionSheet extends DialogFragment {

    /**
     * Keys written by Builder.show and read back in onCreateDialog.
     */
    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";

    private ActionSheetListener mListener;
    /**
     * Starts true so closing by back press or outside tap reports as cancel.
     */
    private boolean isCancel = true;

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setContentView(R.layout.view_action_sheet);
        // Outside taps close the sheet only if the builder enabled it.
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE));

        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.action_sheet_buttons);
        LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
        // Null when no other titles were set; then only cancel is shown.
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                // Inflated against container so it gets LinearLayout params, but attached only by
                // addView below.
                TextView button = (TextView) inflater.inflate(R.layout.view_action_sheet_item, container, false);
                button.setText(titles[i]);
                // Final copy of i for the click listener to capture.
                final int index = i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before dismiss so onDismiss, which follows it, reports false.
                        isCancel = false;
                        dismiss();
                        if (mListener != null) {
                            // index is the title's position, e.g. "相册" in the example gives 1.
                            mListener.onOtherButtonClick(ActionSheet.this, index);
                        }
                    }
                });
                container.addView(button);
            }
        }

        TextView cancel = (TextView) dialog.findViewById(R.id.action_sheet_cancel);
        String cancelTitle = args.getString(ARG_CANCEL_TITLE);
        // Without a title the layout's own cancel text stays.
        if (cancelTitle != null) {
            cancel.setText(cancelTitle);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always reports isCancel true to onDismiss.
                isCancel = true;
                dismiss();
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width at the bottom; onStart sets the layout again.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window only takes the full width once it is attached.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs after every close, whichever way the sheet was closed, so listeners get one
        // onDismiss each time.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this, isCancel);
        }
    }

    /**
     * Holds settings until show(); each show() creates a separate sheet.
     */
    public static class Builder {
        private FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        /**
         * context is not kept; only the fragment manager is needed to show.
         */
        public Builder(Context context, FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        /**
         * One button per entry, shown in this order; the array is stored as given.
         */
        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet actionSheet = new ActionSheet();
            Bundle args = new Bundle();
            // A null cancel title or titles array is stored as null and handled in onCreateDialog.
            args.putString(ARG_CANCEL_TITLE, mCancelButtonTitle);
            args.putStringArray(ARG_OTHER_TITLES, mOtherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
            actionSheet.setArguments(args);
            // A listener cannot go into the Bundle, so it is set on the instance.
            actionSheet.mListener = mListener;
            // The dialog itself is built later, when the fragment manager runs onCreateDialog.
            actionSheet.show(mFragmentManager, "ActionSheet");
            return actionSheet;
        }
    }
}
