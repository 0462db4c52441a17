package com.brinevik.xyb.util;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.OptionModel;
import com.brinevik.xyb.ui.find.electronicbill.bean.ColorBean;
import com.brinevik.xyb.ui.svip.bean.FunctionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fixed option lists for pickers and drop-down filters. Every call builds a new list, so a
 * screen may mark items as checked without touching another screen's list.
 */
public class OptionUtil {

    /** Job (recruit) or idle-type name to its id, filled by the list screens from the server. */
    public static Map<String, String> map_Job = new HashMap<>();
    /** Skill name to its id, filled by the agent-cure list from the server ("不限" maps to ""). */
    public static Map<String, String> map_skill = new HashMap<>();

    private static List<OptionModel> options(String... names) {
        List<OptionModel> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            OptionModel model = new OptionModel();
            model.setId(i);
            model.setName(names[i]);
            list.add(model);
        }
        return list;
    }

    /** Reasons for reporting a recruitment. */
    public static List<OptionModel> getReport() {
        return options("虚假招聘信息", "电话无法接通", "职位已招满", "收取费用或押金", "信息涉及违法内容", "其他");
    }

    /** Reasons for reporting an idle (second-hand) item. */
    public static List<OptionModel> getIdleReport() {
        return options("虚假商品信息", "电话无法接通", "商品已售出", "价格明显不实", "信息涉及违法内容", "其他");
    }

    /** Reasons for reporting a shop transfer. */
    public static List<OptionModel> getTransferReport() {
        return options("虚假转让信息", "电话无法接通", "店铺已转让", "面积或价格不实", "信息涉及违法内容", "其他");
    }

    /**
     * Sort options of the agent-cure list; position 0 sends no order, any other position is sent
     * as its index.
     */
    public static List<OptionModel> getOrderData() {
        return options("默认排序", "人气最高", "好评最多", "接单最多");
    }

    /**
     * Sort options of the idle and transfer lists. The idle list maps the names to the orders
     * 1 to 4, the transfer list sends position + 1, so both orders must stay as they are.
     */
    public static List<OptionModel> getSortsData() {
        return options("默认", "最新", "价格升序", "价格降序");
    }

    /**
     * Shop area filter of the transfer list, in square metres. Positions 1 to 4 are sent as their
     * names, position 5 as "100-100000".
     */
    public static List<OptionModel> getAreasData() {
        return options("不限", "0-20", "20-50", "50-80", "80-100", "100以上");
    }

    /** Monthly salary filter of the recruit list (the list screen adds "不限" before these). */
    public static List<OptionModel> getMoneys() {
        return options("3000以下", "3000-5000", "5000-8000", "8000-12000", "12000以上");
    }

    /** Working years filter of the recruit list; position 0 means no filter. */
    public static List<OptionModel> getJobYears() {
        return options("不限", "1年以下", "1-3年", "3-5年", "5-10年", "10年以上");
    }

    private static ColorBean color(int id, String name, String colorBg) {
        ColorBean bean = new ColorBean();
        bean.setId(id);
        bean.setColorName(name);
        bean.setColorBg(colorBg);
        return bean;
    }

    /** Clothes colours with their swatch; the last one is dark, so the list draws its name in white. */
    public static List<ColorBean> getColor() {
        List<ColorBean> list = new ArrayList<>();
        String[][] colors = {
                {"白色", "#FFFFFF"}, {"米色", "#F5F5DC"}, {"黄色", "#FFE14D"}, {"橙色", "#FFA53F"},
                {"粉色", "#FFB6C1"}, {"红色", "#F05050"}, {"紫色", "#B38BE6"}, {"蓝色", "#5AA0F0"},
                {"绿色", "#5CC878"}, {"卡其色", "#C3B091"}, {"棕色", "#B07A50"}, {"灰色", "#AAAAAA"},
                {"黑色", "#222222"}};
        for (int i = 0; i < colors.length; i++) {
            list.add(color(i, colors[i][0], colors[i][1]));
        }
        return list;
    }

    /** Flaws a garment can come in with; several may be checked. */
    public static List<ColorBean> getFlaw() {
        List<ColorBean> list = new ArrayList<>();
        String[] flaws = {"污渍", "油渍", "破损", "褪色", "起球", "变形", "缩水", "串色", "勾丝", "掉扣", "开线", "其他"};
        for (int i = 0; i < flaws.length; i++) {
            list.add(color(i, flaws[i], "#E5E5E5"));
        }
        return list;
    }

    /** The member (SVIP) functions, as the SVIP screens list them. */
    public static List<FunctionBean> getVipList() {
        String[] titles = {"1对1问题解答", "代工救治服务", "线上直播教学", "专业营销策划",
                "衣通会员商城", "会员专属客服", "求助无限制", "收银系统"};
        Integer[] images = {R.drawable.onetoone, R.drawable.treatment_svip, R.drawable.live, R.drawable.marketing,
                R.drawable.province, R.drawable.customerservice_svip, R.drawable.marketing, R.drawable.province};
        List<FunctionBean> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            FunctionBean bean = new FunctionBean();
            bean.setId(i);
            bean.setTitle(titles[i]);
            bean.setImg(images[i]);
            list.add(bean);
        }
        return list;
    }
}
