package com.fenlania.hangxinghuche.bean;

import java.io.Serializable;

/**
 * 车系
 */
public class Model implements Serializable {
	private int modelId;
	private int brandId;
	private String model; // 车系名称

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

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}
}
