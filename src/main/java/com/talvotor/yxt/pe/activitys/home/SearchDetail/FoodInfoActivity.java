/*
 * Shows one food product's details. setupViews stores the lookup keys from the launching Intent
 * and inflates frm_food_info. createData uses those keys to fetch a Food through FoodDataService,
 * and onDataLoaded fills the form from that Food. createData reads the fields that setupViews
 * sets, so setupViews has to run first. A barcode extra takes precedence over the ID extra, and a
 * null result produces only a toast.
 */
package com.talvotor.yxt.pe.activitys.home.SearchDetail;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.home.MediaViewerActivity;
import com.talvotor.yxt.pe.repository.FoodDataService;
import com.talvotor.yxt.pe.beans.Collect;
import com.talvotor.yxt.pe.beans.Food;
import com.talvotor.yxt.pe.beans.FoodListType;
import com.talvotor.yxt.pe.util.TextFormatter;

import java.util.List;

/**
 * 食品浏览Activity
 */
public class FoodInfoActivity extends MediaViewerActivity {
	/**
	 * Record ID from the ID extra; it is consulted only when no barcode was supplied.
	 */
	private String foodId = null;
	private boolean isImport = false;
	private String foodName = null;
	/**
	 * Taken from the barnum extra; a non-empty value switches createData from direct ID lookup to
	 * barcode search.
	 */
	private String barCode = null;
	/**
	 * Raw list returned by the barcode search; its elements are cast to FoodListType, not Food,
	 * and only the first one is read.
	 */
	@SuppressWarnings("rawtypes")
	private List searchResults = null;
	
