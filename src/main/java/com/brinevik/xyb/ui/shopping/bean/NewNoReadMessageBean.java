package com.brinevik.xyb.ui.shopping.bean;

/**
 * Event: the count of unread messages has changed, so the badges that show it are read again.
 */
public class NewNoReadMessageBean {
}
