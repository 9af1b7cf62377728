/*
 * Shows the detail page for one cosmetic product. setupViews reads the lookup keys from the
 * launching Intent and inflates the cosmetic_info layout. createData fetches the record through
 * CosmeticService, and onDataLoaded registers it as a collect entry and writes each field into its
 * view. setupViews must run before createData, because createData chooses its path from the
 * barCode and cosmeticId fields that setupViews fills. createData either resolves a scanned
 * barcode by searching and taking the first hit, or loads directly by ID and import flag; when a
 * record is found it also passes the product's files to showFiles. onDataLoaded casts its argument
 * to CosmeticInfo, the type createData returns, and shows a toast instead when it gets null.
 */
package com.talvotor.yxt.pe.activitys.home.SearchDetail;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.home.MediaViewerActivity;
import com.talvotor.yxt.pe.repository.CosmeticService;
import com.talvotor.yxt.pe.beans.Collect;
import com.talvotor.yxt.pe.beans.CosmeticInfo;
import com.talvotor.yxt.pe.beans.CosmeticType;
import com.talvotor.yxt.pe.util.TextFormatter;

import java.util.List;

public class CosmeticInfoActivity extends MediaViewerActivity {

    /**
     * Record ID from the "ID" extra, used by createData only when no barcode was passed.
     */
    private String cosmeticId = null;
    /**
     * Import flag sent with cosmeticId to getCosmeticInfo on the direct path; it is false when the
     * "IsImport" extra is absent.
     */
    private boolean isImport = false;
    private String name = null;
    /**
     * Scanned barcode from the "barnum" extra; when it is non-empty it overrides cosmeticId and
     * isImport in createData.
     */
    private String barCode = null;
    private List searchResults = null;
    /**
     * Last record fetched by createData. It is not reset before a lookup, so a barcode search with
     * no hits returns whatever the field already held, which is null on a first load.
     */
    private CosmeticInfo cosmeticInfo;
    protected CosmeticType cosmeticType;


