/*
 * Wraps a user's default bank card together with a coins count and a needBandCard int, with plain
 * accessors.
 */
package com.brinevik.xyb.entity;

public class BankCardDefaultInfoEntity {

	/**
	 * Null until set, so readers must check it before use.
	 */
	private BankCardEntity cardInfo;
	private int coins;
	private int needBandCard;

	public BankCardEntity getCardInfo() {
		return cardInfo;
	}

	public int getCoins() {
		return coins;
	}

	public int getNeedBandCard() {
		return needBandCard;
	}

	public void setCardInfo(BankCardEntity cardInfo) {
		this.cardInfo = cardInfo;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public void setNeedBandCard(int needBandCard) {
		this.needBandCard = needBandCard;
	}
}
