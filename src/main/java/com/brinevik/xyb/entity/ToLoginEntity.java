package com.brinevik.xyb.entity;

/**
 * EventBus event with no data.
 */
public class ToLoginEntity {
}
