/*
 * One no-argument, no-result method; implementers decide what showing orders means.
 */
package com.fenlania.hangxinghuche.callback;

public interface MainFragmentCallback {
    //mainfragment回调主界面方法
    void showOrder();
}
