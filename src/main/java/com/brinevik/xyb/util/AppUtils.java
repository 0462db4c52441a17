package com.brinevik.xyb.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinevik.xyb.entity.HelpStationDataTypeEntity;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.VideoPlayerActivity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.view.popmenu.MenuItem;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;


import org.greenrobot.eventbus.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Small helpers shared by the screens: sizes, dates, checks, and the common jumps (login, web
 * pages, the main tabs, banners, chats).
 */
public class AppUtils {
    private static final String TAG = "AppUtils";
    /** Preferences file of the counts kept by getShowDialog and the red-packet date. */
    private static final String PREFS_SHOWN = "shown_count";
    private static final String KEY_RED_MONEY_DATE = "red_money_date";
    /** A mainland mobile number standing alone (not part of a longer run of digits). */
    private static final Pattern MOBILE_IN_TEXT = Pattern.compile("(?<!\\d)1[3-9]\\d{9}(?!\\d)");
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    // ---------------------------------------------------------------- sizes

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayInfo(Context context) {
        return getDisplayMetrics(context);
    }

    /** Height of the status bar in pixels. */
    public static int getTitleHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dip2px(context, 25);
    }

    /**
     * Width of one photo in a post's three-column photo grid, for a list as wide as screenWidth
     * (10dp padding each side, 5dp between photos).
     */
    public static int getPhotoWidth(Context context, int screenWidth) {
        return (screenWidth - dip2px(context, 10) * 2 - dip2px(context, 5) * 2) / 3;
    }

    // ---------------------------------------------------------------- picture addresses

    /** Address of the picture scaled and cropped to width x width by the picture store. */
    public static String getThumbnailUrl(String url, int width) {
        return getThumbnailUrl(url, width, width);
    }

    /** Address of the picture scaled and cropped to width x height by the picture store. */
    public static String getThumbnailUrl(String url, int width, int height) {
        if (!isWebAddress(url)) {
            return url;
        }
        return url + "?x-oss-process=image/resize,m_fill,w_" + width + ",h_" + height;
    }

    /** Address of the picture scaled to width, keeping its proportions. */
    public static String getThumbnailUrlOnlyWidth(String url, int width) {
        if (!isWebAddress(url)) {
            return url;
        }
        return url + "?x-oss-process=image/resize,w_" + width;
    }

    private static boolean isWebAddress(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))
                && !url.contains("?");
    }

    // ---------------------------------------------------------------- text and numbers

    /** Whether the text holds a mobile phone number. */
    public static boolean checkMobile(String text) {
        return !TextUtils.isEmpty(text) && MOBILE_IN_TEXT.matcher(text).find();
    }

    /** Whether the text is a mobile phone number (11 digits starting with 1). */
    public static boolean phoneIsSuccess(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone.trim()).matches();
    }

    /** The amount with two decimals ("12.5" gives "12.50"); the text itself if not a number. */
    public static String dealMoney(String money) {
        try {
            return new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return money;
        }
    }

    public static String formatTime(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Compares two versions part by part, numerically where both parts are numbers
     * ("1.2.10" is newer than "1.2.9"). 1 when server is newer, -1 when older, 0 when equal or
     * when either is missing.
     */
    public static int compareVersion(String server, String local) {
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(local)) {
            return 0;
        }
        String[] s = server.trim().split("\\.");
        String[] l = local.trim().split("\\.");
        for (int i = 0; i < Math.max(s.length, l.length); i++) {
            String a = i < s.length ? s[i] : "0";
            String b = i < l.length ? l[i] : "0";
            int result;
            try {
                result = Long.compare(Long.parseLong(a), Long.parseLong(b));
            } catch (NumberFormatException e) {
                result = a.compareTo(b);
            }
            if (result != 0) {
                return result > 0 ? 1 : -1;
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- files

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isVideoFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        int query = lower.indexOf('?');
        if (query >= 0) {
            lower = lower.substring(0, query);
        }
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mov")
                || lower.endsWith(".avi") || lower.endsWith(".mkv") || lower.endsWith(".flv")
                || lower.endsWith(".wmv") || lower.endsWith(".m4v");
    }

    /** The file name of a video path or address, without folder and extension. */
    public static String getVideoName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static byte[] getBytesByBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- app and system

    /** The app's versionName, e.g. "2.3.1". */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getCurProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /** Whether the user lets the app show notifications. */
    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(XYBApplication.getInstance()).areNotificationsEnabled();
    }

    /** Opens the system page of this app, where notifications can be switched on. */
    public static void toSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the dialler with the number filled in. */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean setTextToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    // ---------------------------------------------------------------- how often things show

    /**
     * Whether the popup or advert known by key may show now, counting this showing: at most times
     * showings per key over the app's life (times 0 or less: no cap). An empty key always shows.
     */
    public static boolean getShowDialog(String key, int times) {
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        SharedPreferences prefs = XYBApplication.getInstance().getSharedPreferences(PREFS_SHOWN, Context.MODE_PRIVATE);
        int shown = prefs.getInt(key, 0);
        if (times > 0 && shown >= times) {
            return false;
        }
        prefs.edit().putInt(key, shown + 1).apply();
        return true;
    }

    /**
     * Whether the daily red packet may show: not yet shown on date (the server's day, or today
     * when the server sends none).
     */
    public static boolean isShowRedMoney(Activity activity, String date) {
        String day = TextUtils.isEmpty(date) ? formatTime("yyyy-MM-dd", System.currentTimeMillis()) : date;
        String shown = activity.getSharedPreferences(PREFS_SHOWN, Context.MODE_PRIVATE).getString(KEY_RED_MONEY_DATE, "");
        return shown.isEmpty() || !day.startsWith(shown);
    }

    /** Records that the red packet showed today. */
    public static void putRedMoneyDate(Activity activity) {
        activity.getSharedPreferences(PREFS_SHOWN, Context.MODE_PRIVATE).edit()
                .putString(KEY_RED_MONEY_DATE, formatTime("yyyy-MM-dd", System.currentTimeMillis())).apply();
    }

    // ---------------------------------------------------------------- views

    /**
     * A white drop-down list of the tags under anchor. Picking one posts a
     * HelpStationDataTypeEntity with its id and text, which the help station list filters by.
     */
    public static void onClickPopWhite(TextView anchor, final List<MenuItem> items, Context context) {
        if (items == null || items.isEmpty()) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (MenuItem item : items) {
            names.add(item.getText());
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        final PopupWindow popup = new PopupWindow(listView, dip2px(context, 140), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HelpStationDataTypeEntity entity = new HelpStationDataTypeEntity();
                entity.setTagId(items.get(position).getId());
                entity.setText(items.get(position).getText());
                popup.dismiss();
                EventBus.getDefault().post(entity);
            }
        });
        popup.showAsDropDown(anchor);
    }

    /** Makes each tab of the TabLayout as wide as its title, 10dp apart, so the indicator fits the text. */
    public static void reflex(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Field stripField = TabLayout.class.getDeclaredField("slidingTabIndicator");
                    stripField.setAccessible(true);
                    LinearLayout strip = (LinearLayout) stripField.get(tabLayout);
                    int margin = dip2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < strip.getChildCount(); i++) {
                        View tabView = strip.getChildAt(i);
                        Field textField = tabView.getClass().getDeclaredField("textView");
                        textField.setAccessible(true);
                        TextView textView = (TextView) textField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        int width = textView.getWidth();
                        if (width == 0) {
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    Log.e(TAG, "reflex: " + e.getMessage());
                }
            }
        });
    }

    /** A one-second wobble (grow, shake, settle); the caller sets repeats and starts it. */
    public static ObjectAnimator tada(View view) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.1f, .9f), Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f), Keyframe.ofFloat(.4f, 1.1f), Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f), Keyframe.ofFloat(.7f, 1.1f), Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.1f, .9f), Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f), Keyframe.ofFloat(.4f, 1.1f), Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f), Keyframe.ofFloat(.7f, 1.1f), Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(.1f, -3f), Keyframe.ofFloat(.2f, -3f),
                Keyframe.ofFloat(.3f, 3f), Keyframe.ofFloat(.4f, -3f), Keyframe.ofFloat(.5f, 3f),
                Keyframe.ofFloat(.6f, -3f), Keyframe.ofFloat(.7f, 3f), Keyframe.ofFloat(.8f, -3f),
                Keyframe.ofFloat(.9f, 3f), Keyframe.ofFloat(1f, 0f));
        return ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotation).setDuration(1000);
    }

    // ---------------------------------------------------------------- jumps

    /** Screens of parts that AppUtils must not depend on, started by name. */
    private static final String LOGIN_ACTIVITY = "com.brinevik.xyb.ui.login.LoginActivity";
    private static final String WEB_VIEW_ACTIVITY = "com.brinevik.xyb.ui.common.WebViewActivity";
    private static final String NEW_WEB_ACTIVITY = "com.brinevik.xyb.web.NewWebActivity";
    private static final String MALL_LIST_ACTIVITY = "com.brinevik.xyb.ui.mall.MallListActivity";
    private static final String MALL_SHOP_LIST_ACTIVITY = "com.brinevik.xyb.ui.mall.MallShopListActivity";

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** True when a user is logged in; otherwise opens the login screen and returns false. */
    public static boolean toNotLogin(Context context) {
        if (!TextUtils.isEmpty(XYBApplication.getInstance().getSessionKey())) {
            return true;
        }
        start(context, new Intent().setClassName(context, LOGIN_ACTIVITY));
        return false;
    }

    public static void toMainActivity(Activity activity, int tab) {
        activity.startActivity(new Intent(activity, MainActivity.class).putExtra("tab_index", tab));
    }

    public static void toWebViewActivity(Context context, String title, String url) {
        start(context, new Intent().setClassName(context, WEB_VIEW_ACTIVITY).putExtra("title", title).putExtra("url", url));
    }

    public static void playVideo(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        start(context, new Intent(context, VideoPlayerActivity.class).putExtra(VideoPlayerActivity.KEY_URL, url));
    }

    /**
     * Follows a banner, popup or advert by its jumpType, as the help-station list does: "2" and
     * "16" open its page (NewWebActivity takes the bean as a sticky event), "8" the mall tab, "9"
     * and "10" a goods category (9 as a top category), "11" a brand's goods.
     */
    public static void toAdv(Context context, HttpDialogBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getJumpType())) {
            return;
        }
        switch (bean.getJumpType()) {
            case "2":
            case "16":
                if (!TextUtils.isEmpty(bean.getJumpTo()) || !TextUtils.isEmpty(bean.getPopupUrl())) {
                    EventBus.getDefault().postSticky(bean);
                    start(context, new Intent().setClassName(context, NEW_WEB_ACTIVITY));
                }
                break;
            case "8":
                start(context, new Intent(context, MainActivity.class).putExtra("tab_index", 1));
                break;
            case "9":
                start(context, new Intent().setClassName(context, MALL_LIST_ACTIVITY)
                        .putExtra("type_id", bean.getJumpTo()).putExtra("is_one", true));
                break;
            case "10":
                start(context, new Intent().setClassName(context, MALL_LIST_ACTIVITY).putExtra("type_id", bean.getJumpTo()));
                break;
            case "11":
                start(context, new Intent().setClassName(context, MALL_SHOP_LIST_ACTIVITY).putExtra("type_id", bean.getJumpTo()));
                break;
            default:
                break;
        }
    }

    /** Shows the IM unread count on the badge ("99+" above 99); hides it when there is none. */
    public static void getCurrentCount(Context context, final TextView badge) {
        if (badge == null) {
            return;
        }
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                if (count != null && count > 0) {
                    badge.setText(count > 99 ? "99+" : String.valueOf(count));
                    badge.setVisibility(View.VISIBLE);
                } else {
                    badge.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                badge.setVisibility(View.GONE);
            }
        });
    }

    /** Opens an IM chat with the user; with needLogin, only for a logged-in user. */
    public static void toRongIM(long userId, String name, Context context, boolean needLogin) {
        if (needLogin && !toNotLogin(context)) {
            return;
        }
        RongIM.getInstance().startPrivateChat(context, String.valueOf(userId), name);
    }

    /** Opens the IM customer-service conversation csId under the given title. */
    public static void toRongCustomerIM(Context context, String title, String csId) {
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, csId, title);
    }
}
