/*
 * Holds the same six brand fields as Brand: int state and brandId, plus String addMem, brand,
 * brandSpell and addTime. It is likewise Serializable. Each field has a plain getter and setter
 * with no checks.
 */
package com.fenlania.hangxinghuche.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the stream id is derived from the class shape. Changing
 * fields or methods makes previously written objects unreadable.
 */
public class BrandOrder implements Serializable 
{
	private int state;
    private String addMem;
    private String brand;
    private String brandSpell;;
    private int brandId;
    private String addTime;
    
    public void setState(int state)
    {
    	this.state = state;
    }
    public int getState()
    {
    	return state;
    }
    public void setAddMem(String addMem)
    {
    	this.addMem = addMem;
    }
    public String getAddMem()
    {
    	return addMem;
    }
    
    public void setBrand(String brand)
    {
    	this.brand = brand;
    }
    public String getBrand()
    {
    	return brand;
    }
    
    public void setBrandSpell(String brandSpell)
    {
    	this.brandSpell = brandSpell;
    }
    public String getBrandSpell()
    {
    	return brandSpell;
    }
    
    public void setBrandId(int brandId)
    {
    	this.brandId = brandId; 
    }
    public int getBrandId()
    {
    	return brandId;
    }
    
    public void setAddTime(String addTime)
    {
    	this.addTime = addTime;
    }
    public String getAddTime()
    {
    	return addTime;
    }
	@Override
	public String toString() {
		// Prints all six fields in declaration order.
		return "BrandOrder [state=" + state + ", addMem=" + addMem + ", brand="
				+ brand + ", brandSpell=" + brandSpell + ", brandId="
				+ brandId + ", addTime=" + addTime + "]";
	}
    
    
    
}
