/*
 * Receives the address text produced by BaiDuManager's reverse-geocoding lookup.
 */
package com.fenlania.hangxinghuche.callback;

public interface BaiduCallback {
    /**
     * 百度地图解析地理位置回调
     */
   void callback(String address);
}
