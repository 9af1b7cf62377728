/*
 * Shows the detail page for one equipment record from EquipmentService. setupViews reads the
 * lookup keys from the Intent, takes the title from a string resource and inflates the
 * equipment_info layout. createData must run after setupViews because it branches on the barcode
 * that setupViews stores. It either searches by barcode and loads the first hit, or loads by ID
 * and import flag, and it passes the record's files to showFiles when one is found. onDataLoaded
 * registers an EQUIPMENT collect entry, then fills each non-blank field and hides the label of
 * each blank one; a null record shows a short toast instead.
 */
package com.talvotor.yxt.pe.activitys.home.SearchDetail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.home.MediaViewerActivity;
import com.talvotor.yxt.pe.repository.EquipmentService;
import com.talvotor.yxt.pe.beans.Collect;
import com.talvotor.yxt.pe.beans.Equipment;
import com.talvotor.yxt.pe.util.TextFormatter;

import java.util.List;

public class EquipmentInfoActivity extends MediaViewerActivity {

    /**
     * Record ID from the "ID" extra, used together with isImport only when no barcode was passed.
     */
    private String equipmentId = null;
    private boolean isImport = false;
    private String name = null;
    /**
     * A non-empty barcode from the "barnum" extra switches createData from the ID lookup to a
     * search.
     */
    private String barCode = null;
    private List searchResults;

    @Override
    protected void onDataLoaded(Object object) {
        // Null means no record was found by either path, so a short toast is shown and nothing
        // else is set.
        if (object == null) {
            Toast.makeText(this, "没有相关信息！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The cast throws ClassCastException for anything but an Equipment; createData here
        // returns only an Equipment or null.
        Equipment deviceInfo = (Equipment) object;
        //设置收藏信息
        Collect collect = new Collect();
        // The collect entry takes Name as its display name, together with the ID, manufacturer and
        // import flag. It is set before any field is checked, so blank fields do not stop it being
        // stored.
        collect.medId = deviceInfo.ID;
        collect.medName = deviceInfo.Name;
        collect.Manufacturer = deviceInfo.Manufacturer;
        collect.IsImport = deviceInfo.IsImport;
        collect.typeId = Collect.TypeId.EQUIPMENT.value();
        this.setCollect(collect);

        //中文名
        TextView textView;
        // Each field below follows the same rule. A null or empty value hides only the label view
        // (id_tv...), and the value view is written only in the else branch, so a blank field
        // leaves its value view as the layout defines it.
        if (deviceInfo.Name == null || deviceInfo.Name.length() < 1) {
            findViewById(R.id.id_tvCHNName).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etwCHNName);
            textView.setText(deviceInfo.Name);
        }

        //英文名
        if (deviceInfo.EnglishName == null || deviceInfo.EnglishName.length() < 1) {
            findViewById(R.id.id_tvENGName).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etwENGName);
            textView.setText(deviceInfo.EnglishName);
        }

        //类别
        if (deviceInfo.MedicalInstrumentTypeName == null || deviceInfo.MedicalInstrumentTypeName.length() < 1) {
            findViewById(R.id.id_tvEquipmentType).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etxEquipmentType);
            textView.setText(deviceInfo.MedicalInstrumentTypeName);
        }

