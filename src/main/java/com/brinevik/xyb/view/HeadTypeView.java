/*
 * Builds a user name row with VIP, verification and teacher badges and fills it from a
 * UserHeadBean. The attribute constructor stores the context and inflates the layout, so the view
 * fields are ready before setData runs. setData then sets the name and its colour, shows or hides
 * each badge, and puts a click handler on the verification badge. That handler opens AuthDialog,
 * then on completion SelectAuthDialog, which starts the company or personal auth screen.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserHeadBean;
import com.brinevik.xyb.ui.me.AuthActivity;
import com.brinevik.xyb.ui.me.CompanyAuthActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.widget.dialog.AuthDialog;
import com.brinevik.xyb.widget.dialog.SelectAuthDialog;

public class HeadTypeView extends LinearLayout {

    private Context mContext;
    private TextView name;

    private ImageView vip, real, teacher;

    private LinearLayout lin;

    public HeadTypeView(Context context) {
        this(context, null);
    }

    /**
     * Needs mContext set first; inflating with this as root attaches the layout as children, so
     * the lookups below find the badges.
     */
    private void initData() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_header_type, this);
        name = this.findViewById(R.id.user_name);
        vip = this.findViewById(R.id.user_icon_vip);
        real = this.findViewById(R.id.user_icon_real);
        teacher = this.findViewById(R.id.user_icon_teacher);
    }

    public TextView getName() {
        return name;
    }

    /**
     * Each call overwrites the colour, badge visibility, name and click listener from the previous
     * call, so the view can be rebound to a new bean.
     */
    public void setData(UserHeadBean bean) {
        // When isVip() is false the name takes blue_hor and the vip badge is shown, with an image
        // loaded at 48 by 12 dp only if a URL is present; otherwise the name is sub_content and
        // the badge is removed from layout.
        if (!bean.isVip()) {
            name.setTextColor(mContext.getResources().getColor(R.color.blue_hor));
            if (!TextUtils.isEmpty(bean.getVipImage()))
                ImageUtil.loadImage(mContext, bean.getVipImage(), AppUtils.dip2px(mContext, 48), AppUtils.dip2px(mContext, 12), vip, false);
            vip.setVisibility(VISIBLE);
        } else {
            name.setTextColor(mContext.getResources().getColor(R.color.sub_content));
            vip.setVisibility(GONE);
        }
        // Levels 1 to 3 share the red V icon and level 4 uses the group icon; any other value
        // matches no case and leaves the badge as the last call set it.
        switch (bean.getLevel()) {
            case 0:
                real.setVisibility(GONE);
                break;
            case 1:
            case 2:
            case 3:
                real.setVisibility(VISIBLE);
                real.setImageResource(R.drawable.icon_v_red);
                break;
            case 4:
                real.setVisibility(VISIBLE);
                real.setImageResource(R.drawable.group_level);
                break;
        }
        real.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AuthDialog dialog = new AuthDialog(mContext, new AuthDialog.OnClickListener() {
                    @Override
                    public void onComplete() {
                        new SelectAuthDialog(mContext, new SelectAuthDialog.OnClickListener() {
                            @Override
                            public void onClickCompany() {
                                mContext.startActivity(new Intent(mContext, CompanyAuthActivity.class));
                            }

                            @Override
                            public void onClickPersonage() {
                                mContext.startActivity(new Intent(mContext, AuthActivity.class));
                            }
                        }).show();
                    }
                });
                dialog.show();
            }
        });
        if (bean.isTeacher()) {
            teacher.setVisibility(VISIBLE);
        } else {
            teacher.setVisibility(GONE);
        }
        name.setText(bean.getName());
    }

    /**
     * Call after setData, since setData sets the name colour again.
     */
    public void setNameWhiteColor() {
        name.setTextColor(getResources().getColor(R.color.white));
    }

    public HeadTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initData();
    }
}
