/*
 * Tests the first-login profile screen, the profile editor, its level-by-level region picker and
 * the one-time birthday rule. It keeps its own setup: one server for the whole class, a list of
 * the activity controllers each test opens, torn down after it, and an EventBus subscription that
 * collects login events between setUp and tearDown. Each test logs a distinct phone number in on
 * the server and the app, shapes that user's server fields and drives a screen. It then checks the
 * server's user, the app's stored values, toasts and the next started intent. MediaStoreProvider
 * lets the camera path of the avatar picker run under Robolectric.
 */
package com.brinevik.xyb.ui.me;

import static com.brinevik.xyb.ui.me.MeScreens.findByText;
import static com.brinevik.xyb.ui.me.MeScreens.idle;
import static com.brinevik.xyb.ui.me.MeScreens.text;
import static com.brinevik.xyb.ui.me.MeTestBase.pickFromActionSheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.LoginSuccessEntity;
import com.brinevik.xyb.entity.SkillTagEntity;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.util.utils.HttpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    /**
     * Shared by every test in the class; each test logs in its own phone number, so their users
     * don't meet on the server.
     */
    private static ApiServer server;
    private XYBApplication app;
    /**
     * Every controller that open builds is kept, so tearDown can take it through pause, stop and
     * destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Each test instance starts with an empty list, so a test sees only the login events it
     * caused.
     */
    private final List<LoginSuccessEntity> loginEvents = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginSuccessEntity event) {
        loginEvents.add(event);
    }

    /**
     * The system's media store as far as handing a file to the camera needs it (Robolectric has
     * none): Android turns the file:// output address of an older app into a content address by
     * scanning the file here.
     */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            // The remaining operations answer nothing: no rows, no type, no inserted address and
            // nothing changed.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerRule.start();
    }

    @Before
    public void setUp() throws Exception {
        ServerRule.awaitToken();
        app = XYBApplication.getInstance();
        // Mounted external storage lets the avatar screen create its photo file under the storage
        // directory read in the first test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered per test and unregistered in tearDown, so events after a test don't reach its
        // instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> controller : opened) {
            // Each screen goes through the rest of its lifecycle, the reverse of what setup ran.
            controller.pause().stop().destroy();
        }
    }

    /** A user known to the server, logged in on the app. */
    private ServerState.User login(String mobile) {
        // Logs the phone in on the server, then logs the app in as that user and hands back the
        // server's record, whose fields the tests set and read.
        return ServerRule.logIn(server.state.login(mobile));
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup runs the activity through create, start and resume, so its views and first
        // requests are live on return.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static Intent awaitStarted(Activity activity) throws Exception {
        // Waits because the next screen is started only after a server answer; peek leaves the
        // intent in place, and getNext then takes it.
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertGoesToMeTab(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The Me tab is the one at index 4; a missing extra gives -1 and fails the check.
        assertEquals(4, intent.getIntExtra("tab_index", -1));
    }

    @Test
    public void firstLoginProfileUploadsTheAvatarSavesTheNameAndOpensTheMeTab() throws Exception {
        ServerState.User user = login("13800138001");
        // With the permission granted, the camera choice starts the capture rather than asking
        // first.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Registers the provider under the media store authority so the app's file address can be
        // turned into a content address.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        // the upload keys the screen asks for as it opens, not the ones an earlier screen got
        ReflectionHelpers.setStaticField(HttpUtil.class, "ossInfoEntity", null);
        NewUserInfoActivity activity = open(NewUserInfoActivity.class, new Intent(app, NewUserInfoActivity.class));
        // The upload keys come from the screen's own request, made as it opens.
        ServerRule.await(() -> HttpUtil.getOssInfo() != null);

        activity.findViewById(R.id.userinfo_avatar).performClick();
        // The first action-sheet option is the camera.
        pickFromActionSheet(0);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Takes the first file in the directory the app prepared for the photo and writes known
        // bytes into it, as a camera would.
        File photo = new File(Environment.getExternalStorageDirectory(), "xyb/temp").listFiles()[0];
        Files.write(photo.toPath(), "avatar bytes".getBytes(StandardCharsets.UTF_8));
        // A camera writing to a given output returns no data, so the result carries only
        // RESULT_OK.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        ((EditText) activity.findViewById(R.id.userinfo_name)).setText(" 王师傅 ");
        // The name is sent trimmed: " 王师傅 " is stored as 王师傅.
        activity.findViewById(R.id.userinfo_submit).performClick();

        assertGoesToMeTab(awaitStarted(activity));
        assertEquals("王师傅", user.nickName);
        assertFalse(user.needEditProfile);
        assertTrue(user.avatar.endsWith(".jpg"));
        // Downloads the stored avatar to show that the photo's own bytes were uploaded.
        okhttp3.Response stored = new okhttp3.OkHttpClient().newCall(
                new okhttp3.Request.Builder().url(user.avatar).build()).execute();
        assertEquals("avatar bytes", stored.body().string());
        // The app keeps the new name and avatar locally as well as on the server.
        assertEquals("王师傅", app.getUserName());
        assertEquals(user.avatar, app.getAvatar());
        assertEquals(app.getString(R.string.edit_success), ShadowToast.getTextOfLatestToast());
        // Completing the profile posts exactly one login event, with isLogin true.
        assertEquals(1, loginEvents.size());
        assertTrue(loginEvents.get(0).isLogin());
    }

    @Test
    public void emptyNameIsRefusedBeforeAnyRequestAndSkipStillOpensTheMeTab() throws Exception {
        ServerState.User user = login("13800138002");
        String before = user.nickName;
        NewUserInfoActivity activity = open(NewUserInfoActivity.class, new Intent(app, NewUserInfoActivity.class));

        ((EditText) activity.findViewById(R.id.userinfo_name)).setText("   ");
        // A name of only spaces counts as empty once trimmed, so it is refused with a toast.
        activity.findViewById(R.id.userinfo_submit).performClick();
        // idle runs the main looper's pending work, so anything the click queued has happened
        // before the checks.
        idle();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The server user is untouched and still needs a profile.
        assertEquals(before, user.nickName);
        assertTrue(user.needEditProfile);

        activity.findViewById(R.id.userinfo_skip).performClick();
        // Skip starts the Me tab at once, with nothing to wait for, and posts no login event.
        assertGoesToMeTab(shadowOf(activity).getNextStartedActivity());
        assertTrue(loginEvents.isEmpty());
    }

    @Test
    public void profileIsLoadedEditedAndSaved() throws Exception {
        ServerState.User user = login("13800138003");
        // Fields set on the server before the editor opens are what its load shows.
        user.nickName = "李师傅";
        user.signature = "专业洗护";
        user.gender = 1;
        user.workPeriod = "3年";
        user.provinceId = 44;
        user.cityId = 4403;
        user.areaId = 440305;
        user.skillTagIds = "2";
        UserInfoActivity activity = open(UserInfoActivity.class, new Intent(app, UserInfoActivity.class));
        ServerRule.await(() -> "李师傅".equals(text(activity, R.id.user_name_edit)));
        assertEquals("专业洗护", text(activity, R.id.signature_edit));
        assertEquals("男", text(activity, R.id.gender_text));
        // Province 44, city 4403 and area 440305 read back as 广东省 深圳市 南山区, the same names the
        // region picker test walks through.
        assertEquals("广东省 深圳市 南山区", text(activity, R.id.address_text));
        assertEquals("3年", text(activity, R.id.work_time_text));
        GridView skills = activity.findViewById(R.id.skill_grid_view);
        // Six skill tags; skillTagIds "2" checks the one at position 1, 干洗, so here a tag's id is
        // its position plus one.
        assertEquals(6, skills.getAdapter().getCount());
        assertEquals("干洗", ((SkillTagEntity) skills.getAdapter().getItem(1)).getTagName());
        assertTrue(((SkillTagEntity) skills.getAdapter().getItem(1)).isChecked());

        ((EditText) activity.findViewById(R.id.signature_edit)).setText("干洗熨烫十年");
        ((EditText) activity.findViewById(R.id.introduce_edit)).setText("开店十年");
        activity.findViewById(R.id.gender_layout).performClick();
        // The second gender option is 女, saved as gender 2.
        pickFromActionSheet(1);
        activity.findViewById(R.id.work_time_layout).performClick();
        // Option 5 of the work-period sheet is 5年以上.
        pickFromActionSheet(5);
        // Tapping position 0 adds the tag with id 1, so the saved ids become "1,2".
        skills.performItemClick(null, 0, 0);
        assertEquals("女", text(activity, R.id.gender_text));
        activity.findViewById(R.id.complete_btn).performClick();

        assertGoesToMeTab(awaitStarted(activity));
        // Saving also finishes the editor.
        assertTrue(activity.isFinishing());
        assertEquals("编辑用户资料成功", ShadowToast.getTextOfLatestToast());
        assertEquals("干洗熨烫十年", user.signature);
        assertEquals("开店十年", user.intro);
        assertEquals(2, user.gender);
        assertEquals("5年以上", user.workPeriod);
        assertEquals("1,2", user.skillTagIds);
        assertEquals(440305, user.areaId);
        // With no birthday chosen, an empty string is saved.
        assertEquals("", user.birthday);
    }

    /** Opens the picker level that intent names, waits for its list and taps the named place. */
    private Intent pick(Intent intent, int type, String place, String... expected) throws Exception {
        assertEquals(ChooseAddressActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("type", -1));
        ChooseAddressActivity picker = open(ChooseAddressActivity.class, intent);
        ListView list = picker.findViewById(R.id.list_view);
        // The wait ends only on the exact count, so a list with any other number of places times
        // out instead of passing.
        ServerRule.await(() -> list.getAdapter().getCount() == expected.length);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < expected.length; i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        assertEquals(java.util.Arrays.asList(expected), names);
        list.performItemClick(null, names.indexOf(place), 0);
        Intent next = shadowOf(picker).getNextStartedActivity();
        // Only the area level is checked for finishing the picker.
        if (type == 2) {
            assertTrue(picker.isFinishing());
        }
        return next;
    }

    @Test
    public void regionIsPickedLevelByLevelAndSavedWithTheProfile() throws Exception {
        ServerState.User user = login("13800138004");
        UserInfoActivity editor = open(UserInfoActivity.class, new Intent(app, UserInfoActivity.class));
        ServerRule.await(() -> user.nickName.equals(text(editor, R.id.user_name_edit)));
        // With no region set the three names are empty, leaving just the two separating spaces.
        assertEquals("  ", text(editor, R.id.address_text));

        editor.findViewById(R.id.address_layout).performClick();
        assertEquals(0, SharedPreferenceUtils.getInt("get_city_success", -1, app));
        Intent cities = pick(shadowOf(editor).getNextStartedActivity(), 0, "广东省", "北京市", "上海市", "浙江省", "广东省");
        // The province's id travels as a String extra, "44", while the user's provinceId is the
        // number 44.
        assertEquals("44", cities.getStringExtra("province_id"));
        Intent areas = pick(cities, 1, "深圳市", "广州市", "深圳市");
        assertEquals("4403", areas.getStringExtra("city_id"));
        Intent back = pick(areas, 2, "南山区", "罗湖区", "福田区", "南山区");

        assertEquals(UserInfoActivity.class.getName(), back.getComponent().getClassName());
        // Both flags must be set on the intent back, and the mask ignores any others; with
        // CLEAR_TOP and SINGLE_TOP the existing editor receives the intent instead of a new one
        // opening.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                back.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        assertEquals("广东省 深圳市 南山区", text(editor, R.id.address_text));
        editor.findViewById(R.id.complete_btn).performClick();
        assertGoesToMeTab(awaitStarted(editor));
        assertEquals(44, user.provinceId);
        assertEquals(4403, user.cityId);
        assertEquals(440305, user.areaId);
    }

    @Test
    public void birthdaySetMeanwhileIsRefusedByTheServer() throws Exception {
        ServerState.User user = login("13800138005");
        UserInfoActivity activity = open(UserInfoActivity.class, new Intent(app, UserInfoActivity.class));
        ServerRule.await(() -> user.nickName.equals(text(activity, R.id.user_name_edit)));
        LinearLayout birthdayRow = activity.findViewById(R.id.brithday_layout);
        // The editor loaded with no birthday, so the row is enabled.
        assertTrue(birthdayRow.isEnabled());
        // The birthday is set on the server after the editor loaded, so the screen still offers a
        // choice the server will refuse.
        user.birthday = "1990-05-01";

        birthdayRow.performClick();
        // A reminder dialog comes first; its confirm opens the date picker, whose 确定 keeps the
        // preset date, today.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_ensure).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        findByText(picker.getWindow().getDecorView(), "确定").performClick();
        // Formatted as the row shows it, yyyy-MM-dd.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(activity, R.id.brithday_text));
        activity.findViewById(R.id.complete_btn).performClick();

        // The server refuses a second birthday: nothing is started, the editor stays open and the
        // stored date is unchanged.
        ServerRule.await(() -> "生日只能设置一次".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals("1990-05-01", user.birthday);
    }

    @Test
    public void reopenedEditorShowsTheSavedBirthdayAsFixed() throws Exception {
        ServerState.User user = login("13800138006");
        // Set before the editor opens, the saved birthday is shown and its row is disabled.
        user.birthday = "1988-08-08";
        UserInfoActivity activity = open(UserInfoActivity.class, new Intent(app, UserInfoActivity.class));
        ServerRule.await(() -> "1988-08-08".equals(text(activity, R.id.brithday_text)));
        assertFalse(activity.findViewById(R.id.brithday_layout).isEnabled());
    }
}
