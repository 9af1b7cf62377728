/*
 * Shows one medicine's details and attached files. setupViews reads barcode, ID, name and import
 * flag from the launching Intent and inflates frm_medicine_info. createData uses those values to
 * fetch a Medicine through MedicineService and hands its files to showFiles, and onDataLoaded
 * writes the record into txt_drug_ views. createData depends on the fields set in setupViews, so
 * that call must come first. A scanned barcode is written into the form before the result is
 * checked.
 */
package com.talvotor.yxt.pe.activitys.home.SearchDetail;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.home.MediaViewerActivity;
import com.talvotor.yxt.pe.repository.MedicineService;
import com.talvotor.yxt.pe.beans.Collect;
import com.talvotor.yxt.pe.beans.Medicine;
import com.talvotor.yxt.pe.util.TextFormatter;

import java.util.List;

public class MedicineInfoActivity extends MediaViewerActivity {
	/**
	 * From the barnum extra, cast to String. When non-empty it drives the barcode search and is
	 * also echoed into txt_drug_BarCode.
	 */
	private String barCode = null;
	/**
	 * ID and, below, the import flag passed to getMedicine only when no barcode was given.
	 */
	private String medicineId = null;
	private boolean isImport = false;
	private String medName = null;
	/**
	 * Raw list from the barcode search; its elements are cast to Medicine, and only the first is
	 * used.
	 */
	@SuppressWarnings("rawtypes")
	private List searchResults = null;

