/*
 * Drives the address form and its three-level region picker under Robolectric against the server
 * that ServerRule starts, with each test logged in under its own mobile number. An address reaches
 * the form as a sticky AddressEntity, and a picked region arrives as ProvinceBean, CityBean and
 * MeAreaEntity events. The form posts the entity it saved back over EventBus, where onSaved
 * collects it. Tests check that list and also ask the server through addresses(). setUp clears
 * sticky events before registering, and tearDown unregisters and destroys each screen opened, so
 * one test's events and screens do not reach the next.
 */
package com.brinevik.xyb.ui.find.agentcure;

import static com.brinevik.xyb.ScreenInput.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.bean.AddressEntity;
import com.brinevik.xyb.ui.find.bean.AddressListEntity;
import com.brinevik.xyb.ui.find.util.GetJsonDataUtil;
import com.brinevik.xyb.ui.me.ChooseAddressActivity;
import com.brinevik.xyb.ui.me.bean.CityBean;
import com.brinevik.xyb.ui.me.bean.MeAreaEntity;
import com.brinevik.xyb.ui.me.bean.ProvinceBean;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AddNewAddressTest {
    private static ApiServer server;
    private XYBApplication app;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * An instance field, and JUnit makes a new instance for each test, so every test starts with
     * an empty list.
     */
    private final List<AddressEntity> saved = new ArrayList<>();

    /** What the form posts once saved (isEdit set), not the sticky ones the tests post to open it. */
    @Subscribe
    public void onSaved(AddressEntity entity) {
        // The test's own sticky posts also land here, because this subscriber is registered when
        // they are sent. Those entities carry no isEdit, while the form's save sets it to "添加成功"
        // or "编辑成功". Only saves are counted.
        if (entity.getIsEdit() != null) {
            saved.add(entity);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerRule.start();
    }

    @Before
    public void setUp() throws Exception {
        // Blocks until ServerRule has its token, before anything here sends a request.
        ServerRule.awaitToken();
        app = XYBApplication.getInstance();
        // Clears sticky events first, so a form opened in this test never fills itself from an
        // address posted by an earlier test.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this, the old test instance would stay subscribed and keep collecting later
        // tests' saves.
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> controller : opened) {
            // Runs each screen through its closing lifecycle, so its own registrations end before
            // the next test opens the same screens.
            controller.pause().stop().destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    private ServerState.User login(String mobile) {
        // Each test passes a different number. The checks that expect a count of 0 depend on that
        // user having no addresses yet.
        return ServerRule.logIn(server.state.login(mobile));
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        // The intent is used exactly as given. setup() takes the screen through create, start and
        // resume, so its views are ready when it is returned.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private AddNewAddressActivity openForm(Intent intent) {
        return open(AddNewAddressActivity.class, intent);
    }

    private static void idle() {
        // Runs only what is already queued on the main looper, without moving the clock. A toast
        // posted by the click is then visible to the check that follows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The logged-in user's addresses, asked of the server through the app's request manager. */
    private static AddressListEntity addresses() throws Exception {
        // The callback fills this reference, and the wait below polls it. A null answer keeps the
        // condition false.
        final AtomicReference<AddressListEntity> got = new AtomicReference<>();
        NewHttpRequestManager.getInstance().sendRequest("user/address/lists", new JsonObject(), AddressListEntity.class,
                new HttpResponseCallBack<AddressListEntity>() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(AddressListEntity result) {
                        got.set(result);
                    }

                    @Override
                    public void onRequestFailed(String message, String code) {
                        throw new AssertionError(message);
                    }
                });
        ServerRule.await(() -> got.get() != null);
        return got.get();
    }

    /** Opens the picker level that intent names, waits for its list and taps the named place. */
    private Intent pick(Intent intent, int type, String place, String... expected) throws Exception {
        // The picker level comes from the "type" extra: 0 lists provinces, 1 cities and 2 areas,
        // as the calls below trace.
        assertEquals(ChooseAddressActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("type", -1));
        ChooseAddressActivity picker = open(ChooseAddressActivity.class, intent);
        ListView list = picker.findViewById(R.id.list_view);
        // The list fills asynchronously. The wait ends once it holds exactly as many entries as
        // the caller expects, and their order is then checked.
        ServerRule.await(() -> list.getAdapter().getCount() == expected.length);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < expected.length; i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        assertEquals(Arrays.asList(expected), names);
        // Tapping a place starts the next level, or, after an area, goes back to the form. That
        // started intent is what gets returned.
        list.performItemClick(null, names.indexOf(place), 0);
        return shadowOf(picker).getNextStartedActivity();
    }

    /** What the area picker posts for one place, as the form receives it. */
    private static void postArea(String province, String provinceId, String city, String cityId, String area, String areaId) {
        // Carries names and ids together. The form shows the names and sends the ids with the
        // address.
        ProvinceBean p = new ProvinceBean();
        p.setProvince(province);
        p.setProvinceId(provinceId);
        CityBean c = new CityBean();
        c.setCity(city);
        c.setCityId(cityId);
        MeAreaEntity a = new MeAreaEntity();
        a.setArea(area);
        a.setAreaId(areaId);
        // Posted without sticky, so the form must already be open and registered, or the region is
        // lost. Every caller opens the form first.
        EventBus.getDefault().post(p);
        EventBus.getDefault().post(c);
        EventBus.getDefault().post(a);
    }

    @Test
    public void newAddressWithItsPickedRegionIsStoredForTheUser() throws Exception {
        login("13800138101");
        // The list's add button: a blank sticky address, type 1 while the list is empty.
        EventBus.getDefault().postSticky(new AddressEntity());
        // "type" 1 marks the user's first address, and the saved entity comes back with isDefault
        // 1. A form opened without it saves isDefault 0, as the second test shows.
        AddNewAddressActivity form = openForm(new Intent(app, AddNewAddressActivity.class).putExtra("type", 1));

        type(form, R.id.add_new_address_edit_name, "张三");
        type(form, R.id.add_new_address_edit_phone, "13800138101");
        // The spaces around the street are typed on purpose. The stored street below is trimmed.
        type(form, R.id.add_new_address_edit_address, "  科技园南路 8 号  ");
        form.findViewById(R.id.add_new_address_relative_address).performClick();
        // Tapping the region row leaves get_city_success at 1 and starts the province level of the
        // picker.
        assertEquals(1, SharedPreferenceUtils.getInt("get_city_success", -1, app));
        // Traced: the province level offers four provinces and the tap on 广东省 opens the city
        // level. There, 深圳市 opens the area level, whose 南山区 sends the picker back to the form.
        Intent cities = pick(shadowOf(form).getNextStartedActivity(), 0, "广东省", "北京市", "上海市", "浙江省", "广东省");
        Intent areas = pick(cities, 1, "深圳市", "广州市", "深圳市");
        Intent back = pick(areas, 2, "南山区", "罗湖区", "福田区", "南山区");
        assertEquals(AddNewAddressActivity.class.getName(), back.getComponent().getClassName());
        // The form joins the three picked names with single spaces.
        assertEquals("广东省 深圳市 南山区", text(form, R.id.add_new_address_text_area));

        form.findViewById(R.id.add_new_address_text_save).performClick();
        // The form closes once the server accepts the save.
        ServerRule.await(form::isFinishing);

        assertEquals(1, saved.size());
        assertEquals("添加成功", saved.get(0).getIsEdit());
        assertEquals(1, saved.get(0).getIsDefault());
        AddressListEntity list = addresses();
        assertEquals(1, list.getCount());
        AddressEntity stored = list.getList().get(0);
        assertTrue(stored.getAddressId() != 0L);
        assertEquals("张三", stored.getName());
        assertEquals("13800138101", stored.getMobile());
        assertEquals("广东省", stored.getProvince());
        assertEquals("深圳市", stored.getCity());
        assertEquals("南山区", stored.getArea());
        assertEquals("科技园南路 8 号", stored.getStreet());
        // The ids are the ones the picker handed over, stored unchanged next to the names.
        assertEquals("44", stored.getProvinceId());
        assertEquals("4403", stored.getCityId());
        assertEquals("440305", stored.getAreaId());
        assertEquals(1, stored.getIsDefault());
    }

    @Test
    public void existingAddressIsEditedInPlaceAndBecomesTheOnlyDefault() throws Exception {
        login("13800138102");
        AddNewAddressActivity first = openForm(new Intent(app, AddNewAddressActivity.class).putExtra("type", 1));
        type(first, R.id.add_new_address_edit_name, "李四");
        type(first, R.id.add_new_address_edit_phone, "13800138102");
        type(first, R.id.add_new_address_edit_address, "文三路 1 号");
        postArea("浙江省", "33", "杭州市", "3301", "西湖区", "330106");
        first.findViewById(R.id.add_new_address_text_save).performClick();
        ServerRule.await(first::isFinishing);
        // Opened without "type" and without a sticky entity, so this address is saved as not
        // default.
        AddNewAddressActivity second = openForm(new Intent(app, AddNewAddressActivity.class));
        type(second, R.id.add_new_address_edit_name, "李四");
        type(second, R.id.add_new_address_edit_phone, "13800138102");
        type(second, R.id.add_new_address_edit_address, "中山东路 2 号");
        postArea("浙江省", "33", "宁波市", "3302", "海曙区", "330203");
        second.findViewById(R.id.add_new_address_text_save).performClick();
        ServerRule.await(second::isFinishing);
        // Before the edit, the new, non-default address is second in the list. After the edit
        // makes it default it is first, and the other address loses its default flag.
        AddressEntity office = addresses().getList().get(1);
        assertEquals("中山东路 2 号", office.getStreet());
        assertEquals(0, office.getIsDefault());

        // The list's edit button posts the row sticky and opens the form.
        EventBus.getDefault().postSticky(office);
        AddNewAddressActivity edit = openForm(new Intent(app, AddNewAddressActivity.class));
        // A sticky address with an id opens the form in edit mode, filled from that entity.
        assertEquals("修改地址", edit.titleBar.mTitleText.getText().toString());
        assertEquals("李四", text(edit, R.id.add_new_address_edit_name));
        assertEquals("浙江省 宁波市 海曙区", text(edit, R.id.add_new_address_text_area));
        type(edit, R.id.add_new_address_edit_address, "中山东路 20 号");
        // This toggles the default flag on before saving.
        edit.findViewById(R.id.add_new_address_text_defult).performClick();
        edit.findViewById(R.id.add_new_address_text_save).performClick();
        ServerRule.await(edit::isFinishing);

        // The last entry is checked because the two adds earlier in this test also appear in
        // saved.
        assertEquals("编辑成功", saved.get(saved.size() - 1).getIsEdit());
        AddressListEntity list = addresses();
        assertEquals(2, list.getCount());
        AddressEntity changed = list.getList().get(0);
        // Same id and still two addresses: the edit changed the row in place rather than adding
        // one.
        assertEquals(office.getAddressId(), changed.getAddressId());
        assertEquals("中山东路 20 号", changed.getStreet());
        assertEquals("宁波市", changed.getCity());
        assertEquals("330203", changed.getAreaId());
        assertEquals(1, changed.getIsDefault());
        assertEquals("文三路 1 号", list.getList().get(1).getStreet());
        assertEquals(0, list.getList().get(1).getIsDefault());
    }

    @Test
    public void formChecksStopTheSaveInOrderBeforeAnyRequest() throws Exception {
        login("13800138103");
        AddNewAddressActivity form = openForm(new Intent(app, AddNewAddressActivity.class));
        // Each row gives name, phone and street, then the toast expected. The checks run in this
        // order: name, phone present, phone format (a 7-digit number is refused), then region. A
        // blank street does not stop the save before the region check does.
        String[][] steps = {
                {"", "", "", "请填写收货人"},
                {"王五", "", "", "请填写手机号码"},
                {"王五", "1380013", "", "请输入正确的号码"},
                {"王五", "13800138103", "   ", "请选择所在地区"},
        };
        for (String[] step : steps) {
            type(form, R.id.add_new_address_edit_name, step[0]);
            type(form, R.id.add_new_address_edit_phone, step[1]);
            type(form, R.id.add_new_address_edit_address, step[2]);
            form.findViewById(R.id.add_new_address_text_save).performClick();
            // Idled so the toast from the click is shown before the check.
            idle();
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // With the region set, only the street is still missing. A street of three spaces counts
        // as empty.
        postArea("北京市", "11", "北京市", "1101", "海淀区", "110108");
        form.findViewById(R.id.add_new_address_text_save).performClick();
        idle();
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());

        // No check let a request through: the form stays open, nothing was saved, and the server
        // holds no address.
        assertFalse(form.isFinishing());
        assertTrue(saved.isEmpty());
        assertEquals(0, addresses().getCount());
    }

    @Test
    public void serverRefusalsAreShownAndTheFormStaysOpen() throws Exception {
        login("13800138104");
        // Opened from the list's add button without picking a region: the form's own check only
        // sees the blank region, so the server refuses it.
        EventBus.getDefault().postSticky(new AddressEntity());
        AddNewAddressActivity form = openForm(new Intent(app, AddNewAddressActivity.class));
        type(form, R.id.add_new_address_edit_name, "赵六");
        type(form, R.id.add_new_address_edit_phone, "13800138104");
        type(form, R.id.add_new_address_edit_address, "人民路 3 号");
        form.findViewById(R.id.add_new_address_text_save).performClick();
        // The server's refusal message is shown as the toast text.
        ServerRule.await(() -> "缺少参数province".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());

        // An address the user doesn't have can't be edited.
        AddressEntity other = new AddressEntity();
        // This id is not among the logged-in user's addresses. Saving the edit therefore reaches
        // the server and is refused there.
        other.setAddressId(987654L);
        other.setName("赵六");
        other.setMobile("13800138104");
        other.setProvince("上海市");
        other.setCity("上海市");
        other.setArea("徐汇区");
        other.setStreet("漕溪北路 4 号");
        EventBus.getDefault().postSticky(other);
        AddNewAddressActivity edit = openForm(new Intent(app, AddNewAddressActivity.class));
        edit.findViewById(R.id.add_new_address_text_save).performClick();
        ServerRule.await(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());

        // Neither refusal posted a save or stored an address.
        assertTrue(saved.isEmpty());
        assertEquals(0, addresses().getCount());
    }

    @Test
    public void regionFileShipsAsProvincesWithCitiesAndAreas() throws Exception {
        // Reads the bundled region file. Its contents match what the picker offered in the first
        // test.
        JSONArray provinces = new JSONObject(new GetJsonDataUtil().getJson(app, "city.json")).getJSONArray("data");
        assertEquals(4, provinces.length());
        JSONObject guangdong = provinces.getJSONObject(3);
        assertEquals("广东省", guangdong.getString("name"));
        JSONObject shenzhen = guangdong.getJSONArray("child").getJSONObject(1);
        assertEquals("深圳市", shenzhen.getString("name"));
        assertEquals("南山区", shenzhen.getJSONArray("child").getJSONObject(2).getString("name"));
        // Guangdong's third city has no "child" array, so code reading this file must accept a
        // city without areas.
        assertFalse(guangdong.getJSONArray("child").getJSONObject(2).has("child"));
    }
}