	@Override
	protected void onDataLoaded(Object result) {
		
		if (result == null) {
			// Shown for the long duration, while the medicine and health food screens use the short one.
			Toast.makeText(this, "没有相关信息！", Toast.LENGTH_LONG).show();

		} else {

			// The cast assumes the loaded object is a Food; any other non-null type would throw
			// ClassCastException here.
			Food food = (Food) result;
			
			// Packages the record's ID, generic name, manufacturer and import flag into a Collect
			// tagged with TypeId.FOOD, and passes it to setCollect before any view is filled.
			Collect collect = new Collect();
			collect.medId = food.ID;
			collect.medName = food.GenericName;
			collect.Manufacturer = food.Manufacturer;
			collect.IsImport = food.IsImport;
			collect.typeId = Collect.TypeId.FOOD.value();
			super.setCollect(collect);
			
			// Each block below follows one rule: a null or empty value sets its lay_food_
			// container to GONE so the row takes no space, and otherwise the text goes into the
			// matching txt_food_ view. For example, a BarCode of "" fails length() >= 1 and
			// removes the whole barcode row. The import row is the one exception: it is always
			// shown, with IsImport converted by TextFormatter.yesNo.
			if (food.GenericName != null && food.GenericName.length() >= 1) {
				((TextView) findViewById(R.id.txt_food_GenericName))
						.setText(food.GenericName);
			} else {
				findViewById(R.id.lay_food_GenericName).setVisibility(View.GONE);
			}

			// TypeName is written into the views named CateName, so match by view ID rather than
			// by field name when editing.
			if (food.TypeName != null && food.TypeName.length() >= 1) {
				((TextView) findViewById(R.id.txt_food_CateName))
						.setText(food.TypeName);
			}else{
				findViewById(R.id.lay_food_CateName).setVisibility(View.GONE);
			}

			((TextView) findViewById(R.id.txt_food_IsImport))
					.setText(TextFormatter.yesNo(food.IsImport));
			if (food.BarCode != null && food.BarCode.length() >= 1) {
				((TextView) findViewById(R.id.txt_food_BarCode))
						.setText(food.BarCode);
			} else {
				findViewById(R.id.lay_food_BarCode).setVisibility(View.GONE);
			}
			if(food.Specification != null && food.Specification.length() >= 1){
				((TextView)findViewById(R.id.txt_food_Specification))
				.setText(food.Specification);
			}else {
				findViewById(R.id.lay_food_Specification).setVisibility(View.GONE);
			}
			if(food.NetWeight != null && food.NetWeight.length()>=1 ){
				((TextView) findViewById(R.id.txt_food_NetWeight))
				.setText(food.NetWeight);
			}else{
				findViewById(R.id.lay_food_NetWeight).setVisibility(View.GONE);
			}
			if(food.Composition != null && food.Composition.length() >= 1){
				((TextView) findViewById(R.id.txt_food_Composition))
				.setText(food.Composition);
			}else{
				findViewById(R.id.lay_food_Composition).setVisibility(View.GONE);
			}
			if (food.ShelfLife != null && food.ShelfLife.length() >= 1) {
				((TextView) findViewById(R.id.txt_food_ShelfLife))
						.setText(food.ShelfLife);
			}else{
				findViewById(R.id.lay_food_ShelfLife).setVisibility(View.GONE);
			}
			if (food.Storage != null && food.Storage.length() >= 1) {
				((TextView) findViewById(R.id.txt_food_Storage))
						.setText(food.Storage);
			} else {
				findViewById(R.id.lay_food_Storage).setVisibility(View.GONE);
			}
			if (food.FoodAdditiveInfo != null
					&& food.FoodAdditiveInfo.length() >= 1) {
				((TextView) findViewById(R.id.txt_food_Additives))
						.setText(food.FoodAdditiveInfo);
			} else {
				findViewById(R.id.lay_food_Additives).setVisibility(View.GONE);
			}
			if (food.ProductStandardCode != null
					&& food.ProductStandardCode.length() >= 1) {
				((TextView) findViewById(R.id.txt_food_StandardCode))
						.setText(food.ProductStandardCode);
			}else{
				findViewById(R.id.lay_food_StandardCode).setVisibility(View.GONE);
			}
			if (food.ProductLicence != null && food.ProductLicence.length() >= 1) {
				((TextView) findViewById(R.id.txt_food_ProductLicence))
						.setText(food.ProductLicence);
			}else{
				findViewById(R.id.lay_food_ProductLicence).setVisibility(View.GONE);
			}
			if (food.FoodPackageLicence != null
					&& food.FoodPackageLicence.length() >= 1) {
				((TextView) findViewById(R.id.txt_food_PackageLicence))
						.setText(food.FoodPackageLicence);
			}else{
				findViewById(R.id.lay_food_PackageLicence).setVisibility(View.GONE);
			}
			if (food.Nutrition != null
					&& food.Nutrition.length() >= 1) {
				((TextView) findViewById(R.id.txt_food_Nutrition))
						.setText(food.Nutrition);
			}else{
				findViewById(R.id.lay_food_Nutrition).setVisibility(View.GONE);
			}
			if (food.Notes != null && food.Notes.length() >= 1) {
				((TextView) findViewById(R.id.txt_food_Notes))
						.setText(food.Notes);
			}else{
				findViewById(R.id.lay_food_Notes).setVisibility(View.GONE);
			}
			if (food.Manufacturer != null && food.Manufacturer.length() >= 1) {
				((TextView) findViewById(R.id.txt_food_Manufacturer))
						.setText(food.Manufacturer);
			}else {
				findViewById(R.id.lay_food_Manufacturer).setVisibility(View.GONE);
			}
			if (food.ManufacturerAddress != null
					&& food.ManufacturerAddress.length() >= 1) {
				((TextView) findViewById(R.id.txt_food_ManufacturerAddress))
						.setText(food.ManufacturerAddress);
			}else{
				findViewById(R.id.lay_food_ManufacturerAddress).setVisibility(View.GONE);
			}
			if (food.ManufacturerPostCode != null
					&& food.ManufacturerPostCode.length() >= 1) {
				((TextView) findViewById(R.id.txt_food_ManufacturerPostCode))
						.setText(food.ManufacturerPostCode);
			}else{
				findViewById(R.id.lay_food_ManufacturerPostCode).setVisibility(View.GONE);
			}
			// ManufacturerPhone, ManufacturerFax and ManufacturerNetAddress go into views spelled
			// ManufacturPhone, ManufacturFax and ManufacturNetAddress.
			if (food.ManufacturerPhone != null
					&& food.ManufacturerPhone.length() >= 1) {
				((TextView) findViewById(R.id.txt_food_ManufacturPhone))
						.setText(food.ManufacturerPhone);
			} else {
				findViewById(R.id.lay_food_ManufacturPhone).setVisibility(View.GONE);
			}
			if (food.ManufacturerFax != null
					&& food.ManufacturerFax.length() >= 1) {
				((TextView) findViewById(R.id.txt_food_ManufacturFax))
						.setText(food.ManufacturerFax);
			} else {
				findViewById(R.id.lay_food_ManufacturFax).setVisibility(View.GONE);
			}
			if (food.ManufacturerNetAddress != null
					&& food.ManufacturerNetAddress.length() >= 1) {
				((TextView) findViewById(R.id.txt_food_ManufacturNetAddress))
						.setText(food.ManufacturerNetAddress);
			} else {
				findViewById(R.id.lay_food_ManufacturNetAddress).setVisibility(View.GONE);
			}
			if (food.QualityGrade != null
					&& food.QualityGrade.length() >= 1) {
				((TextView) findViewById(R.id.txt_food_QualityGrade))
						.setText(food.QualityGrade);
			}else {
				findViewById(R.id.lay_food_QualityGrade).setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void setupViews() {
		// isImport falls back to false when the extra is absent. The barnum extra is read with
		// getSerializableExtra and cast, so it must have been stored as a String.
		Intent it = getIntent();
		foodId = it.getStringExtra("ID");
		foodName = it.getStringExtra("Name");
		isImport = it.getBooleanExtra("IsImport", false);
		barCode = (String) it.getSerializableExtra("barnum");
		setTitle("食品查询");
		// Attaching frm_food_info is what makes the txt_food_ and lay_food_ IDs used in
		// onDataLoaded resolvable.
		addContentView(LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.frm_food_info, null));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object createData() {
		Food food = null;
		// Barcode path: the search list is fetched first, then full details are loaded by the
		// first match's ID. A null or empty list leaves food null. Without a barcode, the Intent's
		// ID is looked up directly, and getFood takes no import flag, unlike the other two detail
		// screens.
		if (barCode != null && barCode.length() > 0) {
			searchResults = FoodDataService.getInstance().getFoodList(0, 20, null, null,
					barCode);
			if (searchResults != null && searchResults.size() > 0) {
				food = FoodDataService.getInstance().getFood(
						((FoodListType) searchResults.get(0)).ID);
			}
		} else {
			food = FoodDataService.getInstance().getFood(foodId);
		}
		// Null when nothing matched; onDataLoaded treats a null result as no information.
		return food;
	}

}
