/*
 * Builds the list header from one inflated layout: a five-column icon grid, a horizontal row of
 * mall categories, the notice and invitation bars, the post tabs and the empty-list view with its
 * advert. The owning screen wires the header's buttons to OnclikTishiLisener with init. It then
 * feeds data through initdata, initIcon, initMallData and setH5, and shows or hides parts itself
 * through the getters. Icon taps go through toIcon, which picks a screen by the icon's code.
 * Advert taps go through toAdv, which picks one by jump type. The last advert is kept in h5 so the
 * empty view can show it again whenever it appears.
 */
package com.brinevik.xyb.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AppIconListBean;
import com.brinevik.xyb.entity.HomeAvdBean;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.find.agentcure.AgreementWebActivity;
import com.brinevik.xyb.ui.find.defects.DefectsListActivity;
import com.brinevik.xyb.ui.find.material.MaterialListActivity;
import com.brinevik.xyb.ui.find.recruit.EquipmentTransferActivity;
import com.brinevik.xyb.ui.find.recruit.IdleActivity;
import com.brinevik.xyb.ui.find.recruit.Recruit_Activity;
import com.brinevik.xyb.ui.group.HelpPostListActivity;
import com.brinevik.xyb.ui.group.RecommendFragment;
import com.brinevik.xyb.ui.group.VideoActivity;
import com.brinevik.xyb.ui.group.WashFriendsCircleActivity;
import com.brinevik.xyb.ui.mall.MallClassifyListActivity;
import com.brinevik.xyb.ui.mall.MallListActivity;
import com.brinevik.xyb.ui.mall.MallShopListActivity;
import com.brinevik.xyb.ui.mall.bean.AppTypeList;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.popmenu.MenuItem;
import com.brinevik.xyb.web.NewWebActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Header of the help station list: the feature icons, the mall categories, the campaign picture
 * (shown by the fragment), the notification and invitation bars, the post tabs with the tag
 * filter and refresh button, the "new reply" bar and the empty-list view with its advert.
 * Actions that belong to the fragment go to OnclikTishiLisener.
 */
public class HomeHeaderLayout extends LinearLayout {

    private RelativeLayout mHead_top_rlay;
    private RecyclerView iconRecycle;
    private RelativeLayout mallRl;
    private RecyclerView mallRecycle;
    private ImageView layoutH5;
    private RelativeLayout lay_home_notice_header;
    private RelativeLayout lay_invitation_header;
    private RelativeLayout tabRow;
    private TabLayout tabLayout;
    private TextView typeText;
    private LinearLayout lin;
    private ImageView image;
    private LinearLayout nullLayout;
    private TextView nullText;
    private ImageView nullAdvImg;

    /**
     * Set by init and read by the button listeners and toIcon each time they run, so a later init
     * call replaces the receiver.
     */
    private OnclikTishiLisener lisener;
    /**
     * Null until initdata is called; the tag popup reads it at tap time.
     */
    private List<MenuItem> menuItems;
    /**
     * The last bean passed to setH5, kept so setNullDataVis can show the advert again.
     */
    private HomeAvdBean h5;

    public HomeHeaderLayout(Context context) {
        this(context, null);
    }

