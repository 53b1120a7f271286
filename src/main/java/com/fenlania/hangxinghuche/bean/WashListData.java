/*
 * Joins one price-area link id with the WashListAreaPo and WashListPricePo it refers to, plus an
 * int price, so one object carries area and price details together. The constructor and setters
 * store the references exactly as passed.
 */
package com.fenlania.hangxinghuche.bean;

public class WashListData {

	// 主键ID
	private int priceAreaId;
	// areaPiD，这个类是要给APP用，所以需要把另外两个表的数据补齐
	private WashListAreaPo areaPo;
	// pricePiD，这个类是要给APP用，所以需要把另外两个表的数据补齐
	private WashListPricePo pricePo;
	// 价格
	private int price; // Int(11) 价格
	/**
	 * Leaves areaPo and pricePo null, so reads through getAreaPo() or getPricePo() need a null
	 * check until they are set.
	 */
	public WashListData(){}
	public WashListData(int priceAreaId, WashListAreaPo areaPo,
			WashListPricePo pricePo, int price) {
		super();
		this.priceAreaId = priceAreaId;
		this.areaPo = areaPo;
		this.pricePo = pricePo;
		this.price = price;
	}
	public int getPriceAreaId() {
		return priceAreaId;
	}
	public void setPriceAreaId(int priceAreaId) {
		this.priceAreaId = priceAreaId;
	}
	public WashListAreaPo getAreaPo() {
		return areaPo;
	}
	public void setAreaPo(WashListAreaPo areaPo) {
		this.areaPo = areaPo;
	}
	public WashListPricePo getPricePo() {
		return pricePo;
	}
	public void setPricePo(WashListPricePo pricePo) {
		this.pricePo = pricePo;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	/**
	 * Nested objects print through their own toString, or as "null" when unset.
	 */
	@Override
	public String toString() {
		return "WachListData [priceAreaId=" + priceAreaId + ", areaPo="
				+ areaPo + ", pricePo=" + pricePo + ", price=" + price + "]";
	}
	
}
