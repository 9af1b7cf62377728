/*
 * Shows the detail page for one dining facility record from FoodDataService. setupViews reads the
 * "ID" and "barnum" extras and inflates the food_related_info layout. createData fetches the
 * record, and onDataLoaded copies each non-empty field into its view. A non-empty barcode makes
 * createData search and load the first hit; otherwise it loads by the Intent ID. Unlike the
 * cosmetic and equipment pages, it sets no collect entry, shows no files and ignores a null record
 * without any message.
 */
package com.talvotor.yxt.pe.activitys.home.SearchDetail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.home.MediaViewerActivity;
import com.talvotor.yxt.pe.repository.FoodDataService;
import com.talvotor.yxt.pe.beans.DiningFacilitie;

import java.util.List;

public class DiningFacilitieInfoActivity extends MediaViewerActivity {
    private String facilitieId = null;
    private boolean isImport = false;
    private String name = null;
    private String barCode = null;
    private List searchResults = null;
    @Override
    protected void onDataLoaded(Object object) {
        // Null means no record was found. The inflated views stay unfilled and no toast is shown.
        if (object == null) {
            return;
        }

        DiningFacilitie facilitie = (DiningFacilitie) object;

        //通用名称
        TextView textView = null;
        // Each field follows the same rule. A null or empty value hides only the label view
        // (id_tv...), and the value view is written only in the else branch, so a blank field
        // leaves its value view as the layout defines it.
        if(facilitie.GenericName == null || facilitie.GenericName.length() < 1) {
            findViewById(R.id.id_tvGenericName).setVisibility(View.GONE) ;
        }else {
            textView = (TextView) findViewById(R.id.id_etxGenericName);
            textView.setText(facilitie.GenericName);
        }

        //规格型号
        if(facilitie.Specification == null || facilitie.Specification.length() < 1) {
            findViewById(R.id.id_tvSpecification).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxSpecification);
            textView.setText(facilitie.Specification);
        }

        //条形码
        if(facilitie.BarCode == null || facilitie.BarCode.length() < 1) {
            findViewById(R.id.id_tvBarcode).setVisibility(View.GONE);
        }else{
            textView = (TextView) findViewById(R.id.id_etxBarCode);
            textView.setText(facilitie.BarCode);
        }


        //类别
        if(facilitie.DiningFacilitieTypeName == null || facilitie.DiningFacilitieTypeName.length() < 1) {
            findViewById(R.id.id_tvType).setVisibility(View.GONE);
        }else{
            textView = (TextView) findViewById(R.id.id_etxType);
            textView.setText(facilitie.DiningFacilitieTypeName);
        }

        //厂商
        if(facilitie.Manufacturer == null || facilitie.Manufacturer.length() < 1) {
            findViewById(R.id.id_tvManufacturer).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxManufacturer);
            textView.setText(facilitie.Manufacturer);
        }

        //厂商地址
        if(facilitie.ManufacturerAddress == null || facilitie.ManufacturerAddress.length() < 1) {
            findViewById(R.id.id_tvManufacturerAddress).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxManufacturerAddress);
            textView.setText(facilitie.ManufacturerAddress);
        }

        //邮编
        if(facilitie.ManufacturerPost == null || facilitie.ManufacturerPost.length() < 1) {
            findViewById(R.id.id_tvManufacturerPost).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxManufacturerPost);
            textView.setText(facilitie.ManufacturerPost);
        }

        //电话
        if(facilitie.ManufacturerPhone == null || facilitie.ManufacturerPhone.length() < 1) {
            findViewById(R.id.id_tvManufacturerPhone).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxManufacturerPhone);
            textView.setText(facilitie.ManufacturerPhone);
        }

        //网址
        if(facilitie.ManufacturerWebUrl == null || facilitie.ManufacturerWebUrl.length() < 1) {
            findViewById(R.id.id_tvManufacturerWebUrl).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxManufacturerWebUrl);
            textView.setText(facilitie.ManufacturerWebUrl);
        }
    }

    @Override
    protected void setupViews() {
        facilitieId = this.getIntent().getStringExtra("ID");
        name = this.getIntent().getStringExtra("Name");
        isImport = this.getIntent().getBooleanExtra("IsImport", false);
        //接收条形码
        barCode = (String) getIntent().getSerializableExtra("barnum");

        this.setTitle("食品相关项查询");
        LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
        // The layout is inflated with a null parent, so its root's layout_ attributes are not
        // applied by this call before addContentView.
        View infoView = inflater.inflate(R.layout.food_related_info, null);
        this.addContentView(infoView);
    }

    @Override
    protected Object createData() {
        DiningFacilitie facilitie = null;
        // With a barcode, the code searches and then loads the details of the first hit by its ID.
        // Elements are cast to DiningFacilitie, so another element type throws ClassCastException,
        // and a null or empty result leaves facilitie null.
        if(barCode != null && barCode.length() > 0){
            searchResults =  FoodDataService.getInstance().getDiningFacilitieList(0, 20, null, null, barCode);
            if(searchResults != null && searchResults.size() > 0){
                facilitie = FoodDataService.getInstance().getDiningFacilitie(((DiningFacilitie)searchResults.get(0)).ID);
            }
        }else{
            // The direct path looks up by the Intent ID alone; no import flag is passed, unlike
            // the cosmetic and equipment lookups.
            facilitie = FoodDataService.getInstance().getDiningFacilitie(facilitieId);
        }
        return facilitie;
    }
}
