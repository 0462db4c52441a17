/*
 * The Builder gathers the listener, the share data and three display flags. show() creates the
 * sheet, puts the flags in its argument bundle, sets the listener and data on fields, and shows it
 * under a fixed tag. onCreateDialog reads the bundle back to build a bottom-anchored, full-width
 * dialog, wires every entry to this fragment and hides entries as the flags ask. onClick closes
 * the sheet first and then maps the tapped view's id to one listener call.
 */
package com.brinevik.xyb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ShareEntity;

/**
 * Share sheet at the bottom of the screen: WeChat friends / moments, QQ / Qzone and report.
 * <pre>
 * ShareActionSheet.createBuilder(this, getSupportFragmentManager())
 *         .setCancelableOnTouchOutside(true)
 *         .bindData(shareEntity)
 *         .setShareClickListener(listener)
 *         .show();
 * </pre>
 * Each entry closes the sheet and then calls the listener: shareToWeiXin(0) friends,
 * shareToWeiXin(1) moments, shareToQQ(false) QQ, shareToQQ(true) Qzone, report().
 * isHide(false) leaves out the report entry; isChangeInvate(true) turns the QQ entry into the
 * invitation poster entry (still shareToQQ(false)) and leaves out Qzone.
 */
public class ShareActionSheet extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle keys shared by Builder.show, which writes them, and onCreateDialog, which reads them.
     */
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
    private static final String ARG_SHOW_REPORT = "show_report";
    private static final String ARG_CHANGE_INVATE = "change_invate";

    /**
     * Set only by Builder.show; it is null when the builder got no listener, and then taps just
     * close the sheet.
     */
    private OnShareClickListener mListener;
    /** What the listener shares; kept with the sheet, the listener does the sharing. */
    private ShareEntity mShareEntity;

    public interface OnShareClickListener {
        void shareToQQ(boolean isQZone);

        void shareToWeiXin(int scene);

        void report();
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Built on the hosting activity with the app's Dialog style.
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setContentView(R.layout.view_share_action_sheet);
        // Read without a default, so a missing value means taps outside do not close the sheet.
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE));

        dialog.findViewById(R.id.share_wechat).setOnClickListener(this);
        dialog.findViewById(R.id.share_wechat_moments).setOnClickListener(this);
        dialog.findViewById(R.id.share_qq).setOnClickListener(this);
        dialog.findViewById(R.id.share_qzone).setOnClickListener(this);
        dialog.findViewById(R.id.share_report).setOnClickListener(this);
        // Cancel is wired too, but no branch in onClick matches it, so it only closes the sheet.
        dialog.findViewById(R.id.share_cancel).setOnClickListener(this);

        // Defaults to shown when the key is absent, matching the builder's default of true.
        if (!args.getBoolean(ARG_SHOW_REPORT, true)) {
            dialog.findViewById(R.id.share_report).setVisibility(View.GONE);
        }
        // In invite mode the QQ entry keeps its id, so tapping it still calls shareToQQ(false).
        if (args.getBoolean(ARG_CHANGE_INVATE, false)) {
            ((TextView) dialog.findViewById(R.id.share_qq)).setText(R.string.share_sheet_invite_poster);
            dialog.findViewById(R.id.share_qzone).setVisibility(View.GONE);
        }

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Bottom gravity with match-parent width lays the dialog across the foot of the
            // screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the full-width layout again on every start of the fragment.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback means the sheet is already closing when the listener
        // starts sharing or reporting.
        dismiss();
        if (mListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.share_wechat) {
            mListener.shareToWeiXin(0);
        } else if (id == R.id.share_wechat_moments) {
            mListener.shareToWeiXin(1);
        } else if (id == R.id.share_qq) {
            mListener.shareToQQ(false);
        } else if (id == R.id.share_qzone) {
            mListener.shareToQQ(true);
        } else if (id == R.id.share_report) {
            mListener.report();
        }
    }

    public static class Builder {
        private FragmentManager mFragmentManager;
        private boolean mCancelableOnTouchOutside;
        /**
         * The report entry is shown unless isHide(false) is called.
         */
        private boolean mShowReport = true;
        private boolean mChangeInvate;
        private ShareEntity mShareEntity;
        private OnShareClickListener mListener;

        /**
         * Only the fragment manager is kept; it is where show() adds the sheet.
         */
        public Builder(Context context, FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder bindData(ShareEntity shareEntity) {
            mShareEntity = shareEntity;
            return this;
        }

        public Builder setShareClickListener(OnShareClickListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * @param showReport false leaves out the report entry (shown by default)
         */
        public Builder isHide(boolean showReport) {
            mShowReport = showReport;
            return this;
        }

        /**
         * @param changeInvate true turns the QQ entry into the invitation poster entry
         */
        public Builder isChangeInvate(boolean changeInvate) {
            mChangeInvate = changeInvate;
            return this;
        }

        public ShareActionSheet show() {
            ShareActionSheet sheet = new ShareActionSheet();
            Bundle args = new Bundle();
            args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
            args.putBoolean(ARG_SHOW_REPORT, mShowReport);
            args.putBoolean(ARG_CHANGE_INVATE, mChangeInvate);
            // The flags go in the arguments, while the listener and data go straight into fields,
            // so only the flags are part of the fragment's saved arguments.
            sheet.setArguments(args);
            sheet.mListener = mListener;
            sheet.mShareEntity = mShareEntity;
            // Each call creates and shows a new sheet under the tag "ShareActionSheet".
            sheet.show(mFragmentManager, "ShareActionSheet");
            return sheet;
        }
    }
}
