/*
 * Turns a latitude/longitude into a street address using the Baidu map SDK's reverse geocoder and
 * hands the text to a BaiduCallback. The constructor creates one GeoCoder and registers this
 * object as its listener; getLocation starts an asynchronous lookup, and the SDK later calls
 * onGetReverseGeoCodeResult with the outcome.
 */
package com.fenlania.hangxinghuche.manager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenlania.hangxinghuche.callback.BaiduCallback;
import com.dornemex.utils.LogUtils;

/**
 *百度地图获取地理位置
 */
public class BaiDuManager implements OnGetGeoCoderResultListener {
    GeoCoder mSearch = null;
    BaiduCallback callback;
    public BaiDuManager(BaiduCallback callback){
        this.callback = callback;
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
    }
    public void getLocation(LatLng ptCenter){
        System.out.println("baidu999999999i9999999999");
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(ptCenter));
    }
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null result or any error code only logs; the callback is not invoked, so callers get
        // no signal that the lookup failed.
        if (reverseGeoCodeResult == null
                || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            //没有检测到结果
            LogUtils.d("获取地理位置错误");
        }else {
            System.out.println("获取地表");
            callback.callback(reverseGeoCodeResult.getAddress());
        }
    }
}
