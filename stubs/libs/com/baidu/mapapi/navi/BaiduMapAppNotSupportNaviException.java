// Stand-in for the Baidu navigation exception thrown when no map app can navigate (unchecked).
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {
}
