/*
 * Shows one health food product's details and its attached files. setupViews stores the lookup
 * keys from the launching Intent and inflates frm_health_info. createData fetches a HealthFood
 * through HealthFoodService and, when one is found, passes its files to showFiles; onDataLoaded
 * then fills the form. createData reads the fields set in setupViews, so that order is required. A
 * barcode extra overrides the ID and import flag. Empty fields hide their lay_health_ rows, and a
 * null result yields a short toast.
 */
package com.talvotor.yxt.pe.activitys.home.SearchDetail;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.home.MediaViewerActivity;
import com.talvotor.yxt.pe.repository.HealthFoodService;
import com.talvotor.yxt.pe.beans.Collect;
import com.talvotor.yxt.pe.beans.HealthFood;
import com.talvotor.yxt.pe.util.TextFormatter;

import java.util.List;

/**
 * 保健品浏览Activity
 */
public class HealthFoodInfoActivity extends MediaViewerActivity {
	/**
	 * Record ID and, below, the import flag from the Intent; both are passed to getHealthFood, but
	 * only when no barcode was given.
	 */
	private String foodId = null;
	private boolean isImport = false;
	private String foodName = null;
	/**
	 * From the barnum extra; a non-empty value makes createData search by barcode and ignore
	 * foodId and isImport entirely.
	 */
	private String barCode = null;
	/**
	 * Raw barcode search result; its elements are cast to HealthFood, and only the first is read.
	 */
	@SuppressWarnings("rawtypes")
	private List searchResults = null;
	
	@Override
	protected void onDataLoaded(Object result) {
		
		if (result == null) {
			Toast.makeText(this, "没有相关信息！", Toast.LENGTH_SHORT).show();

		} else {
			// Assumes the loaded object is a HealthFood; a different non-null type would throw
			// ClassCastException.
			HealthFood food = (HealthFood) result;
			// Copies ID, generic name, manufacturer and import flag into a Collect tagged with
			// TypeId.HEALTHFOOD for setCollect.
			Collect collect = new Collect();
			collect.medId = food.ID;
			collect.medName = food.GenericName;
			collect.Manufacturer = food.Manufacturer;
			collect.IsImport = food.IsImport;
			collect.typeId = Collect.TypeId.HEALTHFOOD.value();
			super.setCollect(collect);
			
			// Unlike the food and medicine screens, each field here first hides its row when the
			// value is null or empty and then writes the value regardless. The text view inside a
			// hidden row therefore still receives the value, but since the row is GONE nothing of
			// it is displayed.
			if (food.GenericName == null || food.GenericName.length() < 1) {
				findViewById(R.id.lay_health_GenericName).setVisibility(
						View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_GenericName))
					.setText(food.GenericName);

			if(food.EnglishName == null || food.EnglishName.length() < 1){
				findViewById(R.id.lay_health_EnglishName).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_EnglishName))
					.setText(food.EnglishName);

			if(food.TradeName == null || food.TradeName.length() < 1){
				findViewById(R.id.lay_health_TradeName).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_TradeName))
					.setText(food.TradeName);
			
