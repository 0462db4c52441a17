package com.brinevik.xyb.ui.me.bean;

/**
 * Used only as a field or list element type; no caller reads its members yet.
 */
public class VipListBean {
}
