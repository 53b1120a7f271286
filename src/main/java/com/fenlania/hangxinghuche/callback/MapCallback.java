/*
 * Two separate hooks delivering a location result: a coordinate pair and a city name.
 */
package com.fenlania.hangxinghuche.callback;

import com.baidu.mapapi.model.LatLng;

public interface MapCallback {
    /**
     *  获得我的经纬度然后存为全局的
     */
    void getMyLatLng(final LatLng mLatlng);

    /**
     获取城市
     */
    void getCity(String city);

}
