/*
 * Carries one trading entry keyed by walletId and memberId, with a time and matter string, a
 * price, a mutualFund figure and an integer platformFee. It can be filled through the
 * seven-argument constructor, or through the no-arg constructor followed by setters, and unlike
 * MemberMem it does not implement Serializable.
 */
package com.fenlania.hangxinghuche.bean;

public class MutualFundData {
	
	private int walletId;
	private int memberId;
	private String tradingTime;
	private String tradingMatter;
	private double tradingPrice;
	private double mutualFund;
	/**
	 * platformFee is an int while the other amounts are double, so a fractional fee cast into it
	 * keeps only the whole part, for example 2.9 becomes 2.
	 */
	private int platformFee;
	
	public MutualFundData() {
		super();
	}
	/**
	 * Arguments are positional, and neighbouring pairs share types: walletId and memberId are both
	 * int, and tradingPrice and mutualFund are both double. Swapping either pair compiles and
	 * silently stores the wrong values.
	 */
	public MutualFundData(int walletId, int memberId, String tradingTime,
			String tradingMatter, double tradingPrice, double mutualFund,
			int platformFee) {
		super();
		this.walletId = walletId;
		this.memberId = memberId;
		this.tradingTime = tradingTime;
		this.tradingMatter = tradingMatter;
		this.tradingPrice = tradingPrice;
		this.mutualFund = mutualFund;
		this.platformFee = platformFee;
	}
	public void setWalletId(int walletId) {
		this.walletId = walletId;
	}
	public int getWalletId() {
		return walletId;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	public int getMemberId() {
		return memberId;
	}
	public void setTradingTime(String tradingTime) {
		this.tradingTime = tradingTime;
	}
	public String getTradingTime() {
		return tradingTime;
	}
	public void setTradingMatter(String tradingMatter) {
		this.tradingMatter = tradingMatter;
	}
	public String getTradingMatter() {
		return tradingMatter;
	}
	public void setTradingPrice(double tradingPrice) {
		this.tradingPrice = tradingPrice;
	}
	public double getTradingPrice() {
		return tradingPrice;
	}
	public void setMutualFund(double mutualFund) {
		this.mutualFund = mutualFund;
	}
	public double getMutualFund() {
		return mutualFund;
	}
	public void setPlatformFee(int platformFee) {
		this.platformFee = platformFee;
	}
	public int getPlatformFee() {
		return platformFee;
	}
	@Override
	public String toString() {
		return "MutualFundData [walletId=" + walletId + ", memberId="
				+ memberId + ", tradingTime=" + tradingTime
				+ ", tradingMatter=" + tradingMatter + ", tradingPrice="
				+ tradingPrice + ", mutualFund=" + mutualFund
				+ ", platformFee=" + platformFee + "]";
	}
	
}
