/*
 * Pushes a price and an integer count to an implementer in one call.
 */
package com.fenlania.hangxinghuche.callback;

public interface WashTicketDataCallback {
    /**
     * 洗车fragment 从activity中取出数据,刷新界面
     */
    public void priceAndNumber(double price,int number);
}
