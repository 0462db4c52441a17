/*
 * Full-screen menu of five posting options in a four-column grid, headed by today's day, weekday
 * and month/year. getData pairs each label in home_text with the icon at the same index in
 * home_img. The grid's click listener maps the tapped adapter position to the matching posting
 * screen. Each option is gated by AppUtils.toNotLogin and closes this menu after starting the next
 * screen, and lay_delete closes it without a choice.
 */
package com.brinevik.xyb.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.open.utils.Global;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.HomeMdel;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.recruit.PostRecruitActivity;
import com.brinevik.xyb.ui.find.recruit.SendEquipmentTransferActivity;
import com.brinevik.xyb.ui.find.recruit.SendIdleActivity;
import com.brinevik.xyb.ui.group.adapter.HomeRecyclerAdapter;
import com.brinevik.xyb.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PostMoreActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private HomeRecyclerAdapter myAdapter;
    /**
     * home_text and home_img are read by the same index, so both arrays must keep the same length
     * and order; the click handler's positions 0 to 4 follow this order too.
     */
    private String[] home_text = new String[]{"发求助", "发洗友圈", "发招聘", "发闲置", "发转让"};
    private int[] home_img = new int[]{R.drawable.sendforhelp_post, R.drawable.washhairfriendscircle_post,
            R.drawable.sendtherecruitment_post, R.drawable.sendspare_post, R.drawable.sendtransfer_post};
    private LinearLayout lay_delete;
    private TextView mDay, mWeek, mYeay;

    private List<HomeMdel> getData() {
        List<HomeMdel> model = new ArrayList<>();
        for (int i = 0; i < home_text.length; i++) {
            HomeMdel homeM = new HomeMdel();
            homeM.setImg(home_img[i]);
            // The id is the list index, the same value the click listener compares against.
            homeM.setId(i);
            homeM.setShow(false);
            homeM.setText(home_text[i]);
            model.add(homeM);
        }
        return model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_more_layout);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // recyclerView is assigned in initView, which must have run before this line.
        recyclerView.setLayoutManager(gridLayoutManager);
        myAdapter = new HomeRecyclerAdapter(getData(), Global.getContext(),onItemClickListener);
        recyclerView.setAdapter(myAdapter);
    }

    @Override
    public void initView() {
        mDay = findViewById(R.id.txt_day);
        mWeek = findViewById(R.id.txt_week);
        mYeay = findViewById(R.id.txt_year);
        recyclerView = findViewById(R.id.recycview);
        lay_delete = findViewById(R.id.lay_delete);
        setTime();
    }

    @Override
    public void bindEvent() {
        lay_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lay_delete) {
            finish();

        }
    }

    private void setTime() {
        // The date is formatted as yyyy-MM-dd and split on '-', which puts year, month and day at
        // indices 0, 1 and 2.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String date = formatter.format(new Date(System.currentTimeMillis()));

        // With Locale.CHINA the full weekday name is produced in Chinese, such as 星期一.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.CHINA); // the day of the week spelled out completely
        String week = simpleDateformat.format(new Date(System.currentTimeMillis()));
        String[] data = date.split("-");
        mDay.setText(data[2]);
        mWeek.setText(week + "");
        // The day number goes to mDay, and month and year go to mYeay as MM/yyyy.
        mYeay.setText(data[1] + "/" + data[0]);
    }
    HomeRecyclerAdapter.OnItemClickListener onItemClickListener=new HomeRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view) {
            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view not bound
            // to an item; no branch below matches it, so that tap is ignored.
            final int position = recyclerView.getChildAdapterPosition(view);
            // When AppUtils.toNotLogin returns false, no screen is opened and the menu stays open.
            if (AppUtils.toNotLogin(PostMoreActivity.this)) {
                if (position == 0) {
                    //发求助
                    startActivity(new Intent(PostMoreActivity.this, HelpPostingActivity.class));
                    finish();
                } else if (position == 1) {
                    //点击发洗友圈
                    startActivityForResult(new Intent(PostMoreActivity.this, SendCilclePostingActivity.class),101);
                    finish();
                } else if (position == 2) {
                    //点击招聘
                    startActivity(new Intent(PostMoreActivity.this, PostRecruitActivity.class));
                    finish();
                } else if (position == 3) {
                    //发闲置
                    startActivity(new Intent(PostMoreActivity.this, SendIdleActivity.class));
                    finish();
                } else if (position == 4) {
                    //发转让
                    startActivity(new Intent(PostMoreActivity.this, SendEquipmentTransferActivity.class));
                    finish();
                }
            }
        }
    };
}
