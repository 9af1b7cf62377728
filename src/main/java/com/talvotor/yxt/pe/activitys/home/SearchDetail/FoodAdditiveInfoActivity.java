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

/**
 * Detail screen for one food additive, found by scanned bar code or by the ID from the intent.
 */
public class FoodAdditiveInfoActivity extends MediaViewerActivity {
    private String additiveId = null;
    private boolean isImport = false;
    private String name = null;
    private String barCode = null;
    private List searchResults = null;
    @Override
    protected void onDataLoaded(Object object) {
        // A null result returns silently: no toast and no favourite.
        if (object == null) {
            return;
        }

        // The cast relies on createData returning a FoodAdditive or null.
        FoodAdditive deviceInfo = (FoodAdditive) object;

        //通用名称
        TextView textView = null;
        // Each field either hides its label row or fills its value view, so a value view is never
        // given null text.
        if(deviceInfo.GenericName == null || deviceInfo.GenericName.length() < 1) {
            findViewById(R.id.id_tvGenericName).setVisibility(View.GONE) ;
        }else {
            textView = (TextView) findViewById(R.id.id_etxGenericName);
            textView.setText(deviceInfo.GenericName);
        }

        //进口产品
        textView = (TextView) findViewById(R.id.id_etxImportProducts);
        // The import row is never hidden; the boolean is always shown through yesNo.
        textView.setText(TextFormatter.yesNo(deviceInfo.IsImport));

        //条形码
        if(deviceInfo.BarCode == null || deviceInfo.BarCode.length() < 1) {
            findViewById(R.id.id_tvBarcode).setVisibility(View.GONE);
        }else{
            textView = (TextView) findViewById(R.id.id_etxBarCode);
            textView.setText(deviceInfo.BarCode);
        }


        //食品添加剂类别
        if(deviceInfo.FoodAdditiveTypeName == null || deviceInfo.FoodAdditiveTypeName.length() < 1) {
            findViewById(R.id.id_tvFoodAdditiveType).setVisibility(View.GONE);
        }else{
            textView = (TextView) findViewById(R.id.id_etxFoodAdditiveType);
            textView.setText(deviceInfo.FoodAdditiveTypeName);
        }

        //规格型号
        if(deviceInfo.Specification == null || deviceInfo.Specification.length() < 1) {
            findViewById(R.id.id_tvSpecification).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxSpecification);
            textView.setText(deviceInfo.Specification);
        }

        //净含量
        if(deviceInfo.NetWeight == null || deviceInfo.NetWeight.length() < 1) {
            // The net content row shows the NetWeight field.
            findViewById(R.id.id_tvNetContent).setVisibility(View.GONE);
        }else{
            textView = (TextView) findViewById(R.id.id_etxNetContent);
            textView.setText(deviceInfo.NetWeight);
        }

        //成分
        if(deviceInfo.Composition == null || deviceInfo.Composition.length() < 1) {
            findViewById(R.id.id_tvComposition).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxComposition);
            textView.setText(deviceInfo.Composition);
        }

        //保质期
        if(deviceInfo.ShelfLife == null || deviceInfo.ShelfLife.length() < 1) {
            // The expiration row shows ShelfLife as text, not as a formatted date.
            findViewById(R.id.id_tvExpirationDate).setVisibility(View.GONE);
        }else{
            textView = (TextView) findViewById(R.id.id_etxExpirationDate);
            textView.setText(deviceInfo.ShelfLife);
        }

        //贮存
        if(deviceInfo.Storage == null || deviceInfo.Storage.length() < 1) {
            findViewById(R.id.id_tvStore).setVisibility(View.GONE);
        }else{
            textView  = (TextView) findViewById(R.id.id_etxStore);
            textView.setText(deviceInfo.Storage);
        }

        //产品标准
        if(deviceInfo.ProductStandardCode == null || deviceInfo.ProductStandardCode.length() < 1) {
            findViewById(R.id.id_tvProductCode).setVisibility(View.GONE);
        }else{
            textView = (TextView) findViewById(R.id.id_etxProductCode);
            textView.setText(deviceInfo.ProductStandardCode);
        }

        //生产许可证
        if(deviceInfo.ProductLicence == null || deviceInfo.ProductLicence.length() < 1) {
            findViewById(R.id.id_tvProductLicense).setVisibility(View.GONE);
        }else{
            textView = (TextView) findViewById(R.id.id_etxProductLicense);
            textView.setText(deviceInfo.ProductLicence);
        }

        //添加方法
        if(deviceInfo.Dosage == null || deviceInfo.Dosage.length() < 1) {
            // The add-method row shows the Dosage field.
            findViewById(R.id.id_tvAddMethod).setVisibility(View.GONE);
        }else{
            textView = (TextView) findViewById(R.id.id_etxAddMethod);
            textView.setText(deviceInfo.Dosage);
        }

        //厂商
        if(deviceInfo.Manufacturer == null || deviceInfo.Manufacturer.length() < 1) {
            findViewById(R.id.id_tvManufacturer).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxManufacturer);
            textView.setText(deviceInfo.Manufacturer);
        }

        //厂商地址
        if(deviceInfo.ManufacturerAddress == null || deviceInfo.ManufacturerAddress.length() < 1) {
            findViewById(R.id.id_tvManufacturerAddress).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxManufacturerAddress);
            textView.setText(deviceInfo.ManufacturerAddress);
        }

        //邮编
        if(deviceInfo.ManufacturerPostCode == null || deviceInfo.ManufacturerPostCode.length() < 1) {
            findViewById(R.id.id_tvManufacturerPost).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxManufacturerPost);
            textView.setText(deviceInfo.ManufacturerPostCode);
        }

        //电话
        if(deviceInfo.ManufacturerPhone == null || deviceInfo.ManufacturerPhone.length() < 1) {
            findViewById(R.id.id_tvManufacturerPhone).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxManufacturerPhone);
            textView.setText(deviceInfo.ManufacturerPhone);
        }

        //传真
        if(deviceInfo.ManufacturerFax == null || deviceInfo.ManufacturerFax.length() < 1) {
            findViewById(R.id.id_tvManufacturerFax).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxManufacturerFax);
            textView.setText(deviceInfo.ManufacturerFax);
        }
    }

    @Override
    protected void setupViews() {
        additiveId = this.getIntent().getStringExtra("ID");
        name = this.getIntent().getStringExtra("Name");
        isImport = this.getIntent().getBooleanExtra("IsImport", false);
        //接收条形码
        barCode = (String) this.getIntent().getSerializableExtra("barnum");

        // The layout must be added here, before onDataLoaded looks up its views.
        this.setTitle("食品添加剂查询");
        LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
        View equipmentInfoView = inflater.inflate(R.layout.food_addtives_info, null);
        this.addContentView(equipmentInfoView);
    }

    @Override
    protected Object createData() {
        FoodAdditive facilitie = null;
        if(barCode !=  null && barCode.length() > 0) {
           // Only the first of up to 20 bar code matches is used to load the full record.
           searchResults =  FoodDataService.getInstance().getFoodAdditiveList(0, 20, null, null, barCode);
            if(searchResults != null && searchResults.size() > 0){
                facilitie = FoodDataService.getInstance().getFoodAdditive(((FoodAdditive)searchResults.get(0)).ID);
            }
        }else {
            // isImport is read from the intent but plays no part in the lookup.
            facilitie = FoodDataService.getInstance().getFoodAdditive(additiveId);
        }

        // Media files are never loaded for this type.
        return facilitie;
    }
}
