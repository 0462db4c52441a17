/*
 * Collects feedback text and a mobile number, and hands both to FeedbackPresenter when the title
 * bar's right text is tapped. The result comes back through onSubmitSuccess, which closes the
 * screen, or through onSubmitFailure, which keeps it open. The soft keyboard is opened shortly
 * after creation and hidden before submitting or leaving.
 */
package com.brinevik.xyb.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.me.contract.FeedbackContract;
import com.brinevik.xyb.ui.me.presenter.FeedbackPresenter;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackContract.View {

	private EditText contentEdit,mobileEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		createPresenter(new FeedbackPresenter(this));
		showInput();
	}

	@Override
	public void initView() {
		contentEdit = (EditText) findViewById(R.id.content_edit);
		mobileEdit = (EditText) findViewById(R.id.mobile_edit);
	}

    @Override
	public void bindEvent() {
		titleBar.setRightTextOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.right_text:
                hideInput();
				// Both values are trimmed before submitting; any checks on them are left to the
				// presenter.
				presenter.submit(contentEdit.getText().toString().trim(),mobileEdit.getText().toString().trim());
				break;
			default:
				break;
		}
	}

	/**
	 * 隐藏输入法
	 */
	private void hideInput() {
		InputMethodManager imm = (InputMethodManager)contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(), 0);
	}

	/**
	 * 显示输入法
	 */
	private void showInput() {
        // The focus request and forced keyboard run 100 ms after onCreate rather than right away.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run(){
                contentEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager)contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
	}

    @Override
	public void onBackPressed() {
        // The keyboard is hidden first, and finish is delayed 150 ms, so the activity closes after
        // the hide has been requested.
        hideInput();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 150);
	}

	@Override
	public void onSubmitSuccess() {
		showToast("提交成功");
		finish();
	}

	@Override
	public void onSubmitFailure(String msg) {
		showToast(msg);
	}
}