    @Override
    protected void onDataLoaded(Object object) {
        // Null means neither lookup path found a record, so the user sees a long toast and no
        // collect entry or field is set.
        if (object == null) {
            Toast.makeText(this, "没有相关信息！", Toast.LENGTH_LONG).show();
            return;
        }

        // This local shadows the cosmeticInfo field. The cast throws ClassCastException for
        // anything but a CosmeticInfo, and createData in this class returns only a CosmeticInfo or
        // null.
        CosmeticInfo cosmeticInfo = (CosmeticInfo) object;
        //设置收藏信息
        Collect collect = new Collect();
        // The collect entry copies the ID, generic name, import flag and manufacturer and is
        // tagged with the COSMETIC type id. It is set before any view work, so it is stored even
        // when those values are blank.
        collect.medId = cosmeticInfo.ID;
        collect.medName = cosmeticInfo.GenericName;
        collect.IsImport = cosmeticInfo.IsImport;
        collect.Manufacturer = cosmeticInfo.Manufacturer;
        collect.typeId = Collect.TypeId.COSMETIC.value();
        this.setCollect(collect);

        // For every field below, a null or empty value hides only the label view (id_tv...). The
        // value view (id_etx...) is written every time, so it receives the null or empty string;
        // for example, a TradeName of "" hides id_tvTradeName and sets id_etxTradeName to "".
        if (cosmeticInfo.GenericName == null || cosmeticInfo.GenericName.length() < 1) {
            findViewById(R.id.id_tvCosmeticGenericName).setVisibility(View.GONE);
        }
        TextView textView = (TextView) findViewById(R.id.id_etxCosmeticGenericName);
        textView.setText(cosmeticInfo.GenericName);

        if (cosmeticInfo.TradeName == null || cosmeticInfo.TradeName.length() < 1) {
            findViewById(R.id.id_tvTradeName).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxTradeName);
        textView.setText(cosmeticInfo.TradeName);

        if (cosmeticInfo.EnglishName == null || cosmeticInfo.EnglishName.length() < 1) {
            findViewById(R.id.id_tvEnglishName).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxEnglishName);
        textView.setText(cosmeticInfo.EnglishName);

        if (cosmeticInfo.PropertyName == null || cosmeticInfo.PropertyName.length() < 1) {
            findViewById(R.id.id_tvPropertyName).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxPropertyName);
        textView.setText(cosmeticInfo.PropertyName);

        if (cosmeticInfo.StrangeName == null || cosmeticInfo.StrangeName.length() < 1) {
            findViewById(R.id.id_tvStrangeName).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxStrangeName);
        textView.setText(cosmeticInfo.StrangeName);

        if (cosmeticInfo.NetContent == null || cosmeticInfo.NetContent.length() < 1) {
            findViewById(R.id.id_tvCosmeticNetContent).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxCosmeticNetContent);
        textView.setText(cosmeticInfo.NetContent);

        if (cosmeticInfo.SuitableGroup == null || cosmeticInfo.SuitableGroup.length() < 1) {
            findViewById(R.id.id_tvSuitableGroup).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxSuitableGroup);
        textView.setText(cosmeticInfo.SuitableGroup);

        if (cosmeticInfo.FullIngredient == null || cosmeticInfo.FullIngredient.length() < 1) {
            findViewById(R.id.id_tvFullIngredient).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxFullIngredient);
        textView.setText(cosmeticInfo.FullIngredient);

        if (cosmeticInfo.ProductEfficacy == null || cosmeticInfo.ProductEfficacy.length() < 1) {
            findViewById(R.id.id_tvProductEfficacy).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxProductEfficacy);
        textView.setText(cosmeticInfo.ProductEfficacy);

        if (cosmeticInfo.InstructionsForUse == null || cosmeticInfo.InstructionsForUse.length() < 1) {
            findViewById(R.id.id_tvInstructionsForUse).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxInstructionsForUse);
        textView.setText(cosmeticInfo.InstructionsForUse);

        if (cosmeticInfo.AdverseReaction == null || cosmeticInfo.AdverseReaction.length() < 1) {
            findViewById(R.id.id_tvAdverseReaction).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxAdverseReaction);
        textView.setText(cosmeticInfo.AdverseReaction);

        if (cosmeticInfo.Caution == null || cosmeticInfo.Caution.length() < 1) {
            findViewById(R.id.id_tvCaution).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxCaution);
        textView.setText(cosmeticInfo.Caution);

        if (cosmeticInfo.Validity == null || cosmeticInfo.Validity.length() < 1) {
            findViewById(R.id.id_tvCosmeticValidity).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxCosmeticValidity);
        textView.setText(cosmeticInfo.Validity);

        if (cosmeticInfo.StorageConditions == null || cosmeticInfo.StorageConditions.length() < 1) {
            findViewById(R.id.id_tvStorageConditions).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxStorageConditions);
        textView.setText(cosmeticInfo.StorageConditions);

        if (cosmeticInfo.BarCode == null || cosmeticInfo.BarCode.length() < 1) {
            findViewById(R.id.id_tvCosmeticBarCode).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxCosmeticBarCode);
        textView.setText(cosmeticInfo.BarCode);

        if (cosmeticInfo.ApprovalNumber == null || cosmeticInfo.ApprovalNumber.length() < 1) {
            findViewById(R.id.id_tvApprovalNumber).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxApprovalNumber);
        textView.setText(cosmeticInfo.ApprovalNumber);

        // Date fields are checked only for null, since they are not strings. The date is passed to
        // TextFormatter.formatDate whether or not its label was hidden.
        if (cosmeticInfo.ApprovalDate == null) {
            findViewById(R.id.id_tvCosmeticApprovalDate).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxCosmeticApprovalDate);
        textView.setText(TextFormatter.formatDate(cosmeticInfo.ApprovalDate));

        if (cosmeticInfo.ApprovalExpireDate == null) {
            findViewById(R.id.id_tvApprovalExpireDate).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxApprovalExpireDate);
        textView.setText(TextFormatter.formatDate(cosmeticInfo.ApprovalExpireDate));

        if (cosmeticInfo.ProductionLicense == null || cosmeticInfo.ProductionLicense.length() < 1) {
            findViewById(R.id.id_tvProductionLicense).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxProductionLicense);
        textView.setText(cosmeticInfo.ProductionLicense);

        if (cosmeticInfo.ProductionLicenseDate == null) {
            findViewById(R.id.id_tvProductionLicenseDate).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxProductionLicenseDate);
        textView.setText(TextFormatter.formatDate(cosmeticInfo.ProductionLicenseDate));

        if (cosmeticInfo.ProductionLicenseExpireDate == null) {
            findViewById(R.id.id_tvProductionLicenseExpireDate).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxProductionLicenseExpireDate);
        textView.setText(TextFormatter.formatDate(cosmeticInfo.ProductionLicenseExpireDate));

        if (cosmeticInfo.ExecuteStandard == null || cosmeticInfo.ExecuteStandard.length() < 1) {
            findViewById(R.id.id_tvExecuteStandard).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxExecuteStandard);
        textView.setText(cosmeticInfo.ExecuteStandard);

        // Manufacturer was also copied into the collect entry above, so a blank value hides its
        // label here but is still stored there.
        if (cosmeticInfo.Manufacturer == null || cosmeticInfo.Manufacturer.length() < 1) {
            findViewById(R.id.id_tvCosmeticManufacturer).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxCosmeticManufacturer);
        textView.setText(cosmeticInfo.Manufacturer);

        if (cosmeticInfo.ManufacturerPhone == null || cosmeticInfo.ManufacturerPhone.length() < 1) {
            findViewById(R.id.id_tvCosmeticManufacturerPhone).setVisibility(View.GONE);
        }
        textView = (TextView) findViewById(R.id.id_etxCosmeticManufacturerPhone);
        textView.setText(cosmeticInfo.ManufacturerPhone);
    }

