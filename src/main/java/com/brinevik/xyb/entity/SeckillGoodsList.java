package com.brinevik.xyb.entity;

/**
 * Used only as a field or list element type; no caller reads its members yet.
 */
public class SeckillGoodsList {
}
