package com.brinevik.xyb.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay's entry activity (the class the WeChat open SDK hands a payment's answer to): the
 * answer is posted as it is, for the BaseResp subscriber of the screen that asked to pay; it
 * closes at once, as WXEntryActivity does.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(resp);
    }
}
