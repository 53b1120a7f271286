/*
 * Mutable, Serializable record of a brand: brandId, brand, brandSpell, a state flag, and who added
 * it and when. All six fields are int or String, so Java serialization can write the whole object
 * without extra work.
 */
package com.fenlania.hangxinghuche.bean;

import java.io.Serializable;

/**
 * 品牌
 *
 */
public class Brand implements Serializable
{
	private int brandId;
	private String brand;
	private String addTime;
	private String addMem;
	private int state;
	private String brandSpell;
	public void setBrandId(int brandId)
	{
		this.brandId = brandId;
	}
	public int getBrandId()
	{
		return brandId;
	}
	public void setBrand(String brand)
	{
		this.brand = brand;
	}
	public String getBrand()
	{
		return brand;
	}
	public void setAddTime(String addTime)
	{
		this.addTime = addTime;
	}
	public String getAddTime()
	{
		return addTime;
	}
	public void setAddMem(String addMem)
	{
		this.addMem = addMem;
	}
	public String getAddMem()
	{
		return addMem;
	}
	public void setState(int state)
	{
		this.state = state;
	}
	public int getState()
	{
		return state;
	}
	public void setBrandSpell(String brandSpell)
	{
		this.brandSpell = brandSpell;
	}
	public String getBrandSpell()
	{
		return brandSpell;
	}
	@Override
	public String toString() {
		return "Brand [brandId=" + brandId + ", brand=" + brand + ", addTime="
				+ addTime + ", addMem=" + addMem + ", state=" + state
				+ ", brandSpell=" + brandSpell + "]";
	}
	
	
}
