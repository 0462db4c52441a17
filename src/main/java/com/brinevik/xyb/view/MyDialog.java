package com.brinevik.xyb.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.RedMoneyEntity;
import com.brinevik.xyb.entity.RuleEntity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.me.bean.VipListBean;
import com.brinevik.xyb.ui.svip.adapter.SvipDialogRecyclerAdapter;
import com.brinevik.xyb.ui.svip.bean.FunctionBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog helper owned by every BaseActivity (mDialog) and BaseFragment (myDialog). Each show...
 * method builds a fresh Dialog with its own layout; Dismiss() closes whatever is still open, so
 * nothing leaks when the screen is destroyed.
 * <p>
 * The boolean argument of the show methods says whether the dialog can be closed with the back
 * key or a tap outside. Closing that way counts as cancel for the dialogs that have a cancel
 * button.
 */
@SuppressWarnings("unchecked")
public class MyDialog {

    private Context mContext;
    private LoadingDialog mLoadingDialog;
    /** The H5 popup last shown by showH5Dialog; callers chain on its dismissal. */
    private Dialog mInviteDialog;
    /** Both red packet dialogs (the daily offer and its result) share this slot. */
    private Dialog mRedMoneyDialog;
    /** Every dialog built here, so Dismiss() can close the ones still showing. */
    private List<Dialog> mDialogs = new ArrayList<>();

    public MyDialog(Context context) {
        this.mContext = context;
    }

    /**
     * 确定/取消回调
     */
    public interface Dialogvalue<T> {
        void ensure(T value);

        void cancel();
    }

    /**
     * showMateriaDialog 回调: prompt() is the link line under the content.
     */
    public interface MateriaCallBack {
        void prompt();

        void ensure(Object object);

        void cancel();
    }

    // ------------------------------------------------------------------ common

    private Dialog newDialog(Context context, int layoutRes, boolean cancelable) {
        // Dialogs already closed are dropped so the list only holds the live ones.
        for (int i = mDialogs.size() - 1; i >= 0; i--) {
            if (!mDialogs.get(i).isShowing()) {
                mDialogs.remove(i);
            }
        }
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(layoutRes);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        mDialogs.add(dialog);
        return dialog;
    }

    private Dialog newDialog(int layoutRes, boolean cancelable) {
        return newDialog(mContext, layoutRes, cancelable);
    }

