/*
 * A user header that inflates its layout according to an attribute and sizes the name to fit
 * beside the badges. The attribute constructor reads the styleable values and calls initData,
 * which inflates when type is 1 and looks up the avatar, name and badge views. setData sets the
 * name, shows the VIP, verification and teacher badges, and narrows the name by the space they
 * take.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserHeadBean;
import com.brinevik.xyb.util.AppUtils;

public class NewUserHeaderLayout extends RelativeLayout {

    private Context mContext;
    private ImageView avatar;
    private TextView name;


    private ImageView vip, real, teacher;

    private LinearLayout lin;

    private int type;
    private int imgSize;
    private int nameSize;
    private int nameColor;

    private int width;

    /**
     * Delegates so the attributes are read and the layout inflated either way.
     */
    public NewUserHeaderLayout(Context context) {
        this(context, null);
    }

    private void initData() {
        // Only type 1 inflates; for other values the lookups search children already present, and
        // setData needs them to exist.
        if (type == 1) {
            LayoutInflater.from(mContext).inflate(R.layout.layout_user_header_layout, this);
        }
        avatar = this.findViewById(R.id.user_avatar);
        name = this.findViewById(R.id.user_name);
        lin = this.findViewById(R.id.user_lin);
        vip = this.findViewById(R.id.user_icon_vip);
        real = this.findViewById(R.id.user_icon_real);
        teacher = this.findViewById(R.id.user_icon_teacher);
    }

    public void setData(UserHeadBean data) {
        // width (dp) taken by the other views, subtracted from the screen width for the name
        width = 98;
        if (data.isVip()) {
            name.setTextColor(mContext.getResources().getColor(R.color.blue_hor));
            vip.setVisibility(VISIBLE);
            width += 53;
        } else {
            name.setTextColor(mContext.getResources().getColor(R.color.sub_content));
            vip.setVisibility(GONE);
        }
        // A level outside 0 to 4 leaves the verification badge as it was and reserves no width.
        switch (data.getLevel()) {
            case 0:
                real.setVisibility(GONE);
                break;
            case 1:
            case 2:
            case 3:
                real.setVisibility(VISIBLE);
                real.setImageResource(R.drawable.icon_v_red);
                width += 22;
                break;
            case 4:
                real.setVisibility(VISIBLE);
                real.setImageResource(R.drawable.group_level);
                width += 22;
                break;
        }
        if (data.isTeacher()) {
            teacher.setVisibility(VISIBLE);
            width += 23;
        } else {
            teacher.setVisibility(GONE);
        }
        name.setText(data.getName());
        ViewGroup.LayoutParams params = name.getLayoutParams();
        // Screen width in pixels minus the reserved dp converted by AppUtils.dip2px; every call
        // sets the name to this fixed width.
        params.width = AppUtils.getDisplayInfo(mContext).widthPixels - AppUtils.dip2px(mContext, width);
        name.setLayoutParams(params);
    }

    public NewUserHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTyped = context.obtainStyledAttributes(attrs, R.styleable.user_header_layout);
        if (mTyped == null) {
            return;
        }
        mContext = context;
        // Values are read by position in the R.styleable.user_header_layout array; type defaults
        // to 1, so the layout inflates unless it is set otherwise.
        type = mTyped.getInteger(3, 1);
        imgSize = mTyped.getInteger(0, R.dimen.dp30);
        nameSize = mTyped.getInteger(2, R.dimen.textSize15);
        nameColor = mTyped.getInteger(1, R.color.sub_content);
        mTyped.recycle();
        initData();
    }
}
