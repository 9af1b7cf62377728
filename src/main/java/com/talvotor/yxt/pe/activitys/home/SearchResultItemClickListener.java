/*
 * Opens the detail screen for a tapped result and passes its ID, Name and IsImport as extras. The
 * type code picks the screen: 1 medicine, 2 equipment, 3 cosmetic, 4 health food and 5 food, the
 * same codes that typeName uses.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvotor.yxt.pe.activitys.home.SearchDetail.CosmeticInfoActivity;
import com.talvotor.yxt.pe.activitys.home.SearchDetail.EquipmentInfoActivity;
import com.talvotor.yxt.pe.activitys.home.SearchDetail.FoodInfoActivity;
import com.talvotor.yxt.pe.activitys.home.SearchDetail.HealthFoodInfoActivity;
import com.talvotor.yxt.pe.activitys.home.SearchDetail.MedicineInfoActivity;
import com.talvotor.yxt.pe.beans.SearchInfo;

// 查询结果点击事件
class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	   
	final SearchActivity activity;
	
	SearchResultItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, 
			int position, long id) {
		
		// Reads from resultAdapter, the adapter set on the list, so position matches the tapped
		// row.
		SearchInfo entity = (SearchInfo) activity.resultAdapter.getItem(position);
		Intent intent = new Intent();
		
		intent.putExtra("ID", entity.ID);
		intent.putExtra("Name", entity.Name);
		intent.putExtra("IsImport", entity.IsImport);
		
		switch (entity.Type) {			// 根据不同类型跳转到不同页面
		case 1:							// 药品
			intent.setClass(activity, MedicineInfoActivity.class);
			break;
		case 2:							// 器械
			intent.setClass(activity, EquipmentInfoActivity.class);
			break;
			
		case 3:							// 化妆品
			intent.setClass(activity, CosmeticInfoActivity.class);
			break;
			
		case 4:							// 保健品
			intent.setClass(activity, HealthFoodInfoActivity.class);
			break;
		case 5:							// 食品
			intent.setClass(activity, FoodInfoActivity.class);
			break;
		default:
			break;
		}
		activity.startActivity(intent);
	}
}
