package com.talvotor.yxt.pe.activitys.home.SearchDetail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.home.MediaViewerActivity;
import com.talvotor.yxt.pe.repository.FoodDataService;
import com.talvotor.yxt.pe.beans.DiningFacilitie;

import java.util.List;

/**
 * Detail screen for one dining-facility item, found by scanned bar code or by the ID from the
 * intent.
 */
public class DiningFacilitieInfoActivity extends MediaViewerActivity {
    private String facilitieId = null;
    private boolean isImport = false;
    private String name = null;
    private String barCode = null;
    private List searchResults = null;
    /**
     * Unlike the cosmetic screen, no favourite is set here.
     */
    @Override
    protected void onDataLoaded(Object object) {
        // A null result returns silently, with no toast.
        if (object == null) {
            return;
        }

        DiningFacilitie deviceInfo = (DiningFacilitie) object;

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

        //规格型号
        if(deviceInfo.Specification == null || deviceInfo.Specification.length() < 1) {
            findViewById(R.id.id_tvSpecification).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxSpecification);
            textView.setText(deviceInfo.Specification);
        }

        //条形码
        if(deviceInfo.BarCode == null || deviceInfo.BarCode.length() < 1) {
            findViewById(R.id.id_tvBarcode).setVisibility(View.GONE);
        }else{
            textView = (TextView) findViewById(R.id.id_etxBarCode);
            textView.setText(deviceInfo.BarCode);
        }


        //类别
        if(deviceInfo.DiningFacilitieTypeName == null || deviceInfo.DiningFacilitieTypeName.length() < 1) {
            findViewById(R.id.id_tvType).setVisibility(View.GONE);
        }else{
            textView = (TextView) findViewById(R.id.id_etxType);
            textView.setText(deviceInfo.DiningFacilitieTypeName);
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
        if(deviceInfo.ManufacturerPost == null || deviceInfo.ManufacturerPost.length() < 1) {
            findViewById(R.id.id_tvManufacturerPost).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxManufacturerPost);
            textView.setText(deviceInfo.ManufacturerPost);
        }

        //电话
        if(deviceInfo.ManufacturerPhone == null || deviceInfo.ManufacturerPhone.length() < 1) {
            findViewById(R.id.id_tvManufacturerPhone).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxManufacturerPhone);
            textView.setText(deviceInfo.ManufacturerPhone);
        }

        //网址
        if(deviceInfo.ManufacturerWebUrl == null || deviceInfo.ManufacturerWebUrl.length() < 1) {
            findViewById(R.id.id_tvManufacturerWebUrl).setVisibility(View.GONE);
        }else {
            textView = (TextView) findViewById(R.id.id_etxManufacturerWebUrl);
            textView.setText(deviceInfo.ManufacturerWebUrl);
        }
    }

    @Override
    protected void setupViews() {
        // name and isImport are read here but never used for the lookup.
        facilitieId = this.getIntent().getStringExtra("ID");
        name = this.getIntent().getStringExtra("Name");
        isImport = this.getIntent().getBooleanExtra("IsImport", false);
        //接收条形码
        barCode = (String) getIntent().getSerializableExtra("barnum");

        this.setTitle("食品相关项查询");
        LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
        View equipmentInfoView = inflater.inflate(R.layout.food_related_info, null);
        this.addContentView(equipmentInfoView);
    }

    @Override
    protected Object createData() {
        DiningFacilitie facilitie = null;
        if(barCode != null && barCode.length() > 0){
            // Only the first of up to 20 bar code matches is used to load the full record.
            searchResults =  FoodDataService.getInstance().getDiningFacilitieList(0, 20, null, null, barCode);
            if(searchResults != null && searchResults.size() > 0){
                // The lookup uses only the ID, with no import flag.
                facilitie = FoodDataService.getInstance().getDiningFacilitie(((DiningFacilitie)searchResults.get(0)).ID);
            }
        }else{
            facilitie = FoodDataService.getInstance().getDiningFacilitie(facilitieId);
        }
        // Media files are never loaded for this type.
        return facilitie;
    }
}
