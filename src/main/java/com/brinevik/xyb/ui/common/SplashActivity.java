/*
 * Launch screen that works out first-run status, then looks up a remote record to choose between
 * opening a web address and moving on into the app. onCreate compares the stored version code and
 * first_start flag with the current app version, then calls toMain, which queries the DataBean
 * record for a fixed app id in the background. If that record's isshow is 1, its wapurl is opened
 * in an outside viewer and the activity finishes. Otherwise toJump waits one second and starts
 * GuidePageActivity on a first run or MainActivity on a later one. A separate advertising path
 * counts down over an ad image through the handler and also ends in toMain.
 */
package com.brinevik.xyb.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.StartAdvEntity;
import com.brinevik.xyb.ui.find.recruit.contract.SplashContract;
import com.brinevik.xyb.ui.find.recruit.presenter.SplashPresenter;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 启动页
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {
    private ImageView img;
    private boolean firstStart = false;
    //倒计时：what为1时显示跳过按钮，否则隐藏并请求广告
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is copied into every resend. A countdown started with what 1 updates the
            // skip label each second; any other what hides the label and requests the ad again on
            // every tick.
            if (msg.what == 1) {
                skip.setText("跳过" + (int) msg.obj);
                skip.setVisibility(View.VISIBLE);
            } else {
                skip.setVisibility(View.GONE);
                presenter.getAdvertising();
            }
            // msg.obj holds the seconds left as a boxed Integer. Example: obtainMessage(1, 5)
            // shows the label with 5, then 4, 3, 2 and 1 a second apart, and the message holding 1
            // calls toMain instead of scheduling another.
            int time = (int) msg.obj;
            if (time > 1) {
                --time;
                mHandler.sendMessageDelayed(mHandler.obtainMessage(msg.what, time), 1000);
            } else {
                toMain();
            }
        }
    };
    private TextView skip;
    private StartAdvEntity advEntity;

    private static final String TAG = "SplashActivity";

    @Override
    public void bindEvent() {
        skip.setOnClickListener(this);
    }

    @Override
    public void getSuccess(StartAdvEntity startAdv) {
        // Drops results that arrive after the activity has started closing.
        if (isFinishing()) {
            return;
        }
        advEntity = startAdv;
        if (startAdv != null) {
            // The ad is shown only when it has a picture and AppUtils.getShowDialog allows it for
            // this key and times count. Otherwise the flow moves straight on.
            if (!TextUtils.isEmpty(startAdv.getPic()) && AppUtils.getShowDialog(startAdv.getKey(),startAdv.getTimes())) {
                Log.e("测试", "getSuccess: 1    "+ AppUtils.getShowDialog(startAdv.getKey(),startAdv.getTimes()) );
                // Clears any pending tick before starting a fresh five-second countdown, so two
                // countdowns do not run at the same time.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendMessage(mHandler.obtainMessage(1, 5));
                Glide.with(getApplicationContext()).load(startAdv.getPic()).apply(new RequestOptions().placeholder(R.drawable.splash).error(R.drawable.splash)).into(img);
                // The image becomes clickable only when the ad has a jump target. onClick then
                // acts only for jump type 2.
                if (!TextUtils.isEmpty(startAdv.getJumpTo())) {
                    img.setOnClickListener(this);
                }
            } else {
                toMain();
            }
        } else {
            toMain();
        }
    }

    @Override
    public void initView() {
        img = (ImageView) findViewById(R.id.image);
        skip = (TextView) findViewById(R.id.splash_skip);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image:
                if (advEntity != null && advEntity.getJumpType() == 2) {
                    HttpDialogBean dialogBean = new HttpDialogBean();
                    dialogBean.setTitle(advEntity.getTitle());
                    dialogBean.setContent(advEntity.getContent());
                    dialogBean.setPic(advEntity.getPic());
                    dialogBean.setJumpTo(advEntity.getJumpTo());
                    dialogBean.setSharePic(advEntity.getSharePic());
                    dialogBean.setType_to(1);
                    dialogBean.setShareType(advEntity.getShareType());
                    dialogBean.setJumpType(advEntity.getJumpType() + "");
                    // Posted sticky so that a screen started later can still receive the dialog
                    // data once it registers.
                    EventBus.getDefault().postSticky(dialogBean);
                    toMain();
                }
                break;
            case R.id.splash_skip:
                toMain();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 19)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_splash);
        createPresenter(new SplashPresenter(this));
        // Both sides build a version_flag string. A later start matches only when the stored
        // version equals the current one and the stored flag is false, e.g. 12_false against
        // 12_false. Any other stored combination counts as a first start.
        if ((SharedPreferenceUtils.getString("version_code", this) + "_" + SharedPreferenceUtils.getBoolean("first_start", this, true)).equals(
                AppUtils.getAppVersion(this) + "_" + false)) {
            firstStart = false;
        } else {
            firstStart = true;
            XYBApplication.getInstance().setFirstStart(true);
        }

        // The remote lookup starts before user info is requested, and user info is requested only
        // on later starts.
        toMain();

        if (!firstStart) {//判断是否是第一次启动
            presenter.getUserInfo();
        }
    }

    private void judge(final String  appId) {
        Log.e(TAG, "appid=="+appId);
        AVQuery<AVObject> avQuery = new AVQuery<>("DataBean");
        avQuery.whereEqualTo("appid",appId);
        // Both the error path and a null result lead to toJump, so a failed lookup falls back to
        // the normal launch flow.
        avQuery.getFirstInBackground(new GetCallback<AVObject>() {

            @Override
            public void done(AVObject avObject, AVException e) {
                if(e == null){
                    dealResult(avObject);
                }else{
                    toJump();
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    private void dealResult(AVObject avObject) {
        if(avObject == null){
            toJump();
        }else{
            String isShow = avObject.getString("isshow");
            Log.e(TAG, "isShow=="+isShow);
            // Only the exact string 1 opens the web address; any other value continues into the
            // app.
            if(isShow.equals("1")){
                String url = avObject.getString("wapurl");
                Log.e(TAG, "url=="+url);
                startOutside(url);
                this.finish();
            }else{
                toJump();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    private void startOutside(String url) {
        // With no address nothing is started, and dealResult still finishes the activity
        // afterwards.
        if(url == null || url.isEmpty()){
            return;
        }else{
            if(url != null){
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                // ACTION_VIEW with the parsed URI lets the system choose the app that handles the
                // address.
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
            Log.e(TAG, "url=="+url);
            this.finish();
        }
    }

    private void toJump() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The one-second wait runs on a worker thread. The next activity is started
                    // and this one finished in the finally block, so that happens even if the
                    // sleep is interrupted.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    if (firstStart) {
                        startActivity(new Intent(SplashActivity.this, GuidePageActivity.class));
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    }
                    finish();
                }
            }
        }).start();
    }
    private void toMain() {
        // Every exit from this screen (skip, ad click, countdown end and ad fallbacks) goes
        // through this lookup before reaching toJump or the outside address.
        judge("洗衣宝");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown messages so that no tick calls toMain after the activity is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onFail(String msg) {
    }
}
