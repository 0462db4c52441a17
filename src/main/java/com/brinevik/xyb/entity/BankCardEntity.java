/*
 * Serializable bank card record with ids, card number, holder and bank name, timestamps and a
 * default flag, all as plain fields with accessors.
 */
package com.brinevik.xyb.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the fields; changing them breaks
 * reading earlier serialized copies.
 */
public class BankCardEntity implements Serializable{
	/**
	 * id : 13
	 * userId : 1269
	 * addTime : 1482130086147
	 * updateTime : 1482139556251
	 */

	private long id;
	private long userId;
	private String cardNo;
	private String cardPersonName;
	/**
	 * addTime and updateTime are longs here, while most other entities keep times as strings.
	 */
	private long addTime;
	private long updateTime;
	private String bankName;

	/**
	 * An int with no range check; it defaults to 0 when unset.
	 */
	private int defaultFlag;

	public long getId() {
		return id;
	}

	public long getUserId() {
		return userId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCardPersonName() {
		return cardPersonName;
	}

	public long getAddTime() {
		return addTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardPersonName(String cardPersonName) {
		this.cardPersonName = cardPersonName;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public int getDefaultFlag() {
		return defaultFlag;
	}

	public void setDefaultFlag(int defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
