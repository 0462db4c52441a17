package com.brinevik.xyb.ui.mall.bean;

/**
 * Used only as a field or list element type; no caller reads its members yet.
 */
public class InfoBean {
}