			if(food.Pinyin == null || food.Pinyin.length() < 1){
				findViewById(R.id.lay_health_Pinyin).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_Pinyin)).setText(food.Pinyin);

			if(food.PropertyName == null || food.PropertyName.length() < 1){
				findViewById(R.id.lay_health_PropertyName).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_PropertyName))
					.setText(food.PropertyName);
			
			if(food.Specification == null || food.Specification.length() < 1){
				findViewById(R.id.lay_health_Specification).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_Specification))
					.setText(food.Specification);
			
			if(food.SuitableGroup == null || food.SuitableGroup.length() < 1){
				findViewById(R.id.lay_health_SuitableGroup).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_SuitableGroup))
					.setText(food.SuitableGroup);

			if(food.Storage == null || food.Storage.length() < 1){
				findViewById(R.id.lay_health_Storage).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_Storage))
					.setText(food.Storage);
			
			if(food.RawMaterial == null || food.RawMaterial.length() < 1){
				findViewById(R.id.lay_health_RawMaterial).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_RawMaterial))
					.setText(food.RawMaterial);
			
			if(food.Composition == null || food.Composition.length() < 1){
				findViewById(R.id.lay_health_Composition).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_Composition))
					.setText(food.Composition);
			
			// HealthEfficacy is displayed in the views whose IDs end in _dent.
			if(food.HealthEfficacy == null || food.HealthEfficacy.length() < 1){
				findViewById(R.id.lay_health_dent).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_dent))
					.setText(food.HealthEfficacy);
			
			if(food.Dosage == null || food.Dosage.length() < 1){
				findViewById(R.id.lay_health_Dosage).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_Dosage))
					.setText(food.Dosage);
			
			if(food.Notes == null || food.Notes.length() < 1){
				findViewById(R.id.lay_health_Notes).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_Notes))
					.setText(food.Notes);
			
			if(food.ShelfLife == null || food.ShelfLife.length() < 1){
				findViewById(R.id.lay_health_ShelfLife).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_ShelfLife))
					.setText(food.ShelfLife);
			
			if(food.BarCode == null || food.BarCode.length() < 1){
				findViewById(R.id.lay_health_BarCode).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_BarCode))
					.setText(food.BarCode);
			
			if(food.ImplementStandard == null || food.ImplementStandard.length() < 1){
				findViewById(R.id.lay_health_ImplementStandard).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_ImplementStandard))
					.setText(food.ImplementStandard);
			
			if(food.ApprovalNumber == null || food.ApprovalNumber.length() < 1){
				findViewById(R.id.lay_health_ApprovalNumber).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_ApprovalNumber))
					.setText(food.ApprovalNumber);
			
			// Date fields are tested for null only, with no length check, and still pass through
			// TextFormatter.formatDate when their row has just been hidden.
			if(food.ApprovalDate == null){
				findViewById(R.id.lay_health_ApprovalDate).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_ApprovalDate)).setText(TextFormatter
					.formatDate(food.ApprovalDate));

			if(food.ApprovalExpireDate == null){
				findViewById(R.id.lay_health_ApprovalExpireDate).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_ApprovalExpireDate))
					.setText(TextFormatter.formatDate(food.ApprovalExpireDate));
			
			if(food.FoodLicence == null || food.FoodLicence.length() < 1){
				findViewById(R.id.lay_health_FoodLicence).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_FoodLicence))
					.setText(food.FoodLicence);

			if(food.FoodLicenceDate == null){
				findViewById(R.id.lay_health_FoodLicenceDate).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_FoodLicenceDate)).setText(TextFormatter
					.formatDate(food.FoodLicenceDate));

			if(food.FoodLicenceExpireDate == null){
				findViewById(R.id.lay_health_FoodLicenceExpireDate).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_FoodLicenceExpireDate))
					.setText(TextFormatter.formatDate(food.FoodLicenceExpireDate));
			
			if(food.Manufacturer == null || food.Manufacturer.length() < 1){
				findViewById(R.id.lay_health_Manufacturer).setVisibility(View.GONE);
			}
			((TextView) findViewById(R.id.txt_health_Manufacturer))
					.setText(food.Manufacturer);

		}

	}

	@Override
	protected void setupViews() {
		// isImport defaults to false when the extra is missing, and barnum is cast to String after
		// getSerializableExtra, so it must have been stored as one.
		Intent it = getIntent();
		foodId = it.getStringExtra("ID");
		foodName = it.getStringExtra("Name");
		isImport = it.getBooleanExtra("IsImport", false);
		barCode = (String) it.getSerializableExtra("barnum");
		// The title here is fixed text, whereas the medicine screen reads its title from a string
		// resource.
		setTitle("保健品查询");
		// Attaching frm_health_info makes the lay_health_ and txt_health_ IDs used by onDataLoaded
		// resolvable.
		addContentView(LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.frm_health_info, null));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object createData() {
		HealthFood food = null;
		// Barcode path: the search runs first, then full details are loaded with the first match's
		// own ID and IsImport, so the Intent's ID and flag play no part. A null or empty search
		// result leaves food null.
		if (barCode != null && barCode.length() > 0) {
			searchResults = HealthFoodService.getInstance().getHealthFoodList(0, 20,
					null, null, barCode);
			if (searchResults != null && searchResults.size() > 0) {
				food = HealthFoodService.getInstance().getHealthFood(
						((HealthFood) searchResults.get(0)).ID,
						((HealthFood) searchResults.get(0)).IsImport);
			}
		} else {
			food = HealthFoodService.getInstance().getHealthFood(foodId, isImport);
		}
		
		// Files are requested only for a found record and keyed by its ID, so an unmatched barcode
		// or ID produces no showFiles call.
		if (food != null) {
			showFiles(HealthFoodService.getInstance().getHealthFoodFiles(food.ID));
		}
		return food;
	}

}
