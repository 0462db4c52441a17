/*
 * Edits the invoice choice for an order. onCreate fills the form from the invoice passed in, or
 * else asks the presenter for the user's latest invoice, whose answer arrives in onSuccess. The
 * confirm button builds a new InvoiceBean from the form and returns it as an OK result. The bean
 * uses "0" or "1" for whether an invoice is wanted, and "1" or "2" for plain or special type.
 */
package com.brinevik.xyb.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.mall.bean.InvoiceBean;
import com.brinevik.xyb.ui.mall.contract.OpenInvoiceContract;
import com.brinevik.xyb.ui.mall.presenter.OpenInvoicePresenter;

/**
 * 开发票: no invoice, or a plain / special VAT invoice with its title, taxpayer number and content.
 * It shows the invoice handed in as the extra "invoice", else the user's latest one, and hands the
 * choice back to the confirm screen under the same extra.
 */
public class OpenInvoiceActivity extends BaseActivity<OpenInvoicePresenter> implements OpenInvoiceContract.View {
    private RadioGroup rg_invoice;
    private EditText edit_title, edit_number, edit_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_invoice);
        createPresenter(new OpenInvoicePresenter(this));
        // An invoice handed in takes precedence over the saved one, so reopening keeps the choice
        // made on the confirm screen.
        InvoiceBean given = (InvoiceBean) getIntent().getSerializableExtra("invoice");
        if (given != null) {
            onSuccess(given);
        } else {
            presenter.getData();
        }
    }

    @Override
    public void initView() {
        rg_invoice = findViewById(R.id.rg_invoice);
        edit_title = findViewById(R.id.edit_title);
        edit_number = findViewById(R.id.edit_number);
        edit_content = findViewById(R.id.edit_content);
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.txt_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.txt_sure) {
            return;
        }
        InvoiceBean bean = new InvoiceBean();
        // With no radio button checked the id is -1, which the code below treats as a plain
        // invoice.
        int checked = rg_invoice.getCheckedRadioButtonId();
        bean.setInvoice(checked == R.id.rb_no_invoice ? "0" : "1");
        if (checked != R.id.rb_no_invoice) {
            bean.setInvoiceType(checked == R.id.rb_special ? "2" : "1");
            bean.setInvoiceTitle(edit_title.getText().toString().trim());
            bean.setInvoiceNumber(edit_number.getText().toString().trim());
            bean.setInvoiceContent(edit_content.getText().toString().trim());
            // Only the title is required; taxpayer number and content may be empty.
            if (TextUtils.isEmpty(bean.getInvoiceTitle())) {
                showToast("请输入发票抬头");
                return;
            }
        }
        // A new bean is returned even when nothing changed, and the caller's onActivityResult
        // replaces its invoice with it.
        setResult(RESULT_OK, new Intent().putExtra("invoice", bean));
        finish();
    }

    @Override
    public void onSuccess(InvoiceBean entity) {
        // Any value other than "1" checks the no-invoice button and leaves the text fields as they
        // were.
        if (!"1".equals(entity.getInvoice())) {
            rg_invoice.check(R.id.rb_no_invoice);
            return;
        }
        // Type "2" shows as special; any other type shows as plain.
        rg_invoice.check("2".equals(entity.getInvoiceType()) ? R.id.rb_special : R.id.rb_plain);
        edit_title.setText(entity.getInvoiceTitle());
        edit_number.setText(entity.getInvoiceNumber());
        edit_content.setText(entity.getInvoiceContent());
    }

    @Override
    public void onSubmitFailure(String msg) {
        showToast(msg);
    }
}
