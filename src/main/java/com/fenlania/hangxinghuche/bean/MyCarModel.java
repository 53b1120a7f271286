/*
 * Holds one model entry tied to a brand through brandId. The model text lives in the field modal
 * and is read and written through getModal and setModal, while the no-arg constructor leaves ids
 * and state at 0 and strings null.
 */
package com.fenlania.hangxinghuche.bean;

public class MyCarModel {
	private int modelId;
	private int brandId;
	private String modal;
	private String addTime;
	private String addMem;
	private int state;
	public MyCarModel() {
		super();
	}
	/**
	 * modelId and brandId are both int and come first, so exchanging them compiles and silently
	 * links the model to the wrong brand id.
	 */
	public MyCarModel(int modelId, int brandId, String modal, String addTime,
			String addMem, int state) {
		super();
		this.modelId = modelId;
		this.brandId = brandId;
		this.modal = modal;
		this.addTime = addTime;
		this.addMem = addMem;
		this.state = state;
	}
	public int getModelId() {
		return modelId;
	}
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
	public int getBrandId() {
		return brandId;
	}
	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}
	public String getModal() {
		return modal;
	}
	public void setModal(String modal) {
		this.modal = modal;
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
	@Override
	public String toString() {
		return "MyCarModel [modelId=" + modelId + ", brandId=" + brandId
				+ ", modal=" + modal + ", addTime=" + addTime + ", addMem="
				+ addMem + ", state=" + state + "]";
	}
	
}
