/*
 * Collects an application from five text fields and sends the trimmed values through the presenter
 * when the confirm view is tapped. The presenter replies through onSuccess or onFailure. onCreate
 * sets the layout, binds the views and then creates the presenter, so the bound fields and the
 * presenter both exist before a tap can reach onMyclick. A reply carrying one exact success
 * message opens a blocking dialog that closes the screen. Any other message is shown as a toast.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.contract.ApplyAgmentCureContract;
import com.brinevik.xyb.ui.find.agentcure.presenter.ApplyAgmentCurePresenter;

public class ApplyAgmentCureActivity extends BaseActivity<ApplyAgmentCurePresenter> implements ApplyAgmentCureContract.View {
    @BindView(R.id.ed_companyName)
    EditText ed_companyName;
    @BindView(R.id.ed_realyName)
    EditText ed_realyName;
    @BindView(R.id.ed_Phone)
    EditText ed_Phone;
    @BindView(R.id.ed_Adress)
    EditText ed_Adress;
    @BindView(R.id.ed_des)
    EditText ed_des;
    @BindView(R.id.txt_sure)
    TextView txt_sure;


    /**
     * Shows a non-cancelable notice whose only button dismisses it and finishes the activity. The
     * layout is inflated into setView and set again on the window after show. That second call
     * replaces the content, so the findViewById calls return views from the second inflation.
     */
    private void showAlertDialogTishi(String remind) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // With cancel disabled, back and outside taps do nothing, and the button is the only way
        // out.
        dialog.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tishi, null);
        dialog.setView(view);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_tishi);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView complete_txt = (TextView) dialog.findViewById(R.id.complete_txt);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText(remind);
        complete_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_agmentcure_layout);
        ButterKnife.bind(this);
        createPresenter(new ApplyAgmentCurePresenter(this));
    }


    @OnClick({R.id.txt_sure})
    public void onMyclick(View view) {
        switch (view.getId()) {
            case R.id.txt_sure:
                // Arguments go in the order company, real name, phone, address and description.
                // Each is trimmed, so input made only of spaces arrives as an empty string.
                presenter.PostApplyData(ed_companyName.getText().toString().trim(),
                        ed_realyName.getText().toString().trim(),
                        ed_Phone.getText().toString().trim(),
                        ed_Adress.getText().toString().trim(),
                        ed_des.getText().toString().trim());
                break;


        }
    }

    @Override
    public void onSuccess(ResultEntity result, String message) {
        // Only an exact match of this message text opens the dialog. Other success messages appear
        // as a toast and leave the screen open.
        if ("申请成功".equals(message)) {
            showAlertDialogTishi("申请成功，1-2个工作日内将与您联系，请耐心等候。");
        } else {
            showToast(message);
        }
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
    }

    @Override
    public void onClick(View v) {

    }
}
