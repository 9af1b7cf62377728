/*
 * Shows the detail page for one food additive record from FoodDataService. setupViews stores the
 * "ID" and "barnum" extras and inflates the food_addtives_info layout, then createData loads the
 * record using whichever key applies. A non-empty barcode makes createData search and load the
 * details of the first hit; otherwise it loads by the Intent ID alone. onDataLoaded fills each
 * non-blank field into its view and hides the labels of blank ones, while the import flag is
 * always shown as a yes/no value. A null record is ignored without a message, no collect entry is
 * set and no files are shown.
 */
package com.talvotor.yxt.pe.activitys.home.SearchDetail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.home.MediaViewerActivity;
import com.talvotor.yxt.pe.repository.FoodDataService;
import com.talvotor.yxt.pe.beans.FoodAdditive;
import com.talvotor.yxt.pe.util.TextFormatter;

import java.util.List;

public class FoodAdditiveInfoActivity extends MediaViewerActivity {
    private String additiveId = null;
    private boolean isImport = false;
    private String name = null;
    private String barCode = null;
    private List searchResults = null;
    @Override
    protected void onDataLoaded(Object object) {
        // Null means no additive was found. The views stay unfilled and no toast is shown.
        if (object == null) {
            return;
        }

        FoodAdditive additive = (FoodAdditive) object;

        //通用名称
        TextView textView = null;
        // Each string field follows the same rule. A null or empty value hides only the label view
        // (id_tv...), and the value view is written only in the else branch, so a blank field
        // leaves its value view as the layout defines it.
        if(additive.GenericName == null || additive.GenericName.length() < 1) {
            findViewById(R.id.id_tvGenericName).setVisibility(View.GONE) ;
        }else {
            textView = (TextView) findViewById(R.id.id_etxGenericName);
            textView.setText(additive.GenericName);
        }

        //进口产品
        textView = (TextView) findViewById(R.id.id_etxImportProducts);
        // The import flag is the only field that is never hidden. It is always rendered through
        // TextFormatter.yesNo, whichever boolean it holds.
        textView.setText(TextFormatter.yesNo(additive.IsImport));

        //条形码
        if(additive.BarCode == null || additive.BarCode.length() < 1) {
            findViewById(R.id.id_tvBarcode).setVisibility(View.GONE);
        }else{
            textView = (TextView) findViewById(R.id.id_etxBarCode);
            textView.setText(additive.BarCode);
        }


        //食品添加剂类别
        if(additive.FoodAdditiveTypeName == null || additive.FoodAdditiveTypeName.length() < 1) {
            findViewById(R.id.id_tvFoodAdditiveType).setVisibility(View.GONE);
        }else{
            textView = (TextView) findViewById(R.id.id_etxFoodAdditiveType);
            textView.setText(additive.FoodAdditiveTypeName);
        }

        //规格型号
        if(additive.Specification == null || additive.Specification.length() < 1) {
            findViewById(R.id.id_tvSpecification).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxSpecification);
            textView.setText(additive.Specification);
        }

        //净含量
        if(additive.NetWeight == null || additive.NetWeight.length() < 1) {
            // NetWeight is displayed under the NetContent view ids, and the field name and the
            // view names differ.
            findViewById(R.id.id_tvNetContent).setVisibility(View.GONE);
        }else{
            textView = (TextView) findViewById(R.id.id_etxNetContent);
            textView.setText(additive.NetWeight);
        }

