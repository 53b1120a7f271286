/*
 * Describes one car linked to a member, keeping both plain ids (modelId, brandId) and nested
 * ModelOrder and BrandOrder objects. Setters store values as given and never copy ids between the
 * nested objects and the plain fields, so a caller that changes one must update the other itself.
 */
package com.fenlania.hangxinghuche.bean;

import java.io.Serializable;

public class OrderCar implements Serializable{
	private int modelId;
	/**
	 * Java serialization of an OrderCar also writes model and brand, so the brand object's class
	 * must be serializable too unless brand is null; ModelOrder already is.
	 */
	private ModelOrder model;
	private String carNo;
	private int carId;
	private String color;
	private BrandOrder brand;
	private int memberId;
	private String pic;
	private int brandId;
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
	public int getModelId() {
		return modelId;
	}
	public void setModel(ModelOrder model) {
		this.model = model;
	}
	public ModelOrder getModel() {
		return model;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public String getCarNo() {
		return carNo;
	}
	public void setCarId(int carId) {
		this.carId = carId;
	}
	public int getCarId() {
		return carId;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getColor() {
		return color;
	}
	public void setBrand(BrandOrder brand) {
		this.brand = brand;
	}
	public BrandOrder getBrand() {
		return brand;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	public int getMemberId() {
		return memberId;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getPic() {
		return pic;
	}
	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}
	public int getBrandId() {
		return brandId;
	}
	@Override
	public String toString() {
		// Embeds model and brand through string conversion, which calls their toString or prints
		// null for an absent one.
		return "OrderCar [modelId=" + modelId + ", model=" + model
				+ ", carNo=" + carNo + ", carId=" + carId + ", color=" + color
				+ ", brand=" + brand + ", memberId=" + memberId + ", pic="
				+ pic + ", brandId=" + brandId + "]";
	}
	
	
}
