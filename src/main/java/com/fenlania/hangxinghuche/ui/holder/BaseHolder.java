/*
 * Base for view holders: the constructor builds the root view through the subclass hook and tags
 * it with this holder, and setData stores the item and then calls refreshUI.
 */
package com.fenlania.hangxinghuche.ui.holder;

import android.view.View;

public abstract class BaseHolder<T> {
    /**
     * 根布局
     */
    protected View mRootView;

    /**
     * 数据
     */
    protected T mData;

    /**
     * initView runs during superclass construction, before any subclass field initializers.
     */
    public BaseHolder() {
        // 初始化根布局
        mRootView = initView();
        // 使用holder绑定view对象*****
        mRootView.setTag(this);
    }

    /**
     * 初始化视图(由子类实现)
     */
    protected abstract View initView();

    /**
     * 绑定数据(对外公开)
     */
    public void setData(T data) {
        mData = data;

        refreshUI(mData);
    }

    /**
     * 把数据绑定数据(子类实现)
     */
    protected abstract void refreshUI(T data);

    public View getRootView() {
        return mRootView;
    }
}
