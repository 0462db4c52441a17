/*
 * Sends share requests to WeChat and QQ through their SDKs from one lazily created instance, which
 * holds the WeChat API handle, the QQ handle and the context it was first built with. For WeChat,
 * the three-argument shareToWeiXin first finds a thumbnail bitmap: the entity's own bitmap, a
 * drawable resource, or a Glide download. It then passes that bitmap to the four-argument
 * overload, which sends a video, image or webpage message. Mini-program shares take the same route
 * into shareSmallProgram. After each send, the QQ path resets a QQ type on the application object
 * and the WeChat message paths store the caller's wxType there.
 */
package com.brinevik.xyb.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ShareEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;

import java.util.concurrent.ExecutionException;

public class SNSShareUtil {
    /**
     * Set by the first getInstance call and returned unchanged afterwards, whatever context later
     * callers pass.
     */
    private static SNSShareUtil mInstance;
    /**
     * The context from first creation, used only to decode the fallback drawables when no image
     * URL is given.
     */
    private Context mContext;
    private IWXAPI api;
    private Tencent tencent;

    private SNSShareUtil(Context context) {
        mContext = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        // Registers the same app id the handle was created with, in the constructor, so it is done
        // once before any sendReq on this handle.
        api.registerApp("YOUR_WX_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }
    /**
     * 构建分享时的事务id
     */
    private static String buildTransaction(String type) {
        // The current time in milliseconds makes each tag distinct per call; for example, type
        // "webpage" at 12345 ms gives "webpage12345", and a null type gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * Creation is not synchronized, and only the context of the very first call is kept.
     */
    public static SNSShareUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SNSShareUtil(context);
        }
        return mInstance;
    }
    private void onPictureShare(){
        final Bundle bundle = new Bundle();
    }

    /**
     * Wraps the entity's mini-program path and fallback web URL in a WeChat message and sends it
     * at once; thumb must already be a bitmap because it is turned into bytes for thumbData here.
     */
    public void shareSmallProgram(ShareEntity shareEntity, Bitmap thumb){
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = shareEntity.getUrl(); // 兼容低版本的网页链接
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";  // 小程序原始id
        miniProgram.path =shareEntity.getSmallProgramUrl() ;            //小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = shareEntity.getTitle();                    // 小程序消息title
        msg.description = shareEntity.getContent();               // 小程序消息desc
        msg.thumbData = AppUtils.getBytesByBitmap(thumb);                      // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        // The scene is fixed to a chat session, so this path has no timeline option, unlike
        // shareToWeiXin.
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
        req.message = msg;
        api.sendReq(req);
    }
    /**
     * 分享到QQ
     *
     * @param activity
     * @param shareEntity
     * @param isShareFriend 是否是分享到qqzone
     */
    public void shareToQQ(Activity activity, ShareEntity shareEntity, boolean isShareFriend) {
        Bundle params = new Bundle();
        // An empty local image path selects the default text-and-link share; a non-empty one
        // selects a pure image share from that local file.
        if (TextUtils.isEmpty(shareEntity.getLocation_imageUrl())) {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, shareEntity.getTitle());
            // The remote image is only added when present, so a share without one still goes out
            // with title, link and summary.
            if (!TextUtils.isEmpty(shareEntity.getImageUrl())) {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareEntity.getImageUrl());
            }
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareEntity.getUrl());
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareEntity.getContent());
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "洗衣宝");
            // When isShareFriend is true, the QZone auto-open flag is set, so QQ opens the QZone
            // dialog; false leaves a plain QQ share.
            if (isShareFriend) {
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
            }
        } else {
            //分享本地图片到qq好友
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            // In the image branch, title, link, summary and isShareFriend are all ignored.
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareEntity.getLocation_imageUrl());
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "洗衣宝");
        }

        // Each callback casts activity to BaseActivity, so callers must pass a BaseActivity or the
        // cast throws when QQ reports back.
        tencent.shareToQQ(activity, params,
                new IUiListener() {

                    @Override
                    public void onCancel() {
                        ((BaseActivity)activity).showToast("取消分享");
                    }

                    @Override
                    public void onComplete(Object arg0) {
                        ((BaseActivity)activity).showToast("分享成功");
                    }

                    @Override
                    public void onError(UiError arg0) {
                        ((BaseActivity)activity).showToast("分享失败");
                    }
                });

        // Runs straight after the share call returns, before any listener callback fires.
        XYBApplication.getInstance().setQqType(0);
    }
    /**
     * 分享到微信
     */
    public void shareToWeiXin(final ShareEntity shareEntity, final int type, final int wxType) {
        // Thumbnail priority: the entity's bitmap, then a drawable when there is no image URL,
        // then an asynchronous download of the URL.
        if (shareEntity.getBitmap() != null) {
            shareToWeiXin(shareEntity, shareEntity.getBitmap(),type,wxType);
        } else {
            if (TextUtils.isEmpty(shareEntity.getImageUrl())) {
                Bitmap bitmap;
                // An image id of 0 means none was set, so the app logo is used.
                if(shareEntity.getImg_default() ==0){
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo);
                }else{
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(),shareEntity.getImg_default());
                }
                shareToWeiXin(shareEntity, bitmap,type,wxType);
            }else{
                // Glide loads asynchronously and the share happens only in onResourceReady; if the
                // load fails, that callback never runs and nothing is sent.
                Glide.with(XYBApplication.getInstance()).asBitmap().load(shareEntity.getImageUrl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Both sides are forced to 200 px, so a 400x300 image becomes 200x200 and
                        // its aspect ratio is not kept.
                        Bitmap bitmap = Bitmap.createScaledBitmap(resource, 200, 200, true);
                        shareToWeiXin(shareEntity, bitmap,type, wxType);
                    }

                });
            }
        }
    }

    /**
     * Same thumbnail choice as shareToWeiXin, but it skips the entity bitmap check and uses a
     * different default drawable.
     */
    public void shareToWinXinSmallProgram(final ShareEntity shareEntity) {
        if (TextUtils.isEmpty(shareEntity.getImageUrl())) {
            Bitmap bitmap;
            if(shareEntity.getImg_default() ==0){
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_k);
            }else{
                bitmap = BitmapFactory.decodeResource(mContext.getResources(),shareEntity.getImg_default());
            }
            shareSmallProgram(shareEntity, bitmap);
        } else {
            // The Glide get() below blocks until the image arrives, so it runs on a new thread
            // rather than the caller's.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bmp = null;
                    try {
                        // Center-cropped to 200x200, so a 400x300 image is cut to a square before
                        // scaling, unlike the stretch in shareToWeiXin.
                        bmp = Glide.with(XYBApplication.getInstance()).asBitmap().load(AppUtils.getThumbnailUrl(shareEntity.getImageUrl(), 200)).apply(new RequestOptions().centerCrop()).into(200, 200).get();
                        // Runs on the worker thread; on interruption or load failure, only the
                        // stack trace is printed and no share is sent.
                        shareSmallProgram(shareEntity, bmp);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * type 0 sends to a chat session and any other value, for example 1, to the timeline. A video
     * entity wins over a bitmap, and a bitmap wins over the webpage fallback.
     */
    public void shareToWeiXin(ShareEntity shareEntity, Bitmap thumb, int type, int wxType) {
        if (shareEntity.isVideo()) {
            //初始化一个WXVideoObject，填写url
            WXVideoObject video = new WXVideoObject();
            video.videoUrl = shareEntity.getUrl();
            //视频文件网络地址

            //构造 WXMediaMessage 对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = video;
            msg.title = shareEntity.getTitle();
            msg.description = shareEntity.getContent();
            // thumb is used only by the video and webpage branches.
            msg.setThumbImage(thumb);

            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The branches here tag transactions with the bare time, without the type prefix that
            // buildTransaction adds.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);

            // Each of the three branches stores wxType only after sendReq has been called.
            XYBApplication.getInstance().setWxType(wxType);
        } else if (shareEntity.getBitmap() != null) {
            //初始化 WXImageObject 和 WXMediaMessage 对象
            WXImageObject imgObj = new WXImageObject(shareEntity.getBitmap());
            // The image object is built from the entity's full bitmap; this message has no title,
            // description or thumbnail.
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);

            XYBApplication.getInstance().setWxType(wxType);
        } else {
            //初始化一个WXWebpageObject，填写url
            WXWebpageObject webpage = new WXWebpageObject();
            // Fallback when the entity is neither a video nor carries a bitmap.
            webpage.webpageUrl = shareEntity.getUrl();
            //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = webpage;
            msg.title = shareEntity.getTitle();
            msg.description = shareEntity.getContent();
            msg.setThumbImage(thumb);

            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);

            XYBApplication.getInstance().setWxType(wxType);
        }
    }

}
