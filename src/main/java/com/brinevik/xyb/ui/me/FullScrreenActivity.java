/*
 * Shows a full-screen image whose drawable resource id arrives in the FULL_DRAWABLE extra. Tapping
 * the image records a per-image boolean preference and closes the screen. For an id that none of
 * the cases match, the tap only closes the screen.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.util.SharedPreferenceUtils;

public class FullScrreenActivity extends BaseActivity {

    public static final String FULL_DRAWABLE = "drawable";

    private ImageView backgroup;
    private int intExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes are made before setContentView; requestWindowFeature has to be
        // called before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐去标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐去状态栏
        setContentView(R.layout.fragment_full_screen);
    }

    @Override
    public void bindEvent() {
        backgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // intExtra holds a drawable resource id, so each case stores a flag for the
                // matching prompt image.
                switch (intExtra){
                    case R.drawable.seekhelp:
                        SharedPreferenceUtils.putBoolean("show_sendhelp_prompt",true,FullScrreenActivity.this);
                        break;
                    case R.drawable.guide:
                        SharedPreferenceUtils.putBoolean("show_show_prompt",true,FullScrreenActivity.this);
                        break;
                    case R.drawable.detailsofthepost:
                        SharedPreferenceUtils.putBoolean("show_te_prompt1",true,FullScrreenActivity.this);
                        break;
                }
                finish();
            }
        });

    }

    @Override
    public void initView() {
        backgroup = (ImageView) findViewById(R.id.dialog_img);
        // A missing extra yields 0, which leaves the view's background unchanged.
        intExtra = getIntent().getIntExtra(FULL_DRAWABLE, 0);
        if(intExtra != 0){
            backgroup.setBackgroundResource(intExtra);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
