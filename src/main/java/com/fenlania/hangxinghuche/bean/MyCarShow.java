/*
 * One of the user's cars: ids for the car, brand and model, the plate, colour and picture, and
 * nested Brand and Model objects, all exposed through getters only. It implements Serializable so
 * it can travel in Intent extras. Java serialization of an instance succeeds only if the Brand and
 * Model it holds are serializable as well.
 */
package com.fenlania.hangxinghuche.bean;

import java.io.Serializable;

/**
 * 我的车辆
 */
public class MyCarShow implements Serializable {
	private int carId;
	private int brandId;
	private int modelId;
	private String carNo; // 车牌号
	private String color; // 颜色
	private String pic; // 车辆图片
	private Brand brand; // 品牌
	private Model model; // 车系

	public int getCarId() {
		return carId;
	}

	public int getBrandId() {
		return brandId;
	}

	public int getModelId() {
		return modelId;
	}

	public String getCarNo() {
		return carNo;
	}

	public String getColor() {
		return color;
	}

	public String getPic() {
		return pic;
	}

	public Brand getBrand() {
		return brand;
	}

	public Model getModel() {
		return model;
	}
}