    public HomeHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_home_header_layout, this);
        mHead_top_rlay = (RelativeLayout) findViewById(R.id.head_top_rlay);
        iconRecycle = (RecyclerView) findViewById(R.id.home_header_icons);
        mallRl = (RelativeLayout) findViewById(R.id.home_header_mall_rl);
        mallRecycle = (RecyclerView) findViewById(R.id.home_header_mall_list);
        layoutH5 = (ImageView) findViewById(R.id.home_header_h5);
        lay_home_notice_header = (RelativeLayout) findViewById(R.id.lay_home_notice_header);
        lay_invitation_header = (RelativeLayout) findViewById(R.id.lay_invitation_header);
        tabRow = (RelativeLayout) findViewById(R.id.home_header_tab_row);
        tabLayout = (TabLayout) findViewById(R.id.home_header_tablayout);
        typeText = (TextView) findViewById(R.id.home_header_type);
        lin = (LinearLayout) findViewById(R.id.lay_has_new_message_lin);
        image = (ImageView) findViewById(R.id.home_header_new_message_img);
        nullLayout = (LinearLayout) findViewById(R.id.home_header_null_layout);
        nullText = (TextView) findViewById(R.id.home_header_null_text);
        nullAdvImg = (ImageView) findViewById(R.id.home_header_null_adv);

        // Five icons per row. With nested scrolling off, the grid does not pass nested scroll
        // events to its parent.
        iconRecycle.setLayoutManager(new GridLayoutManager(context, 5));
        iconRecycle.setNestedScrollingEnabled(false);
        LinearLayoutManager mallManager = new LinearLayoutManager(context);
        mallManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mallRecycle.setLayoutManager(mallManager);

        // The popup gets menuItems at tap time, so the tags may arrive after construction.
        typeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onClickPopWhite(typeText, menuItems, getContext());
            }
        });
    }

    /**
     * Sets the listener of the header's own buttons.
     */
    public void init(OnclikTishiLisener lisener) {
        this.lisener = lisener;
        // None of these buttons has a click listener until init runs.
        findViewById(R.id.home_header_refresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeHeaderLayout.this.lisener.onRefresh();
            }
        });
        findViewById(R.id.home_header_notice_setting).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeHeaderLayout.this.lisener.onSeeting();
            }
        });
        findViewById(R.id.home_header_notice_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeHeaderLayout.this.lisener.onNoticeClose();
            }
        });
        findViewById(R.id.home_header_invitation).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeHeaderLayout.this.lisener.onInvitation();
            }
        });
        findViewById(R.id.home_header_invitation_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeHeaderLayout.this.lisener.OnInvitationcClose();
            }
        });
    }

    /**
     * The post tags for the tag filter; the first is "全部" (id -1).
     */
    public void initdata(List<MenuItem> list) {
        // The list itself is kept, not a copy, so later changes to it show up in the next popup.
        this.menuItems = list;
    }

    /**
     * The feature icons, five to a row. A dot marks icons with news (isShow 1).
     */
    public void initIcon(List<AppIconListBean> info) {
        // Each call installs a new adapter over the given list, replacing the old icons; a null
        // list shows no icons.
        iconRecycle.setAdapter(new IconAdapter(info));
    }

    /**
     * The mall's categories in one scrolling row; a tap opens the category's goods.
     */
    public void initMallData(List<AppTypeList> list) {
        // A null or empty list hides the whole mall row, title included.
        if (list == null || list.isEmpty()) {
            mallRl.setVisibility(GONE);
            return;
        }
        mallRl.setVisibility(VISIBLE);
        mallRecycle.setAdapter(new MallTypeAdapter(list));
    }

    /**
     * The advert shown with the empty list.
     */
    public void setH5(final HomeAvdBean bean) {
        // The bean is stored before the check, so passing null also clears the saved advert and
        // hides it in later setNullDataVis calls.
        this.h5 = bean;
        if (bean == null || TextUtils.isEmpty(bean.getPic())) {
            nullAdvImg.setVisibility(GONE);
            return;
        }
        nullAdvImg.setVisibility(VISIBLE);
        ImageUtil.loadImage(getContext(), bean.getPic(), nullAdvImg);
        nullAdvImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toAdv(bean);
            }
        });
    }

    private void toAdv(HomeAvdBean bean) {
        Context context = getContext();
        // Only jump types "2", "8", "9", "10" and "11" lead anywhere; any other value does
        // nothing.
        switch (bean.getJumpType()) {
            case "2":
                // Type "2" needs a target; without one the tap does nothing.
                if (!TextUtils.isEmpty(bean.getJumpTo())) {
                    HttpDialogBean httpDialogBean = new HttpDialogBean();
                    httpDialogBean.setTitle(bean.getTitle());
                    httpDialogBean.setContent(bean.getContent());
                    httpDialogBean.setPic(bean.getPic());
                    httpDialogBean.setJumpTo(bean.getJumpTo());
                    httpDialogBean.setSharePic(bean.getSharePic());
                    httpDialogBean.setShareType(bean.getShareType());
                    httpDialogBean.setJumpType(bean.getJumpType());
                    // The bean is posted as a sticky event before the web screen starts, so it is
                    // still there when that screen subscribes.
                    EventBus.getDefault().postSticky(httpDialogBean);
                    context.startActivity(new Intent(context, NewWebActivity.class));
                }
                break;
            case "8":
                // Opens the main screen on tab index 1, the same target as the "mall" icon in
                // toIcon.
                context.startActivity(new Intent(context, MainActivity.class).putExtra("tab_index", 1));
                break;
            case "9":
                // Types "9" and "10" open the same list with jumpTo as the type id; only "9" adds
                // is_one.
                context.startActivity(new Intent(context, MallListActivity.class)
                        .putExtra("type_id", bean.getJumpTo()).putExtra("is_one", true));
                break;
            case "10":
                context.startActivity(new Intent(context, MallListActivity.class).putExtra("type_id", bean.getJumpTo()));
                break;
            case "11":
                // Type "11" opens the shop list with jumpTo as the type id.
                context.startActivity(new Intent(context, MallShopListActivity.class).putExtra("type_id", bean.getJumpTo()));
                break;
        }
    }

    /**
     * Hides the empty-list view.
     */
    public void setNullDataGone() {
        nullLayout.setVisibility(GONE);
    }

    /**
     * Shows the empty-list view for tab 1 (the user's help posts) or tab 2 (selected answers).
     */
    public void setNullDataVis(int tab) {
        // Tab 1 gets the first text; any other value gets the second.
        nullLayout.setVisibility(VISIBLE);
        nullText.setText(tab == 1 ? "您还没有发布过求助帖" : "暂无精选回答");
        // Applies the saved advert again, so the advert shows or hides according to the last setH5
        // call.
        setH5(h5);
    }

    /**
     * How far the list must scroll before the header's tab row leaves the screen (the pinned tab
     * row is shown from there on). 0 before the header is laid out.
     */
    public int getTop_height(HomeAvdBean h5) {
        // The tab row's top edge relative to this header. Once the list has scrolled by this many
        // pixels, the row is off screen.
        return tabRow.getTop();
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public RecyclerView getRecycle() {
        return iconRecycle;
    }

    public RelativeLayout getMallRl() {
        return mallRl;
    }

    public LinearLayout getLin() {
        return lin;
    }

    /**
     * The animated bell of the "new reply" bar; its drawable is an AnimationDrawable.
     */
    public ImageView getImage() {
        return image;
    }

    public TextView getText() {
        return typeText;
    }

    public ImageView getLayoutH5() {
        return layoutH5;
    }

    public RelativeLayout getLay_invitation_header() {
        return lay_invitation_header;
    }

    public RelativeLayout getLay_home_notice_header() {
        return lay_home_notice_header;
    }

    public RelativeLayout getmHead_top_rlay() {
        return mHead_top_rlay;
    }

    /**
     * Opens the screen of a feature icon by its code.
     */
    private void toIcon(AppIconListBean bean, int position, RecyclerView.Adapter adapter) {
        Context context = getContext();
        // Codes are matched ignoring case, so "Video" and "video" open the same screen.
        String code = bean.getCode();
        if (code.equalsIgnoreCase("article")) {
            // For article, video and circle, the new-content dot is cleared after opening.
            // setIsShow(0) plus notifyItemChanged rebinds the icon, and the bind then hides the
            // dot.
            context.startActivity(new Intent(context, RecommendFragment.class).putExtra("province", code));
            bean.setIsShow(0);
            adapter.notifyItemChanged(position);
        } else if (code.equalsIgnoreCase("video")) {
            context.startActivity(new Intent(context, VideoActivity.class).putExtra("province", code));
            bean.setIsShow(0);
            adapter.notifyItemChanged(position);
        } else if (code.equalsIgnoreCase("idle")) {
            context.startActivity(new Intent(context, IdleActivity.class).putExtra("province", code));
        } else if (code.equalsIgnoreCase("recruit")) {
            context.startActivity(new Intent(context, Recruit_Activity.class).putExtra("province", code));
        } else if (code.equalsIgnoreCase("shop")) {
            context.startActivity(new Intent(context, EquipmentTransferActivity.class).putExtra("province", code));
        } else if (code.equalsIgnoreCase("defect")) {
            // The saved flag defaults to false. Until it is set, the guide page opens instead of
            // the defect list.
            if (SharedPreferenceUtils.getBoolean("is_dehects_guide", context, false)) {
                // The defect list opens only when AppUtils.toNotLogin returns true.
                if (AppUtils.toNotLogin(context)) {
                    context.startActivity(new Intent(context, DefectsListActivity.class).putExtra("province", code));
                }
            } else {
                context.startActivity(new Intent(context, AgreementWebActivity.class).putExtra("province", code)
                        .putExtra("title", "瑕疵留存使用引导")
                        .putExtra("web_url", "http://www.vendor.example/web/order/record/guide.html").putExtra("isSpl", 1));
            }
        } else if (code.equalsIgnoreCase("receipt")) {
            // The fragment handles this icon through onElectronic; nothing happens until init has
            // set a listener.
            if (lisener != null) {
                lisener.onElectronic();
            }
        } else if (code.equalsIgnoreCase("circle")) {
            context.startActivity(new Intent(context, WashFriendsCircleActivity.class).putExtra("province", code));
            bean.setIsShow(0);
            adapter.notifyItemChanged(position);
        } else if (code.equalsIgnoreCase("mall")) {
            context.startActivity(new Intent(context, MainActivity.class).putExtra("tab_index", 1));
        } else if (code.equalsIgnoreCase("helper")) {
            context.startActivity(new Intent(context, HelpPostListActivity.class));
        } else if (code.equalsIgnoreCase("material")) {
            // Same pattern as the defect icon: the guide page opens until the flag is set, but the
            // material list needs no login check.
            if (SharedPreferenceUtils.getBoolean("is_material_guide", context, false)) {
                context.startActivity(new Intent(context, MaterialListActivity.class).putExtra("province", code));
            } else {
                context.startActivity(new Intent(context, AgreementWebActivity.class).putExtra("province", code)
                        .putExtra("title", "营销素材使用引导")
                        .putExtra("web_url", "http://www.vendor.example/web/order/material/guide.html").putExtra("isSpl", 1));
            }
        } else if (code.equalsIgnoreCase("kefu")) {
            // The chat intent builder takes an Activity, so this branch casts the header's context
            // to one, and opens only when AppUtils.toNotLogin returns true.
            if (AppUtils.toNotLogin(context)) {
                context.startActivity(new MQIntentBuilder((Activity) context).build());
            }
        } else {
            // Any code not listed above only gets a short toast.
            Toast.makeText(context, "请更新至最新版本即可进入", Toast.LENGTH_SHORT).show();
        }
    }

    private class IconAdapter extends RecyclerView.Adapter<IconHolder> {
        private final List<AppIconListBean> list;

        IconAdapter(List<AppIconListBean> list) {
            this.list = list;
        }

        @Override
        public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new IconHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_icon, parent, false));
        }

        @Override
        public void onBindViewHolder(final IconHolder holder, int position) {
            // Binding reads the bean fresh each time, so a bean changed by toIcon shows its new
            // state after notifyItemChanged.
            final AppIconListBean bean = list.get(position);
            ImageUtil.loadImage(getContext(), bean.getIcon(), holder.img);
            holder.name.setText(bean.getName());
            // The dot shows only when isShow is exactly 1; any other value hides it.
            holder.dot.setVisibility(bean.getIsShow() == 1 ? VISIBLE : GONE);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when tapped, not when bound, so it stays right if items
                    // have moved since binding.
                    toIcon(bean, holder.getAdapterPosition(), IconAdapter.this);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return list == null ? 0 : list.size();
        }
    }

    /**
     * The row's views are found once when the row is inflated, not on every bind.
     */
    private static class IconHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        View dot;

        IconHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.item_home_icon_img);
            name = (TextView) itemView.findViewById(R.id.item_home_icon_name);
            dot = itemView.findViewById(R.id.item_home_icon_dot);
        }
    }

    private class MallTypeAdapter extends RecyclerView.Adapter<MallTypeHolder> {
        private final List<AppTypeList> list;

        MallTypeAdapter(List<AppTypeList> list) {
            this.list = list;
        }

        @Override
        public MallTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MallTypeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_mall_type, parent, false));
        }

        @Override
        public void onBindViewHolder(MallTypeHolder holder, int position) {
            final AppTypeList type = list.get(position);
            ImageUtil.loadImage(getContext(), type.getIconUrl(), holder.img);
            holder.name.setText(type.getName());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The category's type id is passed under "type_index".
                    getContext().startActivity(new Intent(getContext(), MallClassifyListActivity.class)
                            .putExtra("type_index", type.getTypeId()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    private static class MallTypeHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        MallTypeHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.item_mall_type_img);
            name = (TextView) itemView.findViewById(R.id.item_mall_type_name);
        }
    }

    /**
     * Receives the header's button taps and the receipt icon tap, which the owning screen handles.
     */
    public interface OnclikTishiLisener {
        void onRefresh();

        void onSeeting();

        void onElectronic();

        void onInvitation();

        void OnInvitationcClose();

        void onNoticeClose();

        void onPromptClose();
    }
}
