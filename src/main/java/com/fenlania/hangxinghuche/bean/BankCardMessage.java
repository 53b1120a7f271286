/*
 * Mutable record of one bank card entry: card id, bank name and bankId, identity number, address,
 * card number, the adding member's id and the time added. It can be built empty and filled through
 * setters, or filled at once by the eight-argument constructor, and neither path validates values.
 */
package com.fenlania.hangxinghuche.bean;

/***
 * 银行卡消息
 */
public class BankCardMessage 
{
	private int id;//银行卡Id
	private String bankName; //银行名称
	private String identy;	 //身份证号码
    private int bankId;	 // 所属银行
    private String address;	 //地址
    /**
     * cardNo is a String, so leading zeros survive and no length or digit check is made.
     */
    private String cardNo;   //卡号
    private int memberId ;	 //添加人
    private String addTime;	 //添加时间
    
    public BankCardMessage()
    {}
    
	/**
	 * Arguments follow field order. bankName and identy are neighbouring Strings, as are address
	 * and cardNo, so swapping either pair compiles but assigns the wrong values.
	 */
	public BankCardMessage(int id,String bankName,String identy,int bankId,String address,
			String cardNo,int memberId,String addTime)
    {
		this.id = id;
		this.bankName = bankName;
		this.identy  = identy;
		this.bankId = bankId;
		this.address = address;
		this.cardNo = cardNo;
		this.memberId = memberId;
		this.addTime = addTime;
	}
    
    public void setId(int id)
    {
    	this.id = id;
    }
    public int getId()
    {
    	return id;
    }
    public void setBankName(String bankName)
    {
    	this.bankName = bankName;
    }
    public String getBankName()
    {
    	return bankName;
    }
	public void setIdenty(String identy)
	{
		this.identy = identy;
	}
	public String getIdenty()
	{
		return identy;
	}
	
	public void setBankId(int bankId)
	{
	    this.bankId = bankId;
	}
	public int getBankId()
	{
	    return bankId;
	}
	
	public void setAddress(String address)
	{
	    this.address = address;
	} 
	public String getAddress()
	{
	    return address;
	}
	
	public void setCardNo(String cardNo)
	{
	    this.cardNo = cardNo;
	} 
	public String getCardNo()
	{
		return cardNo;
	}
	
	public void setMemberId(int memberId)
	{
		this.memberId = memberId;
	}
	public int getMemberId()
	{
	    return memberId;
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
		return "BankMessage [id=" + id + ", bankName=" + bankName + ", identy="
				+ identy + ", bankId=" + bankId + ", address=" + address
				+ ", cardNo=" + cardNo + ", memberId=" + memberId
				+ ", addTime=" + addTime + "]";
	}
	
	
    
}
