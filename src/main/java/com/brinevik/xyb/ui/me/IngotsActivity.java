/*
 * Shows the user's ingot balance and a grid of recharge amounts loaded by IngotsPresenter, and
 * starts PayActivity with either the chosen amount's id or a typed amount. The grid gets a null
 * row appended as the slot for a typed amount. Choosing a preset cell and editing the typed amount
 * reset each other through needChange and changeListener. Two parts of the explanatory text are
 * links: one opens a QR-code dialog whose save button writes an image to external storage once
 * write permission is granted, and the other opens the recharge agreement.
 */
package com.brinevik.xyb.ui.me;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.RechargeListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.adapter.PostRewardAdapter;
import com.brinevik.xyb.ui.me.adapter.RechargeItemAdapter;
import com.brinevik.xyb.ui.me.contract.IngotsContract;
import com.brinevik.xyb.ui.me.presenter.IngotsPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.CustomerGridView;
import com.brinevik.xyb.widget.dialog.MyDialog;

public class IngotsActivity extends BaseActivity<IngotsPresenter> implements IngotsContract.View {

    private TextView ingotsText, explainText3, explainText4;
    private CustomerGridView gridView;
    private RechargeItemAdapter adapter;
    private RechargeListEntity rechargeListEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ingots);
        createPresenter(new IngotsPresenter(this));
        // The recharge list loads asynchronously; until onSuccess runs, adapter is null and the
        // recharge button only shows a toast.
        presenter.rechargeRequest();
        int data = getIntent().getIntExtra("data", 0);
        ingotsText.setText("" + data);

        String string = getString(R.string.recharge_explain3);
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showDialog();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.blue_nor));
            }
        }, 17, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        explainText3.setText(spannableString);
        explainText3.setMovementMethod(LinkMovementMethod.getInstance());

        String string2 = getString(R.string.recharge_explain4);
        SpannableString spannableString2 = new SpannableString(string2);
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (rechargeListEntity == null) {
                    return;
                }
                // The agreement link only works once the recharge list has loaded, since the URL
                // comes from that response.
                AppUtils.toWebViewActivity(IngotsActivity.this,"充值协议",rechargeListEntity.getAgreementUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.blue_nor));
            }
        }, 16, string2.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        explainText4.setText(spannableString2);
        explainText4.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initView() {
        ingotsText = (TextView) findViewById(R.id.ingots_text);
        gridView = (CustomerGridView) findViewById(R.id.grid_view);
        explainText3 = (TextView) findViewById(R.id.explain_text3);
        explainText4 = (TextView) findViewById(R.id.explain_text4);
        gridView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void bindEvent() {
        titleBar.setRightTextOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_text:
                showDialog();
                break;
            case R.id.recharge_btn:
                // Because && binds tighter than ||, this reads as: no adapter, or (no preset
                // chosen and no typed amount).
                if (adapter == null || adapter.getChooseIndex() == -1 && TextUtils.isEmpty(adapter.getOtherMoney())) {
                    showToast("请选择一个充值金额");
                    return;
                }
                Intent intent = new Intent(this, PayActivity.class);
                long moneyId = -1;
                String moneyStr = "";
                // Exactly one value is meaningful: either moneyId is -1 and moneyStr holds the
                // typed amount, or moneyId is the preset's id and moneyStr is empty.
                if (adapter.getChooseIndex() == -1) {
                    moneyStr = adapter.getOtherMoney();
                } else {
                    moneyId = adapter.getItem(adapter.getChooseIndex()).getId();
                }
                intent.putExtra("money_id", moneyId);
                intent.putExtra("money_num", moneyStr);
                startActivity(intent);
                break;
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // needChange is armed so the next change to the typed amount clears this preset
            // choice.
            needChange = true;
            adapter.setChooseIndex(position);
        }
    };

    /**
     * 显示对话框
     */
    private void showDialog() {
        Dialog dialog = new MyDialog(this, R.style.Dialog);
        dialog.setContentView(R.layout.qr_code_dialog);
        Button saveBtn = (Button) dialog.findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false return means permission is already held, so the image is saved now;
                // otherwise saving waits for onRequestPermissionsResult.
                if (!requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 100)) {
                    saveQRCode();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onSuccess(RechargeListEntity entity) {
        rechargeListEntity = entity;
        rechargeListEntity.getRows().add(null);//添加一个其他金额
        adapter = new RechargeItemAdapter(this);
        adapter.setListener(changeListener);
        adapter.setDataList(rechargeListEntity.getRows());
        gridView.setAdapter(adapter);
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    private Boolean needChange = true;
    private PostRewardAdapter.OnEditContentChangeListener changeListener = new PostRewardAdapter.OnEditContentChangeListener() {
        @Override
        public void onChange() {
            // The first edit after a preset is chosen clears the choice, and needChange is reset
            // so later edits don't reset it again.
            synchronized (needChange) {
                if (needChange) {
                    needChange = false;
                    adapter.setChooseIndex(-1);
                }
            }
        }
    };

    /**
     * 申请权限
     */
    private boolean requestPermission(String permission, int requestCode) {
        // 检查sd卡读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getPackageManager().checkPermission(permission, getPackageName()
        ) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, requestCode);
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 matches the one passed from the dialog's save button; the image is
        // saved only if write access was granted.
        if (requestCode == 100) {
            // 请求被中断时数组为空
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveQRCode();
            }
        }
    }

    /**
     * 保存二维码
     */
    private void saveQRCode() {
        // The saved image is the bundled public_icon drawable. It is written as qrcode.jpg under
        // /xyb/qrcode/ on external storage, and the full path is shown in the toast.
        Bitmap qrCodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_icon);
        String storagePath = Environment.getExternalStorageDirectory() + "/xyb/qrcode/";
        String fileName = "qrcode.jpg";
        ImageUtil.saveFile(qrCodeBitmap, storagePath, fileName);
        showToast("图片已保存至：" + storagePath + fileName);
    }
}