    @Override
    protected void setupViews() {
        // The extras are read before the layout is inflated because createData later depends on
        // the fields set here.
        this.setTitle("化妆品信息");
        Intent intent = this.getIntent();
        //接收需要加载的数据参数
        cosmeticId = this.getIntent().getStringExtra("ID");
        name = this.getIntent().getStringExtra("Name");
        isImport = this.getIntent().getBooleanExtra("IsImport", false);
        // getSerializableExtra returns null when the extra is missing, and the cast throws
        // ClassCastException if the extra holds a different Serializable type.
        cosmeticType = (CosmeticType) intent.getSerializableExtra ("CosmeticType");
        //接收条形码
        barCode = (String) getIntent().getSerializableExtra("barnum");

        //加入化妆品信息布局面板
        LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
        // The layout is inflated with a null parent, so layout_ attributes on its root element are
        // not applied by this call before the view is handed to addContentView.
        View paramsInfoContentView = inflater.inflate(R.layout.cosmetic_info, null);
        this.addContentView(paramsInfoContentView);
    }

    @Override
    protected Object createData() {
        // A non-empty barcode takes precedence. The code searches by barcode, then loads the full
        // details of the first hit using the hit's own ID and import flag instead of the Intent's
        // cosmeticId and isImport.
        if(barCode != null && barCode.length() > 0){
            // The result list is untyped and its elements are cast to CosmeticType below, so any
            // other element type throws ClassCastException. When several products match, for
            // example two sharing one barcode, only element 0 is used.
            searchResults = CosmeticService.getInstance().searchCosmetics(0, 20, null, null, barCode);
            if(searchResults != null && searchResults.size() > 0){
                cosmeticInfo = CosmeticService.getInstance().getCosmeticInfo(((CosmeticType)searchResults.get(0)).ID, ((CosmeticType)searchResults.get(0)).IsImport);

            }
        }else{
            // Direct path. cosmeticId is null if the "ID" extra was missing, and how that is
            // handled is left to getCosmeticInfo.
            cosmeticInfo = CosmeticService.getInstance().getCosmeticInfo(cosmeticId, isImport);
        }
        // Files are fetched only for a found record and are keyed by the record's ID, which on the
        // barcode path is the ID of the search hit.
        if(cosmeticInfo != null){
            //加载相关文件
            showFiles(CosmeticService.getInstance().getCosmeticFiles(cosmeticInfo.ID));
        }
        return cosmeticInfo;
    }
}
