/*
 * Mutable record for one user: userName, uuid, headPic, appId, nickName and easemobId, each with a
 * plain getter and setter. It is the type AddUser carries beside its MyUser list. Unset strings
 * stay null and unset ids stay 0.
 */
package com.fenlania.hangxinghuche.bean;

/***
 * 环信用户
 */
public class EaseUser 
{
     private String userName;
     private String uuid;
     private String headPic;   //头像
     /**
      * appId and easemobId are ints while uuid and userName are Strings. An id of 0 can therefore
      * mean either unset or a real zero.
      */
     private int appId;		    //appid的id
     private String nickName;  //昵称
     private int easemobId;	    //环信id
	
     public void setUserName(String  userName)
     {
    	 this.userName = userName;
     }
     public String getUserName()
     {
    	 return userName;
     }
    
     public void setUuid(String uuid)
     {
    	 this.uuid = uuid;
     }
     public String getUuid()
     {
    	 return uuid;
     }
     
     public void setHeadPic(String headPic)
     {
    	 this.headPic = headPic;
     }
     public String getHeadPic()
     {
    	 return headPic;
     }
     
     public void setAppId(int appId)
     {
    	 this.appId = appId;
     }
     public int getAppId()
     {
    	 return appId;
     }
     
     public void setNickName(String nickName)
     {
    	 this.nickName = nickName;
     }
     public String getNickName()
     {
    	 return nickName;
     }
     
     public void setEasemobId(int easemobId)
     {
    	 this.easemobId = easemobId;
     }
     public int getEasemobId()
     {
    	 return easemobId;
     }
	@Override
	public String toString() {
		// Prints all six fields in declaration order.
		return "EaseUser [userName=" + userName + ", uuid=" + uuid
				+ ", headPic=" + headPic + ", appId=" + appId + ", nickName="
				+ nickName + ", easemobId=" + easemobId + "]";
	}
     
     
}