	@Override
	protected void onDataLoaded(Object result) {
		// This runs before the null check, so a scanned barcode stays visible even when the toast
		// reports no match. When a record is found, the BarCode block further down either
		// overwrites this text with the record's own barcode or, if that is empty, hides the whole
		// row, which also hides the scanned value.
		if (barCode != null && barCode.length() > 0) {
			((TextView) findViewById(R.id.txt_drug_BarCode)).setText(barCode);
		}

		if (result == null) {
			Toast.makeText(this, "没有相关信息！", Toast.LENGTH_SHORT).show();
		} else {
			// Assumes the loaded object is a Medicine; any other non-null type would throw
			// ClassCastException.
			Medicine medicine = (Medicine) result;
			// Packages ID, generic name, manufacturer and import flag into a Collect tagged with
			// TypeId.MEDICINE and hands it to setCollect.
			Collect collect = new Collect();
			collect.medId = medicine.ID;
			collect.medName = medicine.GenericName;
			collect.Manufacturer = medicine.Manufacturer;
			collect.IsImport = medicine.IsImport;
			collect.typeId = Collect.TypeId.MEDICINE.value();
			super.setCollect(collect);

			// Each block shows its value when it is non-null and non-empty, and otherwise sets the
			// matching lay_drug_ row to GONE so that it takes no layout space.
			if (medicine.GenericName != null && medicine.GenericName.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_GenericName))
						.setText(medicine.GenericName);
			}else {
				findViewById(R.id.lay_drug_GenericName).setVisibility(View.GONE);
			}
			if (medicine.EnglishName != null && medicine.EnglishName.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_EnglishName))
						.setText(medicine.EnglishName);
			}else {
				findViewById(R.id.lay_drug_EnglishName).setVisibility(View.GONE);
			}
			if (medicine.TradeName != null && medicine.TradeName.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_TradeName))
						.setText(medicine.TradeName);
			}else {
				findViewById(R.id.lay_drug_TradeName).setVisibility(View.GONE);
			}
			if (medicine.Pinyin != null && medicine.Pinyin.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_Pinyin))
						.setText(medicine.Pinyin);
			}else {
				findViewById(R.id.lay_drug_Pinyin).setVisibility(View.GONE);
			}
			if (medicine.ChemicalName != null
					&& medicine.ChemicalName.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_ChemicalName))
						.setText(medicine.ChemicalName);
			}else {
				findViewById(R.id.lay_drug_ChemicalName).setVisibility(View.GONE);
			}
			if (medicine.BasedCode != null && medicine.BasedCode.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_BasedCode))
						.setText(medicine.BasedCode);
			}else {
				findViewById(R.id.lay_drug_BasedCode).setVisibility(View.GONE);
			}
			if (medicine.ApprovalNumber != null
					&& medicine.ApprovalNumber.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_ApprovalNumber))
						.setText(medicine.ApprovalNumber);
			}else {
				findViewById(R.id.lay_drug_ApprovalNumber).setVisibility(View.GONE);
			}
			if (medicine.Composition != null
					&& medicine.Composition.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_Composition))
						.setText(medicine.Composition);
			}else {
				findViewById(R.id.lay_drug_Composition).setVisibility(View.GONE);
			}
			if (medicine.Specification != null
					&& medicine.Specification.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_Specification))
						.setText(medicine.Specification);
			}else {
				findViewById(R.id.lay_drug_Specification).setVisibility(View.GONE);
			}
			if (medicine.Indications != null
					&& medicine.Indications.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_Indications))
						.setText(medicine.Indications);
			}else {
				findViewById(R.id.lay_drug_Indications).setVisibility(View.GONE);
			}
			if (medicine.Dosage != null
					&& medicine.Dosage.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_Dosage))
						.setText(medicine.Dosage);
			}else {
				findViewById(R.id.lay_drug_Dosage).setVisibility(View.GONE);
			}
			if (medicine.AdverseReaction != null
					&& medicine.AdverseReaction.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_AdverseReaction))
						.setText(medicine.AdverseReaction);
			}else {
				findViewById(R.id.lay_drug_AdverseReaction).setVisibility(View.GONE);
			}
			if (medicine.Contraindication != null
					&& medicine.Contraindication.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_Contraindication))
						.setText(medicine.Contraindication);
			}else {
				findViewById(R.id.lay_drug_Contraindication).setVisibility(View.GONE);
			}
			if (medicine.Caution != null
					&& medicine.Caution.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_Caution))
						.setText(medicine.Caution);
			}else {
				findViewById(R.id.lay_drug_Caution).setVisibility(View.GONE);
			}
			if (medicine.PregnantWoman != null
					&& medicine.PregnantWoman.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_PregnantWoman))
						.setText(medicine.PregnantWoman);
			}else {
				findViewById(R.id.lay_drug_PregnantWoman).setVisibility(View.GONE);
			}
			if (medicine.DrugsForChildren != null
					&& medicine.DrugsForChildren.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_DrugsForChildren))
						.setText(medicine.DrugsForChildren);
			}else {
				findViewById(R.id.lay_drug_DrugsForChildren).setVisibility(View.GONE);
			}
			if (medicine.DrugsForOldster != null
					&& medicine.DrugsForOldster.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_DrugsForOldster))
						.setText(medicine.DrugsForOldster);
			}else {
				findViewById(R.id.lay_drug_DrugsForOldster).setVisibility(View.GONE);
			}
			if (medicine.Features != null
					&& medicine.Features.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_Features))
						.setText(medicine.Features);
			}else {
				findViewById(R.id.lay_drug_Features).setVisibility(View.GONE);
			}
			// Validity gets the R.string.months text appended; a Validity of "24" is shown as 24
			// immediately followed by that text, with no separator added here.
			if (medicine.Validity != null
					&& medicine.Validity.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_Validity))
						.setText(medicine.Validity + getString(R.string.months));
			}else {
				findViewById(R.id.lay_drug_Validity).setVisibility(View.GONE);
			}
			if (medicine.Storage != null
					&& medicine.Storage.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_Storage))
						.setText(medicine.Storage);
			}else {
				findViewById(R.id.lay_drug_Storage).setVisibility(View.GONE);
			}
			// Dates are tested for null only and then formatted by TextFormatter.formatDate.
			// Unlike the health food screen, formatDate is only ever called here with a non-null
			// date.
			if (medicine.ApprovalDate == null ) {
				findViewById(R.id.lay_drug_ApprovalDate).setVisibility(View.GONE);
			}else{
				((TextView) findViewById(R.id.txt_drug_ApprovalDate))
				.setText(TextFormatter.formatDate(medicine.ApprovalDate));
			}
			// The record's barcode replaces the scanned one written at the top of this method; an
			// empty record barcode removes the row.
			if (medicine.BarCode != null
					&& medicine.BarCode.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_BarCode))
						.setText(medicine.BarCode);
			}else {
				findViewById(R.id.lay_drug_BarCode).setVisibility(View.GONE);
			}
			if (medicine.ApprovalExpireDate == null ) {
				findViewById(R.id.lay_drug_ApprovalExpireDate).setVisibility(View.GONE);
			}else{
				((TextView) findViewById(R.id.txt_drug_ApprovalExpireDate))
				.setText(TextFormatter.formatDate(medicine.ApprovalExpireDate));
			}
			// PrescriptionTypeID is not shown raw; TextFormatter.getDrugCategory converts it into
			// the text for the DrugCategory view.
			if (medicine.PrescriptionTypeID != null
					&& medicine.PrescriptionTypeID.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_DrugCategory))
						.setText(TextFormatter
								.getDrugCategory(medicine.PrescriptionTypeID));
			}else {
				findViewById(R.id.lay_drug_DrugCategory).setVisibility(View.GONE);
			}
			if (medicine.Manufacturer != null
					&& medicine.Manufacturer.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_Manufacturer))
						.setText(medicine.Manufacturer);
			}else {
				findViewById(R.id.lay_drug_Manufacturer).setVisibility(View.GONE);
			}
			// ManufacturerPhone maps to the views spelled ManufacturPhone.
			if (medicine.ManufacturerPhone != null
					&& medicine.ManufacturerPhone.length() >= 1) {
				((TextView) findViewById(R.id.txt_drug_ManufacturPhone))
						.setText(medicine.ManufacturerPhone);
			}else {
				findViewById(R.id.lay_drug_ManufacturPhone).setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void setupViews() {
		Intent it = getIntent();
		// Read with getSerializableExtra and cast, so the extra must have been stored as a String
		// or the cast fails.
		barCode = (String) it.getSerializableExtra("barnum");
		medicineId = it.getStringExtra("ID");
		medName = it.getStringExtra("Name");
		// isImport defaults to false when the extra is missing.
		isImport = it.getBooleanExtra("IsImport", false);

		// The title comes from the drug_query string resource, unlike the fixed titles of the two
		// food screens.
		setTitle(getResources().getString(R.string.drug_query));
		// Attaching frm_medicine_info is what makes the txt_drug_ and lay_drug_ IDs looked up in
		// onDataLoaded exist.
		addContentView(LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.frm_medicine_info, null));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object createData() {
		Medicine medicine = null;
		// The barcode search wins over the ID. Details are reloaded using the first match's own ID
		// and IsImport, and a null or empty list leaves medicine null.
		if (barCode != null && barCode.length() > 0) {
			searchResults = MedicineService.getInstance().getMedicineList(0, 20, null,
					null, barCode);
			if (searchResults != null && searchResults.size() > 0) {
				medicine = MedicineService.getInstance().getMedicine(
						((Medicine) searchResults.get(0)).ID,
						((Medicine) searchResults.get(0)).IsImport);
			}
		} else {
			medicine = MedicineService.getInstance().getMedicine(medicineId, isImport);
		}
		
		// Files are fetched by the found record's ID, so no showFiles call happens when the lookup
		// fails.
		if (medicine != null) {
			showFiles(MedicineService.getInstance().getMedicineFiles(medicine.ID));
		}
		// Null when nothing matched; onDataLoaded reports a null result with a short toast.
		return medicine;
	}
}
