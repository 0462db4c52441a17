/*
 * A title bar that inflates a fixed layout into itself, then configures the layout's children from
 * XML attributes. These set the background color, the left icon and its visibility, the title
 * text, and which right-side widgets (image button, text button, text) are shown and what they
 * contain. Public getters and setters reach the same children at runtime. initView must run before
 * initAttrs because the attributes are applied to the views it looks up.
 */
package com.brinevik.xyb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;

public class TitleBar extends RelativeLayout {

	private RelativeLayout titleLayout;
	public TextView mLeftText,mRightText;
	public LinearLayout vLeftLayout;
	public TextView mTitleText;
	public ImageView mLeftImg;
	public ImageButton mRightImg;
	public Button mRightBtn;
	private View mLin;


	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Order matters: initAttrs writes into the child views that initView finds.
		initView();
		initAttrs(context, attrs);
	}

	/**
	 * 根据attrs初始化
	 */
	private void initAttrs(Context context, AttributeSet attrs) {

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.TitleBar);
		// When no attribute array is obtained, the bar keeps the inflated layout's defaults.
		if (typedArray == null) {
			return;
		}

		// title bar layout
		int bgRes = typedArray
				.getColor(12, -1);
		// Attributes are read by index into R.styleable.TitleBar, so each index must match the
		// declared attribute order. -1 is used as the "not set" value for resource ids; the
		// background color is applied whenever the attribute is present.
		if (typedArray.hasValue(12)) {
			titleLayout.setBackgroundColor(bgRes);
		}

		// left image id
		int leftImgRes = typedArray.getResourceId(
				0, -1);
		// -1 marks an unset resource; the layout's own left image stays in that case.
		if (leftImgRes != -1) {
			mLeftImg.setImageResource(leftImgRes);
		}

		// left button visibility
		boolean showLeftView = typedArray.getBoolean(
				2, true);

		// With the attribute absent the left area stays visible.
		vLeftLayout.setVisibility(showLeftView ? View.VISIBLE : View.GONE);

		String titleText = typedArray.getString(13);
		// An absent title attribute yields null, which clears any title text from the layout.
		mTitleText.setText(titleText);

		// right button is image or text
		boolean rightImg = typedArray.getBoolean(
				8, false);
		// The three right-side flags are applied independently, so several widgets can be visible.
		// Only the first true flag in the order image, button, text gets content below; with image
		// and text both true, the text is shown but gets no text or color.
		mRightImg.setVisibility(rightImg ? View.VISIBLE : View.GONE);

		boolean rightBtn = typedArray.getBoolean(
				6, false);
		mRightBtn.setVisibility(rightBtn ? View.VISIBLE : View.GONE);

		boolean rightText = typedArray.getBoolean(
				11, false);
		mRightText.setVisibility(rightText ? View.VISIBLE : View.GONE);

		if (rightImg) {
			int resource = typedArray.getResourceId(
					7, -1);
			if (resource != -1) {
				mRightImg.setImageResource(resource);
			}
		} else if (rightBtn) {
			int resource = typedArray.getResourceId(
					3, -1);
			if (resource != -1) {
				mRightBtn.setBackgroundResource(resource);
			}

			String rightBtnContent = typedArray
					.getString(4);
			mRightBtn.setText(rightBtnContent);

			int rightBtnColor = typedArray.getColor(
					5,
					getResources().getColor(R.color.white));
			// Falls back to R.color.white when no text color attribute is given.
			mRightBtn.setTextColor(rightBtnColor);
		} else if (rightText) {
			String rightTextContent = typedArray
					.getString(9);
			mRightText.setText(rightTextContent);

			int rightTextColor = typedArray.getColor(
					10, getResources()
							.getColor(R.color.title));
			// Falls back to R.color.title when no text color attribute is given.
			mRightText.setTextColor(rightTextColor);
		}

		// Recycled once all attributes are read; nothing reads the array after this.
		typedArray.recycle();
	}

	private void initView() {
		// Attaches the inflated layout to this view, so the findViewById calls below search it.
		LayoutInflater.from(getContext()).inflate(R.layout.title_layout, this);

		titleLayout = (RelativeLayout) findViewById(R.id.title_root_layout);

		vLeftLayout = (LinearLayout) findViewById(R.id.left_layout);
		mLeftImg = (ImageView) findViewById(R.id.left_img);
		mTitleText = (TextView) findViewById(R.id.title_text);
		mRightImg = (ImageButton) findViewById(R.id.right_img);
		mRightBtn = (Button) findViewById(R.id.right_btn);

		mLeftText = (TextView) findViewById(R.id.txt_left);
		mRightText = (TextView) findViewById(R.id.right_text);
		mLin = findViewById(R.id.view);
	}

	/**
	 * 获取右侧按钮
	 */
	public Button getRightBtn() {
		return mRightBtn;
	}

	/**
	 * 获取右侧图片按钮
	 */
	public ImageButton getRightImg() {
		return mRightImg;
	}

	/**
	 * 获取右侧文本
	 */
	public TextView getRightText() {
		return mRightText;
	}

	public void setLeftImgOnClickListener(android.view.View.OnClickListener listener) {
		// The listener goes on the whole left container, so taps anywhere in it trigger it, not
		// only on the image.
		vLeftLayout.setOnClickListener(listener);
	}

	/**
	 * 设置左侧文字颜色
	 * 
	 * @param color
	 */
	public void setLeftTextColor(int color) {
		mLeftText.setTextColor(color);
	}
	/**
	 * 设置左侧是否显示
	 */
	public void setLeftVision(int color) {
		// Takes a View visibility constant such as View.GONE, not a color.
		vLeftLayout.setVisibility(color);
	}
	/**
	 * 设置右侧按钮点击
	 * 
	 * @param listener
	 */
	public void setRightBtnOnClickListener(android.view.View.OnClickListener listener) {
		mRightBtn.setOnClickListener(listener);
	}


	/**
	 * 设置右侧图片点击
	 * 
	 * @param listener
	 */
	public void setRightImgOnClickListener(android.view.View.OnClickListener listener) {
		mRightImg.setOnClickListener(listener);
	}

	/**
	 * 设置右侧文字颜色
	 * 
	 * @param color
	 */
	public void setRightTextColor(int color) {
		mRightText.setTextColor(color);
	}

	/**
	 * 设置右侧文字内容
	 * 
	 * @param color 字符串资源id
	 */
	public void setRightTextContent(int color) {
		// Resolves a string resource id and delegates, so the text also becomes visible.
		String mContent = getResources().getString(color);
		setRightTextContent(mContent);
	}

	public void setRightTextContent(String color) {
		// Setting content always shows the right text, even if the attributes hid it.
		mRightText.setVisibility(View.VISIBLE);
		mRightText.setText(color);
	}

	/**
	 * 设置右侧文字点击
	 * 
	 * @param listener
	 */
	public void setRightTextOnClickListener(android.view.View.OnClickListener listener) {
		mRightText.setOnClickListener(listener);
	}

	/**
	 * 设置右侧文字是否显示
	 * 
	 * @param visibility
	 */
	public void setRightTextVisibility(int visibility) {
		// Any value other than VISIBLE, including INVISIBLE, collapses the view to GONE.
		if (visibility == View.VISIBLE) {
			mRightText.setVisibility(View.VISIBLE);
		} else {
			mRightText.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置右侧图片是否显示
	 * 
	 * @param visibility
	 */
	public void setRightVisibility(int visibility) {
		// Same mapping as for the right text: anything but VISIBLE becomes GONE.
		if (visibility == View.VISIBLE) {
			mRightImg.setVisibility(View.VISIBLE);
		} else {
			mRightImg.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置title text内容
	 * 
	 * @param content
	 */
	public void setTitleContent(int content) {
		String mContent = getResources().getString(content);
		setTitleContent(mContent);
	}

	public void setTitleContent(String content) {
		mTitleText.setText(content);
	}

	/**
	 * 设置title text颜色
	 * 
	 * @param color
	 */
	public void setmTitleTextColor(int color) {
		mTitleText.setTextColor(color);
	}

	/**
	 * 设置下面的线是否显示
	 */
	public void setmLin(int color) {
		// Takes a View visibility constant for the divider line under the bar.
		mLin.setVisibility(color);
	}
}
