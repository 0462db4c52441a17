/*
 * Chains three pickers, each opened from the previous one's ensure, and finds each level's list by
 * matching the picked name in the level above. The region file is read and parsed anew on every
 * pick, and no state outlives the call.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.app.Activity;
import android.widget.TextView;

import com.brinevik.xyb.ui.find.util.GetJsonDataUtil;
import com.brinevik.xyb.view.MyDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, then one of its cities, then one of its areas from the region list city.json
 * ({"data":[{"name","child":[{"name","child":[{"name"}]}]}]}), each in the bottom picker. The
 * target shows "province city area" once all three are picked.
 */
class AreaPicker {
    interface OnPicked {
        void onPicked(String province, String city, String county);
    }

    static void pick(final Activity activity, final MyDialog dialog, final TextView target, final OnPicked onPicked) {
        final JSONArray provinces;
        try {
            // If city.json does not parse, pick returns without showing anything and the target
            // keeps its text.
            provinces = new JSONObject(new GetJsonDataUtil().getJson(activity, "city.json")).getJSONArray("data");
        } catch (JSONException e) {
            return;
        }
        // The pickers write into this off-screen view, so the province and city choices never
        // reach target; only the last step sets it.
        final TextView scratch = new TextView(activity);
        dialog.ShowPickerView(activity, scratch, names(provinces), new MyDialog.Dialogvalue<String>() {
            @Override
            public void ensure(final String province) {
                final JSONArray cities = children(provinces, province);
                dialog.ShowPickerView(activity, scratch, names(cities), new MyDialog.Dialogvalue<String>() {
                    @Override
                    public void ensure(final String city) {
                        JSONArray areas = children(cities, city);
                        dialog.ShowPickerView(activity, scratch, names(areas), new MyDialog.Dialogvalue<String>() {
                            @Override
                            public void ensure(String county) {
                                // For example "广东省 广州市 天河区", the same format PostRecruitActivity
                                // builds when it edits a recruitment.
                                target.setText(province + " " + city + " " + county);
                                onPicked.onPicked(province, city, county);
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }

            @Override
            public void cancel() {
            }
        });
    }

    private static List<String> names(JSONArray array) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            names.add(array.optJSONObject(i).optString("name"));
        }
        return names;
    }

    /**
     * Returns the child list of the first entry with that name; if no entry matches or the entry
     * has no "child", the result is empty and the next picker opens with no items.
     */
    private static JSONArray children(JSONArray array, String name) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (name.equals(item.optString("name"))) {
                JSONArray child = item.optJSONArray("child");
                return child == null ? new JSONArray() : child;
            }
        }
        return new JSONArray();
    }
}