        //条形码
        if (deviceInfo.BarCode == null || deviceInfo.BarCode.length() < 1) {
            findViewById(R.id.id_tvEquipmentBarCode).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etxEquipmentBarCode);
            textView.setText(deviceInfo.BarCode);
        }

        //生产地
        if (deviceInfo.ProductionPlace == null || deviceInfo.ProductionPlace.length() < 1) {
            findViewById(R.id.id_tvProductionPlace).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etxProductionPlace);
            textView.setText(deviceInfo.ProductionPlace);
        }

        //计量器具许可证号
        if (deviceInfo.MeasureLicenseNumber == null || deviceInfo.MeasureLicenseNumber.length() < 1) {
            findViewById(R.id.id_tvMeasurementToolLicenseNumber).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etxMeasurementToolLicenseNumber);
            textView.setText(deviceInfo.MeasureLicenseNumber);
        }

        //生产许可证号
        if (deviceInfo.InstrumentLicenseNumber == null || deviceInfo.InstrumentLicenseNumber.length() < 1) {
            // InstrumentLicenseNumber is paired with the PERFORMANCELicenseNumber view ids, so the
            // view names and the field name differ here.
            findViewById(R.id.id_tvPERFORMANCELicenseNumber).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etxPERFORMANCELicenseNumber);
            textView.setText(deviceInfo.InstrumentLicenseNumber);
        }

        //注册证编号/备案号
        if (deviceInfo.ApprovalNumber == null || deviceInfo.ApprovalNumber.length() < 1) {
            findViewById(R.id.id_tvRegistrationNumber).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etxRegistrationNumber);
            textView.setText(deviceInfo.ApprovalNumber);
        }

        //批准日期
        if (deviceInfo.ApprovalDate == null) {
            // ApprovalDate is checked only for null, and TextFormatter.formatDate is called only
            // for a non-null date.
            findViewById(R.id.id_tvApprovalDate).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etxApprovalDate);
            textView.setText(TextFormatter.formatDate(deviceInfo.ApprovalDate));
        }

        //有效期
        if (deviceInfo.Validity == null || deviceInfo.Validity.length() < 1) {
            findViewById(R.id.id_tvValidity).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etxValidity);
            textView.setText(deviceInfo.Validity);
        }

        //生产单位
        if (deviceInfo.Manufacturer == null || deviceInfo.Manufacturer.length() < 1) {
            findViewById(R.id.id_tvEquipmentManufacturer).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etxEquipmentManufacturer);
            textView.setText(deviceInfo.Manufacturer);
        }

        //厂商地址
        if (deviceInfo.ManufacturerAddress == null || deviceInfo.ManufacturerAddress.length() < 1) {
            findViewById(R.id.id_tvEquipmentManufacturerAddress).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etxEquipmentManufacturerAddress);
            textView.setText(deviceInfo.ManufacturerAddress);
        }

        //邮政编码
        if (deviceInfo.ManufacturerPostCode == null || deviceInfo.ManufacturerPostCode.length() < 1) {
            findViewById(R.id.id_tvPostCode).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etxPostCode);
            textView.setText(deviceInfo.ManufacturerPostCode);
        }

        //产品标准
        if (deviceInfo.ProductStandard == null || deviceInfo.ProductStandard.length() < 1) {
            findViewById(R.id.id_tvProductStandard).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etxProductStandard);
            textView.setText(deviceInfo.ProductStandard);
        }

        //使用方法
        if (deviceInfo.UseMethod == null || deviceInfo.UseMethod.length() < 1) {
            findViewById(R.id.id_tvUsageMethod).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etxUsageMethod);
            textView.setText(deviceInfo.UseMethod);
        }

        //规格包装
        if (deviceInfo.Specification == null || deviceInfo.Specification.length() < 1) {
            findViewById(R.id.id_tvSpecificationsPackaging).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etxSpecificationsPackaging);
            textView.setText(deviceInfo.Specification);
        }

        //单位
        if (deviceInfo.MeasuringUnitName == null || deviceInfo.MeasuringUnitName.length() < 1) {
            // MeasuringUnitName is shown in the MeasurementToolFlag views; renaming either the
            // field or the ids means keeping this pairing in step.
            findViewById(R.id.id_tvMeasurementToolFlag).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etxMeasurementToolFlag);
            textView.setText(deviceInfo.MeasuringUnitName);
        }

        //技术参数
        if (deviceInfo.TechnicalParameters == null || deviceInfo.TechnicalParameters.length() < 1) {
            findViewById(R.id.id_tvTechnicalParameter).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etxTechnicalParameter);
            textView.setText(deviceInfo.TechnicalParameters);
        }

        //适用范围
        if (deviceInfo.Indications == null || deviceInfo.Indications.length() < 1) {
            findViewById(R.id.id_tvScopeOfApplication).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etxScopeOfApplication);
            textView.setText(deviceInfo.Indications);
        }

        //结构及组成
        if (deviceInfo.Structure == null || deviceInfo.Structure.length() < 1) {
            findViewById(R.id.id_tvStructureAndComposition).setVisibility(View.GONE);
        } else {
            textView = (TextView) findViewById(R.id.id_etxStructureAndComposition);
            textView.setText(deviceInfo.Structure);
        }
    }

    @Override
    protected void setupViews() {
        equipmentId = this.getIntent().getStringExtra("ID");
        name = this.getIntent().getStringExtra("Name");
        isImport = this.getIntent().getBooleanExtra("IsImport", false);
        //接收条形码
        barCode = (String) this.getIntent().getSerializableExtra("barnum");
        // The title comes from a string resource rather than a literal, unlike the other detail
        // pages.
        this.setTitle(getResources().getString(R.string.scan_equipment_title_name));
        LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
        // The layout is inflated with a null parent, so its root's layout_ attributes are not
        // applied by this call.
        View equipmentInfoView = inflater.inflate(R.layout.equipment_info, null);
        this.addContentView(equipmentInfoView);
    }

    @Override
    protected Object createData() {
        Equipment equipment = null;
        // A non-empty barcode is searched first, and the first hit's own ID and import flag load
        // the full record. Elements are cast to Equipment, so another element type throws
        // ClassCastException, and an empty or null result leaves equipment null.
        if (barCode != null && barCode.length() > 0) {
            searchResults = EquipmentService.getInstance().searchEquipment(0, 20, null, null, barCode);
            if (searchResults != null && searchResults.size() > 0) {
                equipment = EquipmentService.getInstance().getEquipmentInfo(((Equipment) searchResults.get(0)).ID, ((Equipment) searchResults.get(0)).IsImport);
            }
        } else {
            // The direct path uses the ID and import flag taken from the Intent; equipmentId is
            // null if the "ID" extra was missing.
            equipment = EquipmentService.getInstance().getEquipmentInfo(equipmentId, isImport);
        }
        // Files are requested only for a found record and are keyed by its ID, which on the
        // barcode path is the ID of the search hit.
        if (equipment != null) {
            //加载相关文件
            showFiles(EquipmentService.getInstance().getEquipmentFiles(equipment.ID));
        }
        return equipment;
    }
}
