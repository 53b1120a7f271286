/*
 * Holds one brand entry: brandId, the brand text, addTime, addMem, state and brandSpell. It can be
 * set all at once through the six-argument constructor or field by field through setters, each of
 * which stores its argument unchanged.
 */
package com.fenlania.hangxinghuche.bean;

public class MyCarBrand {
	private int brandId;
	private String brand;
	private String addTime;
	private String addMem;
	private int state;
	private String brandSpell;
	public MyCarBrand() {
		super();
	}
	/**
	 * Four of the six parameters are Strings (brand, addTime, addMem and brandSpell), so their
	 * order must match exactly, and a swapped pair compiles without warning.
	 */
	public MyCarBrand(int brandId, String brand, String addTime,
			String addMem, int state, String brandSpell) {
		super();
		this.brandId = brandId;
		this.brand = brand;
		this.addTime = addTime;
		this.addMem = addMem;
		this.state = state;
		this.brandSpell = brandSpell;
	}
	public int getBrandId() {
		return brandId;
	}
	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getAddMem() {
		return addMem;
	}
	public void setAddMem(String addMem) {
		this.addMem = addMem;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getBrandSpell() {
		return brandSpell;
	}
	public void setBrandSpell(String brandSpell) {
		this.brandSpell = brandSpell;
	}
	@Override
	public String toString() {
		return "MyCarBrand [brandId=" + brandId + ", brand=" + brand
				+ ", addTime=" + addTime + ", addMem=" + addMem + ", state="
				+ state + ", brandSpell=" + brandSpell + "]";
	}
	
}
