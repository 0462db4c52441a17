package com.brinevik.xyb.ui.mall.bean;

/**
 * The goods' property (its spec group and options) as GoodsInfoBean names it: the content of
 * PropertiesBean.
 */
public class PropertyBean extends PropertiesBean {
}
