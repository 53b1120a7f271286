/*
 * Carries the same seven fields as MutualFundData: walletId, memberId, tradingTime, tradingMatter,
 * tradingPrice, mutualFund and platformFee. It is filled through either constructor and accessed
 * through plain getters and setters that store and return values unchanged.
 */
package com.fenlania.hangxinghuche.bean;

public class TradeDetail {
	
	
	private int walletId;
	private int memberId;
	private String tradingTime;
	private String tradingMatter;
	private double tradingPrice;
	private double mutualFund;
	/**
	 * platformFee is int, unlike the double amounts beside it, so storing 1.75 through a cast
	 * keeps only 1.
	 */
	private int platformFee;
	public TradeDetail() {
		super();
	}
	/**
	 * Positional arguments put same-typed neighbours together, two ints first and later two
	 * doubles, so a swapped pair compiles and stores wrong values without any error.
	 */
	public TradeDetail(int walletId, int memberId, String tradingTime,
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
	public int getWalletId() {
		return walletId;
	}
	public void setWalletId(int walletId) {
		this.walletId = walletId;
	}
	public int getMemberId() {
		return memberId;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	public String getTradingTime() {
		return tradingTime;
	}
	public void setTradingTime(String tradingTime) {
		this.tradingTime = tradingTime;
	}
	public String getTradingMatter() {
		return tradingMatter;
	}
	public void setTradingMatter(String tradingMatter) {
		this.tradingMatter = tradingMatter;
	}
	public double getTradingPrice() {
		return tradingPrice;
	}
	public void setTradingPrice(double tradingPrice) {
		this.tradingPrice = tradingPrice;
	}
	public double getMutualFund() {
		return mutualFund;
	}
	public void setMutualFund(double mutualFund) {
		this.mutualFund = mutualFund;
	}
	public int getPlatformFee() {
		return platformFee;
	}
	public void setPlatformFee(int platformFee) {
		this.platformFee = platformFee;
	}
	@Override
	public String toString() {
		// The text begins with TradeDetailAdapter [ instead of the class name, which matters when
		// searching logs for these entries.
		return "TradeDetailAdapter [walletId=" + walletId + ", memberId="
				+ memberId + ", tradingTime=" + tradingTime
				+ ", tradingMatter=" + tradingMatter + ", tradingPrice="
				+ tradingPrice + ", mutualFund=" + mutualFund
				+ ", platformFee=" + platformFee + "]";
	}

	 
}