    /** Shows a card in the middle of the screen, four fifths of the screen wide. */
    private void showCenter(Dialog dialog) {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(dialog.getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Shows a full-width sheet at the bottom of the screen. */
    private void showBottom(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Text or GONE when there is none. */
    private static void setTextOrHide(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /** The view closes the dialog and calls the callback's cancel. */
    private static void cancelOn(final Dialog dialog, int viewId, final Dialogvalue value) {
        dialog.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (value != null) {
                    value.cancel();
                }
            }
        });
    }

    /** The view closes the dialog and calls the callback's ensure with the given value. */
    private static void ensureOn(final Dialog dialog, int viewId, final Dialogvalue value, final Object obj) {
        dialog.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (value != null) {
                    value.ensure(obj);
                }
            }
        });
    }

    /** A back key or outside tap on a cancelable dialog is reported as cancel. */
    private static void cancelOnBack(Dialog dialog, final Dialogvalue value) {
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (value != null) {
                    value.cancel();
                }
            }
        });
    }

    /**
     * Two-button confirm card used by showRemindDialog and showIsSure. The ensure button hands
     * on the given value.
     */
    private void showConfirm(String title, String msg, boolean cancelable, final Dialogvalue value, final Object obj) {
        final Dialog dialog = newDialog(R.layout.dialog_my_remind, cancelable);
        setTextOrHide((TextView) dialog.findViewById(R.id.dialog_remind_title), title);
        ((TextView) dialog.findViewById(R.id.dialog_remind_message)).setText(msg);
        cancelOn(dialog, R.id.dialog_remind_cancel, value);
        ensureOn(dialog, R.id.dialog_remind_ensure, value, obj);
        cancelOnBack(dialog, value);
        showCenter(dialog);
    }

    // ------------------------------------------------------------------ loading

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Closes every dialog of this helper that is still showing (called from onDestroy).
     */
    public void Dismiss() {
        dismissLoadingDialog();
        for (Dialog dialog : mDialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        mDialogs.clear();
    }

    // ------------------------------------------------------------------ status / prompts

    /**
     * A short result message ("支付成功", "删除成功"...), with an icon unless iconRes is -1. It stays
     * until it is closed or the screen goes away.
     */
    public void showStatusDialog(String msg, int iconRes, boolean cancelable) {
        Dialog dialog = newDialog(R.layout.dialog_my_status, cancelable);
        ImageView icon = (ImageView) dialog.findViewById(R.id.dialog_status_icon);
        if (iconRes == -1) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(iconRes);
        }
        ((TextView) dialog.findViewById(R.id.dialog_status_text)).setText(msg);
        dialog.show();
    }

    /**
     * Message with a single button that only closes it.
     */
    public void showPromptDialog(String msg, String btn, boolean cancelable) {
        final Dialog dialog = newDialog(R.layout.dialog_my_prompt, cancelable);
        ((TextView) dialog.findViewById(R.id.dialog_prompt_message)).setText(msg);
        TextView button = (TextView) dialog.findViewById(R.id.dialog_prompt_btn);
        button.setText(btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        showCenter(dialog);
    }

    /**
     * White card with a title, a text and one button; the button reports ensure(null).
     */
    public void showPromptDialog_white(String title, String content, String btn, boolean cancelable, final Dialogvalue value) {
        final Dialog dialog = newDialog(R.layout.dialog_my_prompt_white, cancelable);
        setTextOrHide((TextView) dialog.findViewById(R.id.dialog_prompt_white_title), title);
        ((TextView) dialog.findViewById(R.id.dialog_prompt_white_content)).setText(content);
        TextView button = (TextView) dialog.findViewById(R.id.dialog_prompt_white_btn);
        button.setText(btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (value != null) {
                    value.ensure(null);
                }
            }
        });
        cancelOnBack(dialog, value);
        showCenter(dialog);
    }

    /**
     * Confirm card with an optional title. ensure receives obj unchanged (an IdEntity, an order
     * id, a String...).
     */
    public <T> void showRemindDialog(String title, String msg, boolean cancelable, Dialogvalue<T> value, T obj) {
        showConfirm(title, msg, cancelable, value, obj);
    }

    /**
     * Confirm card without a title; ensure receives null.
     */
    public void showIsSure(String msg, boolean cancelable, Dialogvalue value) {
        showConfirm(null, msg, cancelable, value, null);
    }

    /**
     * Confirm card whose colours are set by the caller. Colour arguments are colour resources,
     * 0 keeps the layout's colour. The link line shows only when link is given and reports
     * prompt(); the dialog stays open for it.
     */
    public void showMateriaDialog(String title, String content, String link,
                                  int titleColor, int contentColor, int cancelColor, int ensureColor, int linkColor,
                                  String cancel, String ensure, boolean cancelable, final MateriaCallBack callBack) {
        final Dialog dialog = newDialog(R.layout.dialog_my_materia, cancelable);
        TextView titleText = (TextView) dialog.findViewById(R.id.dialog_materia_title);
        final TextView contentText = (TextView) dialog.findViewById(R.id.dialog_materia_content);
        TextView linkText = (TextView) dialog.findViewById(R.id.dialog_materia_link);
        TextView cancelText = (TextView) dialog.findViewById(R.id.dialog_materia_cancel);
        TextView ensureText = (TextView) dialog.findViewById(R.id.dialog_materia_ensure);
        setTextOrHide(titleText, title);
        contentText.setText(content);
        setTextOrHide(linkText, link);
        cancelText.setText(cancel);
        ensureText.setText(ensure);
        setColor(titleText, titleColor);
        setColor(contentText, contentColor);
        setColor(cancelText, cancelColor);
        setColor(ensureText, ensureColor);
        setColor(linkText, linkColor);
        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.prompt();
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.cancel();
                }
            }
        });
        ensureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.ensure(contentText.getText().toString());
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (callBack != null) {
                    callBack.cancel();
                }
            }
        });
        showCenter(dialog);
    }

    private void setColor(TextView view, int colorRes) {
        if (colorRes != 0) {
            view.setTextColor(ContextCompat.getColor(mContext, colorRes));
        }
    }

    // ------------------------------------------------------------------ popups

    /**
     * The generic server popup: its picture (or title and text when there is no picture) and a
     * close button. Tapping the content closes it and jumps through AppUtils.toAdv.
     */
    public void showH5Dialog(final HttpDialogBean bean) {
        final Dialog dialog = newDialog(R.layout.dialog_my_h5, true);
        dialog.setCanceledOnTouchOutside(false);
        ImageView img = (ImageView) dialog.findViewById(R.id.dialog_h5_img);
        TextView title = (TextView) dialog.findViewById(R.id.dialog_h5_title);
        TextView content = (TextView) dialog.findViewById(R.id.dialog_h5_content);
        if (TextUtils.isEmpty(bean.getPic())) {
            img.setVisibility(View.GONE);
            setTextOrHide(title, bean.getTitle());
            setTextOrHide(content, bean.getContent());
        } else {
            img.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            Glide.with(mContext).load(bean.getPic()).into(img);
        }
        View.OnClickListener toAdv = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppUtils.toAdv(mContext, bean);
            }
        };
        img.setOnClickListener(toAdv);
        title.setOnClickListener(toAdv);
        content.setOnClickListener(toAdv);
        dialog.findViewById(R.id.dialog_h5_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mInviteDialog = dialog;
        showCenter(dialog);
    }

    /**
     * The dialog last opened by showH5Dialog (null before the first one).
     */
    public Dialog getInviteDialog() {
        return mInviteDialog;
    }

    /**
     * New-user red packet: the bean's picture; tapping it reports ensure(bean), the close button
     * reports cancel().
     */
    public void showNewPeopleRed(final HttpDialogBean bean, final Dialogvalue<HttpDialogBean> value) {
        final Dialog dialog = newDialog(R.layout.dialog_my_new_people_red, false);
        ImageView img = (ImageView) dialog.findViewById(R.id.dialog_new_people_img);
        Glide.with(mContext).load(bean.getPic()).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                value.ensure(bean);
            }
        });
        cancelOn(dialog, R.id.dialog_new_people_close, value);
        showCenter(dialog);
    }

    /**
     * Daily red packet offer. "拆红包" reports ensure(null) and leaves the dialog open: the caller
     * closes it with dismissDilogRedMoney() once the user is signed in. The close button reports
     * cancel().
     */
    public void showDialogRedMoney(boolean cancelable, final Dialogvalue value) {
        dismissDilogRedMoney();
        final Dialog dialog = newDialog(R.layout.dialog_my_red_money, cancelable);
        ((TextView) dialog.findViewById(R.id.dialog_red_money_title)).setText(R.string.dialog_my_red_money_title);
        ((TextView) dialog.findViewById(R.id.dialog_red_money_message)).setText(R.string.dialog_my_red_money_offer);
        TextView button = (TextView) dialog.findViewById(R.id.dialog_red_money_btn);
        button.setText(R.string.dialog_my_red_money_open);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (value != null) {
                    value.ensure(null);
                }
            }
        });
        cancelOn(dialog, R.id.dialog_red_money_close, value);
        cancelOnBack(dialog, value);
        mRedMoneyDialog = dialog;
        showCenter(dialog);
    }

    /**
     * Result of opening the daily red packet.
     */
    public void showDialogRedMoney(boolean cancelable, RedMoneyEntity entity) {
        dismissDilogRedMoney();
        final Dialog dialog = newDialog(R.layout.dialog_my_red_money, cancelable);
        ((TextView) dialog.findViewById(R.id.dialog_red_money_title)).setText(R.string.dialog_my_red_money_got);
        ((TextView) dialog.findViewById(R.id.dialog_red_money_message)).setText(R.string.dialog_my_red_money_got_msg);
        TextView button = (TextView) dialog.findViewById(R.id.dialog_red_money_btn);
        button.setText(R.string.dialog_my_know);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        button.setOnClickListener(close);
        dialog.findViewById(R.id.dialog_red_money_close).setOnClickListener(close);
        mRedMoneyDialog = dialog;
        showCenter(dialog);
    }

    public void dismissDilogRedMoney() {
        if (mRedMoneyDialog != null && mRedMoneyDialog.isShowing()) {
            mRedMoneyDialog.dismiss();
        }
    }

    /**
     * Shown after a post was published.
     */
    public void showDialogPostSuccess(boolean cancelable) {
        final Dialog dialog = newDialog(R.layout.dialog_my_post_success, cancelable);
        dialog.findViewById(R.id.dialog_post_success_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        showCenter(dialog);
    }

    /**
     * A picture (drawable or mipmap resource) that closes on a tap.
     */
    public void showImgDialog(int res) {
        final Dialog dialog = newDialog(R.layout.dialog_my_img, true);
        ImageView img = (ImageView) dialog.findViewById(R.id.dialog_img);
        img.setImageResource(res);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        img.setOnClickListener(close);
        dialog.findViewById(R.id.dialog_img_close).setOnClickListener(close);
        showCenter(dialog);
    }

    /**
     * The "study" entry of the home page: video lessons are not open yet.
     */
    public void showVideoDialog() {
        showPromptDialog(mContext.getString(R.string.dialog_my_video_msg), mContext.getString(R.string.dialog_my_know), true);
    }

    // ------------------------------------------------------------------ choices

    /**
     * Bottom sheet with two choices. The first choice reports cancel(), the second ensure(null);
     * the "取消" line only closes the sheet.
     */
    public void showShareDialog(String title, String first, int firstIcon, String second, int secondIcon,
                                boolean cancelable, final Dialogvalue value) {
        final Dialog dialog = newDialog(R.layout.dialog_my_share, cancelable);
        setTextOrHide((TextView) dialog.findViewById(R.id.dialog_share_title), title);
        ((TextView) dialog.findViewById(R.id.dialog_share_first_text)).setText(first);
        ((ImageView) dialog.findViewById(R.id.dialog_share_first_icon)).setImageResource(firstIcon);
        ((TextView) dialog.findViewById(R.id.dialog_share_second_text)).setText(second);
        ((ImageView) dialog.findViewById(R.id.dialog_share_second_icon)).setImageResource(secondIcon);
        cancelOn(dialog, R.id.dialog_share_first, value);
        ensureOn(dialog, R.id.dialog_share_second, value, null);
        dialog.findViewById(R.id.dialog_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        showBottom(dialog);
    }

    /**
     * Bottom picker over the given items. "确定" writes the chosen item into textView and reports
     * ensure(item) when a callback is given. The current text of textView is preselected when it
     * is one of the items.
     */
    public void ShowPickerView(Activity activity, final TextView textView, final List<String> items, final Dialogvalue<String> value) {
        final Dialog dialog = newDialog(activity, R.layout.dialog_my_picker, true);
        final NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.dialog_picker_wheel);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setDisplayedValues(items.toArray(new String[items.size()]));
        picker.setMinValue(0);
        picker.setMaxValue(items.size() - 1);
        picker.setWrapSelectorWheel(false);
        int current = items.indexOf(textView.getText().toString().trim());
        picker.setValue(current < 0 ? 0 : current);
        cancelOn(dialog, R.id.dialog_picker_cancel, value);
        dialog.findViewById(R.id.dialog_picker_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String item = items.get(picker.getValue());
                textView.setText(item);
                if (value != null) {
                    value.ensure(item);
                }
            }
        });
        cancelOnBack(dialog, value);
        showBottom(dialog);
    }

    /**
     * Pay-way sheet for an amount. ensure receives the pay way as an Integer: 1 Alipay,
     * 2 WeChat.
     */
    public void choosePayWayDialog(boolean cancelable, String money, final Dialogvalue value) {
        final Dialog dialog = newDialog(R.layout.dialog_my_pay_way, cancelable);
        ((TextView) dialog.findViewById(R.id.dialog_pay_money)).setText(mContext.getString(R.string.dialog_my_pay_money, money));
        final RadioGroup group = (RadioGroup) dialog.findViewById(R.id.dialog_pay_group);
        group.check(R.id.dialog_pay_alipay);
        cancelOn(dialog, R.id.dialog_pay_close, value);
        dialog.findViewById(R.id.dialog_pay_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int payWay = group.getCheckedRadioButtonId() == R.id.dialog_pay_wechat ? 2 : 1;
                if (value != null) {
                    value.ensure(Integer.valueOf(payWay));
                }
            }
        });
        cancelOnBack(dialog, value);
        showBottom(dialog);
    }

    /**
     * Customer service choices: online chat or the service line.
     */
    public void showCoustomerDialog() {
        final Dialog dialog = newDialog(R.layout.dialog_my_coustomer, true);
        dialog.findViewById(R.id.dialog_coustomer_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new MQIntentBuilder((Activity) mContext).build();
                mContext.startActivity(intent);
            }
        });
        dialog.findViewById(R.id.dialog_coustomer_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppUtils.call(mContext, mContext.getString(R.string.dialog_my_coustomer_number));
            }
        });
        dialog.findViewById(R.id.dialog_coustomer_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        showBottom(dialog);
    }

    // ------------------------------------------------------------------ input

    /**
     * Input card for a phone number. ensure receives the trimmed text (possibly empty).
     *
     * @param title      title line
     * @param msg        text under the title, hidden when empty
     * @param ensureText label of the ensure button
     * @param hint       hint of the input
     * @param text       text the input starts with
     */
    public void setEditPhoneDialog(String title, String msg, String ensureText, String hint, String text,
                                   boolean cancelable, final Dialogvalue<String> value) {
        final Dialog dialog = newDialog(R.layout.dialog_my_edit_phone, cancelable);
        setTextOrHide((TextView) dialog.findViewById(R.id.dialog_edit_phone_title), title);
        setTextOrHide((TextView) dialog.findViewById(R.id.dialog_edit_phone_message), msg);
        final EditText edit = (EditText) dialog.findViewById(R.id.dialog_edit_phone_edit);
        edit.setHint(hint);
        edit.setText(text);
        TextView ensure = (TextView) dialog.findViewById(R.id.dialog_edit_phone_ensure);
        if (!TextUtils.isEmpty(ensureText)) {
            ensure.setText(ensureText);
        }
        cancelOn(dialog, R.id.dialog_edit_phone_cancel, value);
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                value.ensure(edit.getText().toString().trim());
            }
        });
        cancelOnBack(dialog, value);
        showCenter(dialog);
    }

    /**
     * Input card for the reason a post is refused. ensure receives the trimmed text.
     */
    public void setEditCheckDialog(boolean cancelable, final Dialogvalue value) {
        final Dialog dialog = newDialog(R.layout.dialog_my_edit_check, cancelable);
        final EditText edit = (EditText) dialog.findViewById(R.id.dialog_edit_check_edit);
        cancelOn(dialog, R.id.dialog_edit_check_cancel, value);
        dialog.findViewById(R.id.dialog_edit_check_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                value.ensure(edit.getText().toString().trim());
            }
        });
        cancelOnBack(dialog, value);
        showCenter(dialog);
    }

    // ------------------------------------------------------------------ lists

    /**
     * Membership offer: the title text, the list of member functions and an "open" button that
     * reports ensure(null); the close button reports cancel().
     */
    public void OpenSvipDialog(String title, List<FunctionBean> list, boolean cancelable, final Dialogvalue value) {
        final Dialog dialog = newDialog(R.layout.dialog_my_svip, cancelable);
        ((TextView) dialog.findViewById(R.id.dialog_svip_title)).setText(title);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.dialog_svip_list);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(new SvipDialogRecyclerAdapter(list, mContext));
        ensureOn(dialog, R.id.dialog_svip_open, value, null);
        cancelOn(dialog, R.id.dialog_svip_close, value);
        cancelOnBack(dialog, value);
        showCenter(dialog);
    }

    /**
     * One membership privilege: its name and description.
     */
    public void showContentDialog(VipListBean bean) {
        final Dialog dialog = newDialog(R.layout.dialog_my_content, true);
        setTextOrHide((TextView) dialog.findViewById(R.id.dialog_content_title), bean.getTitle());
        ((TextView) dialog.findViewById(R.id.dialog_content_text)).setText(bean.getContent());
        dialog.findViewById(R.id.dialog_content_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        showCenter(dialog);
    }

    /**
     * The invitation rules, one numbered line per rule.
     */
    public void showInviteDialog(boolean cancelable, ArrayList<RuleEntity> rules) {
        final Dialog dialog = newDialog(R.layout.dialog_my_invite_rule, cancelable);
        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.dialog_invite_rules);
        LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
        if (rules != null) {
            for (int i = 0; i < rules.size(); i++) {
                TextView line = (TextView) inflater.inflate(R.layout.dialog_my_invite_rule_item, container, false);
                line.setText((i + 1) + ". " + rules.get(i).getContent());
                container.addView(line);
            }
        }
        dialog.findViewById(R.id.dialog_invite_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        showCenter(dialog);
    }
}
