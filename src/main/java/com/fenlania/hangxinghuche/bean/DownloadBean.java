/*
 * Holds one download's state in public fields that are read and written directly, without
 * accessors.
 */
package com.fenlania.hangxinghuche.bean;

/***
 * 文件下载
 */
public class DownloadBean 
{
	public String downloadUrl ;
	public long   currenDownloadLength;
	public String savePath;
	public int    downloadState;
	public String packageName;
	public String name;
	public long size;
}
