/*
 * Holds a serializable model entry: modelId, brandId, the model text, state, addMem and addTime.
 * Each setter stores the value as given and each getter returns it.
 */
package com.fenlania.hangxinghuche.bean;

import java.io.Serializable;

public class ModelOrder implements Serializable{
	private int state;
	private int modelId;
	private String addMem;
	private String model;
	private int brandId;
	private String addTime;
	public void setState(int state) {
		this.state = state;
	}
	public int getState() {
		return state;
	}
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
	public int getModelId() {
		return modelId;
	}
	public void setAddMem(String addMem) {
		this.addMem = addMem;
	}
	public String getAddMem() {
		return addMem;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getModel() {
		return model;
	}
	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}
	public int getBrandId() {
		return brandId;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getAddTime() {
		return addTime;
	}
	@Override
	public String toString() {
		// Prints all six fields, and a null model or addTime shows as the text null rather than
		// throwing.
		return "ModelOrder [state=" + state + ", modelId=" + modelId
				+ ", addMem=" + addMem + ", model=" + model + ", brandId="
				+ brandId + ", addTime=" + addTime + "]";
	}
	
}
