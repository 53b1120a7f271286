/*
 * Binds a list of MyCarShow records to list rows. setData must be called before the list is
 * queried, since getCount reads the list directly. getView either reuses a recycled row's Holder
 * from its tag or inflates a new row, then fills in the picture, color, plate number and a
 * brand-plus-model label.
 */
package me.maxwin.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.fenlania.hangxinghuche.BaseApplication;
import com.fenlania.hangxinghuche.R;
import com.fenlania.hangxinghuche.bean.Brand;
import com.fenlania.hangxinghuche.bean.Model;
import com.fenlania.hangxinghuche.bean.MyCarShow;
import com.fenlania.hangxinghuche.utils.ImageUtil;

import java.util.List;

/**
 * 
 * 列表数据
 * 
 */
public class ItemAdapter extends BaseAdapter {
	
	//这里放的是item的数据
	private List<MyCarShow> datas;
	// utils for loading image from url
	BitmapUtils bitmapUtils;
	private LayoutInflater inflater;
	Holder holder;
	
	private MyCarShow mcar;
	private Brand brand;
	private Model model;

	public ItemAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}
	
	public void setData(List<MyCarShow> data){
		this.datas = data;
	}
	
	@Override
	public int getCount() {
		// Throws NullPointerException if setData was never called or was given null.
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so an id follows the position, not the record.
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		bitmapUtils = new BitmapUtils(BaseApplication.getApplication());
		// A row is inflated only when no recycled view is offered; storing the Holder as the tag
		// lets later binds skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(BaseApplication.getApplication(), R.layout.item_my_car, null);
			holder = new Holder();	
			holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_item_my_car);
			holder.tvColor = (TextView) convertView.findViewById(R.id.tv_item_my_car_color);
			holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_item_my_car_number);
			holder.tvModule = (TextView) convertView.findViewById(R.id.tv_item_my_car_module);
			holder.coating=(TextView) convertView.findViewById(R.id.tv_coating);
			holder.functions=(TextView) convertView.findViewById(R.id.tv_functions);
			
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		// Reset on every bind, because a recycled row keeps the state of its last record.
		holder.coating.setVisibility(View.VISIBLE);
		holder.functions.setClickable(false);
		//设置数据
		mcar = datas.get(pos);
		ImageUtil.showImage(holder.ivPic, mcar.getPic());
		// Concatenating with an empty string shows a null color as the text "null" instead of
		// throwing.
		holder.tvColor.setText(mcar.getColor()+"");
		holder.tvNumber.setText(mcar.getCarNo()+"");
		brand = mcar.getBrand();
		model = mcar.getModel();
		// Brand and model are joined with no separator: brand "A" and model "B" show "AB", and
		// with no model only "A" shows.
		String brandStr = "";
		if (brand != null) {
			brandStr = brand.getBrand()+"";
		}
		if (model != null) {
			holder.tvModule.setText(brandStr+model.getModel());
		}else{
			holder.tvModule.setText(brandStr);
		}
		return convertView;
	}
	
	public final class ViewHolder {
		public TextView list_item_textview;
		public TextView coating;
		public TextView functions;
	}
	

}
