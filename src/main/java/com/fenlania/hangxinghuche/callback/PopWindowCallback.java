package com.fenlania.hangxinghuche.callback;

/**
 * Implementers must override onItemClic with this exact spelling to receive taps.
 */
public interface PopWindowCallback {
    /**
     * 点击回调事件
     * @param i 被点击的条目位置
     */
    void onItemClic(int i);
}