        //成分
        if(additive.Composition == null || additive.Composition.length() < 1) {
            findViewById(R.id.id_tvComposition).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxComposition);
            textView.setText(additive.Composition);
        }

        //保质期
        if(additive.ShelfLife == null || additive.ShelfLife.length() < 1) {
            // ShelfLife is paired with the ExpirationDate view ids.
            findViewById(R.id.id_tvExpirationDate).setVisibility(View.GONE);
        }else{
            textView = (TextView) findViewById(R.id.id_etxExpirationDate);
            textView.setText(additive.ShelfLife);
        }

        //贮存
        if(additive.Storage == null || additive.Storage.length() < 1) {
            findViewById(R.id.id_tvStore).setVisibility(View.GONE);
        }else{
            textView  = (TextView) findViewById(R.id.id_etxStore);
            textView.setText(additive.Storage);
        }

        //产品标准
        if(additive.ProductStandardCode == null || additive.ProductStandardCode.length() < 1) {
            findViewById(R.id.id_tvProductCode).setVisibility(View.GONE);
        }else{
            textView = (TextView) findViewById(R.id.id_etxProductCode);
            textView.setText(additive.ProductStandardCode);
        }

        //生产许可证
        if(additive.ProductLicence == null || additive.ProductLicence.length() < 1) {
            findViewById(R.id.id_tvProductLicense).setVisibility(View.GONE);
        }else{
            textView = (TextView) findViewById(R.id.id_etxProductLicense);
            textView.setText(additive.ProductLicence);
        }

        //添加方法
        if(additive.Dosage == null || additive.Dosage.length() < 1) {
            // Dosage is shown under the AddMethod view ids; keep this pairing if either name
            // changes.
            findViewById(R.id.id_tvAddMethod).setVisibility(View.GONE);
        }else{
            textView = (TextView) findViewById(R.id.id_etxAddMethod);
            textView.setText(additive.Dosage);
        }

        //厂商
        if(additive.Manufacturer == null || additive.Manufacturer.length() < 1) {
            findViewById(R.id.id_tvManufacturer).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxManufacturer);
            textView.setText(additive.Manufacturer);
        }

        //厂商地址
        if(additive.ManufacturerAddress == null || additive.ManufacturerAddress.length() < 1) {
            findViewById(R.id.id_tvManufacturerAddress).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxManufacturerAddress);
            textView.setText(additive.ManufacturerAddress);
        }

        //邮编
        if(additive.ManufacturerPostCode == null || additive.ManufacturerPostCode.length() < 1) {
            findViewById(R.id.id_tvManufacturerPost).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxManufacturerPost);
            textView.setText(additive.ManufacturerPostCode);
        }

        //电话
        if(additive.ManufacturerPhone == null || additive.ManufacturerPhone.length() < 1) {
            findViewById(R.id.id_tvManufacturerPhone).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxManufacturerPhone);
            textView.setText(additive.ManufacturerPhone);
        }

        //传真
        if(additive.ManufacturerFax == null || additive.ManufacturerFax.length() < 1) {
            findViewById(R.id.id_tvManufacturerFax).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxManufacturerFax);
            textView.setText(additive.ManufacturerFax);
        }
    }

    @Override
    protected void setupViews() {
        additiveId = this.getIntent().getStringExtra("ID");
        name = this.getIntent().getStringExtra("Name");
        isImport = this.getIntent().getBooleanExtra("IsImport", false);
        //接收条形码
        barCode = (String) this.getIntent().getSerializableExtra("barnum");

        this.setTitle("食品添加剂查询");
        LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
        // The layout is inflated with a null parent, so its root's layout_ attributes are not
        // applied by this call before addContentView.
        View infoView = inflater.inflate(R.layout.food_addtives_info, null);
        this.addContentView(infoView);
    }

    @Override
    protected Object createData() {
        FoodAdditive additive = null;
        // With a barcode, the code searches and then loads the details of the first hit by its ID.
        // Elements are cast to FoodAdditive, so another element type throws ClassCastException,
        // and an empty or null result leaves additive null.
        if(barCode !=  null && barCode.length() > 0) {
           searchResults =  FoodDataService.getInstance().getFoodAdditiveList(0, 20, null, null, barCode);
            if(searchResults != null && searchResults.size() > 0){
                additive = FoodDataService.getInstance().getFoodAdditive(((FoodAdditive)searchResults.get(0)).ID);
            }
        }else {
            // The direct path uses only additiveId; no import flag is passed to getFoodAdditive,
            // and additiveId is null if the "ID" extra was missing.
            additive = FoodDataService.getInstance().getFoodAdditive(additiveId);
        }

        // Returns the record or null. No file list is loaded here, unlike the cosmetic and
        // equipment pages.
        return additive;
    }
}
