/*
 * Shows a header with three entry points for writing a post (help, share and complaints) and opens
 * the matching posting activity when one is tapped. Each tap maps to a type number and goes
 * through showPostTipDialog. While the first_post preference is still true, that method shows a
 * tip dialog before submitPost starts the activity; otherwise it calls submitPost at once. The
 * preference is the only state kept across taps.
 */
package com.brinevik.xyb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.group.ComplaintsPostingActivity;
import com.brinevik.xyb.ui.group.HelpPostingActivity;
import com.brinevik.xyb.ui.group.SharePostingActivity;
import com.brinevik.xyb.util.SharedPreferenceUtils;

/**
 * 跟贴头布局优势 方便 跟贴内容和类型 的管理
 */
public class PostHeaderLayout extends LinearLayout implements View.OnClickListener  {
    private LinearLayout helpLayout;
    private LinearLayout shareLayout;
    private LinearLayout complaintsLayout;
    public PostHeaderLayout(Context context) {
        // Passes null attributes so that both constructors go through initView.
        this(context,null);
    }

    public PostHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children to this view, and the
        // findViewById calls below rely on that.
        LayoutInflater.from(getContext()).inflate(R.layout.post_header, this);
        helpLayout = (LinearLayout) findViewById(R.id.help_layout);
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        complaintsLayout = (LinearLayout) findViewById(R.id.complains_layout);

        helpLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        complaintsLayout.setOnClickListener(this);

    }

    /**
     * type 1 互助类型 2 投诉类型 3 分享类型
     * @param type
     */
    private void showPostTipDialog(final int type){
        // The default is true, so the tip keeps appearing until the flag has been written as
        // false.
        if(SharedPreferenceUtils.getBoolean("first_post",getContext(),true)){
                  final Dialog dialog = new Dialog(getContext(), R.style.Dialog);
                   dialog.setContentView(R.layout.post_tip_dialog);
                    Button confirmBtn = (Button) dialog.findViewById(R.id.confirm_btn);
                    confirmBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // Only the confirm button clears the flag and goes on to
                                // submitPost, so closing the dialog any other way leaves the flag
                                // set and starts no activity.
                                SharedPreferenceUtils.putBoolean("first_post",false,getContext());
                                submitPost(type);
                            }
                        });
                    dialog.show();
        }else{
            submitPost(type);
        }
    }


    /**
     * type 1 互助类型 2 投诉类型 3 分享类型
     * @param type
     */
    private void submitPost(int type){
        // A type other than 1, 2 or 3 starts nothing.
        switch (type){
            case 1:
                getContext().startActivity(new Intent(getContext(), HelpPostingActivity.class));
                break;
            case 2:
                getContext().startActivity(new Intent(getContext(), ComplaintsPostingActivity.class));
                break;
            case 3:
                getContext().startActivity(new Intent(getContext(), SharePostingActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View view) {
        // Share maps to 3 and complaints to 2, which is not the layout order but matches the
        // numbering in submitPost.
        switch (view.getId()){
            case R.id.help_layout:
                showPostTipDialog(1);
                break;
            case R.id.share_layout:
                showPostTipDialog(3);
                break;
            case R.id.complains_layout:
                showPostTipDialog(2);
                break;
        }
    }

}
