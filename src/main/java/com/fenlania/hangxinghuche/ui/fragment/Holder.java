/*
 * Binds one UserOrder to the five text views of an order list row. The constructor looks the views
 * up once, the caller assigns order, and initView then copies the time, category label, car
 * number, address and state label into them. Null strings become empty text. Order types or states
 * with no label leave the view's previous text in place.
 */
package com.fenlania.hangxinghuche.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.UserOrder;

/**
 * order must be assigned before initView; while it is null, initView changes nothing.
 */
class Holder
{
    public TextView tvOrderTime;
    public TextView tvOrderCategory;
    public TextView tvOrderCarNumber;
    public TextView tvOrderAddress;
    public TextView tvOrderStatus;
    public UserOrder order;
    private String carNumber;

    public Holder(View v)
    {
        tvOrderTime = getTextView(v, R.id.tv_order_time);
        tvOrderCategory = getTextView(v, R.id.tv_order_category);
        tvOrderCarNumber = getTextView(v, R.id.tv_order_car_number);
        tvOrderAddress = getTextView(v, R.id.tv_order_address);
        tvOrderStatus = getTextView(v, R.id.tv_order_status);
    }

    public void initView()
    {
        if (order != null)
        {
            tvOrderTime.setText(order.getSentOrderTime() == null ? "" : order.getSentOrderTime());
            System.out.println("订单类型： " + order.getOrderType());
            // Types 2 and 3 get the same label. Any other type leaves tvOrderCategory untouched,
            // so a reused row may keep the text from its earlier order.
            if (order.getOrderType() == 1)
            {
                tvOrderCategory.setText("洗车服务");
            } else if (order.getOrderType() == 2)
            {
                tvOrderCategory.setText("修车服务");
            } else if (order.getOrderType() == 3)
            {
                tvOrderCategory.setText("修车服务");
            }
            // Any exception from this chain, such as getCar() returning null, falls back to an
            // empty car number.
            try
            {
                carNumber =  order.getCar().getCarNo();
            } catch (Exception e)
            {
                 carNumber = "";
            }
            tvOrderCarNumber.setText(carNumber == null ? "" : carNumber);
            tvOrderAddress.setText(order.getPosition() == null ? "" : order.getPosition());
            // The state is cast to int before matching; states outside 1 to 3 leave the status
            // text as it was.
            switch ((int) order.getOrderState())
            {
                case 1:
                    tvOrderStatus.setText("已下单");
                    break;
                case 2:
                    tvOrderStatus.setText("已接单");
                    break;
                case 3:
                    tvOrderStatus.setText("已完成");
                    break;

                default:
                    break;
            }
        }
    }

    protected TextView getTextView(View rootView, int id)
    {
        return (TextView) rootView.findViewById(id);
    }

    protected ImageView getImageView(View rootView, int id)
    {
        return (ImageView) rootView.findViewById(id);
    }
}
