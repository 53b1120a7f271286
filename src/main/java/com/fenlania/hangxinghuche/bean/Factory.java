/*
 * Mutable record of a factory: its id, name, tel, position and dutyMember, the creator and
 * creation time, an areaId, and a location as lat and lon. Setters store values unchanged and
 * getters return them. No check on phone number, coordinates or ids is made here.
 */
package com.fenlania.hangxinghuche.bean;

/***
 * 厂家实体类
 */
public class Factory 
{
	private String position; 	//职位
    private int factoryId;		//厂家Id
    private String dutyMember;  //监理会员
    /**
     * lon and lat are kept as Strings, so the caller must parse them to use them as numbers. No
     * range such as -180 to 180 is enforced here.
     */
    private String lon; 	    //经度
    private String creatMem;	//创建人
    private String tel;    		//电话
    private String name;   		//名字
    private String creatTime;   //创建时间
    private String lat;			//纬度
    /**
     * areaId is a plain int and reads 0 when never set.
     */
    private int areaId;			//大区Id
    
    public void setPosition(String position)
    {
    	this.position = position;
    }
    public String getPosition()
    {
    	return position;
    }
    
    public void setFactoryId(int factoryId)
    {
    	this.factoryId = factoryId;
    }
    public int getFactoryId()
    {
    	return factoryId;
    }
    
    public void setDutyMember(String dutyMember)
    {
    	this.dutyMember = dutyMember;
    }
    public String getDutyMember()
    {
    	return dutyMember;
    }
    
    public void setLon(String lon)
    {
    	this.lon = lon;
    }
    public String getLon()
    {
    	return lon;
    }
    
    public void setCreatMem(String creatMem)
    {
    	this.creatMem = creatMem;
    }
    public String getCreatMem()
    {
    	return creatMem;
    }
    
    public void setTel(String tel)
    {
    	this.tel = tel;
    }
    public String getTel()
    {
    	return tel;
    }
    
    public void setName(String name)
    {
    	this.name = name;
    }
    public String getName()
    {
    	return name;
    }
    
    public void setCreatTime(String creatTime)
    {
    	this.creatTime = creatTime;
    }
    public String getCreatTime()
    {
    	return creatTime;
    }
    
    public void setLat(String lat)
    {
    	this.lat = lat;
    }
    public String getLat()
    {
    	return lat;
    }
    
    public void setAreaId(int areaId)
    {
    	this.areaId = areaId;
    }
    public int getAreaId()
    {
    	return areaId;
    }
	@Override
	public String toString() {
		// Lists all ten fields in declaration order.
		return "Factory [position=" + position + ", factoryId=" + factoryId
				+ ", dutyMember=" + dutyMember + ", lon=" + lon + ", creatMem="
				+ creatMem + ", tel=" + tel + ", name=" + name + ", creatTime="
				+ creatTime + ", lat=" + lat + ", areaId=" + areaId + "]";
	}
    
}
