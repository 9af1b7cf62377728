/*
 * Supplies name suggestions for the add screen's medicine field. For each key it first clears the
 * add screen's current pick. It then looks up a scan record when the key has 16 or 20 characters,
 * and finally appends product search results, each labelled name/manufacturer.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.content.Context;

import com.talvotor.yxt.pe.adapter.SearchAdapter;
import com.talvotor.yxt.pe.adapter.SearchItem;
import com.talvotor.yxt.pe.beans.ScanResultInfo;
import com.talvotor.yxt.pe.beans.SearchInfo;
import com.talvotor.yxt.pe.repository.DrugScanService;
import com.talvotor.yxt.pe.repository.SearchReportService;
import com.talvotor.yxt.pe.util.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class MedicineSearchAdapter extends SearchAdapter {

    final MedicineBoxAddActivity activity;

    public MedicineSearchAdapter(MedicineBoxAddActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public List<SearchItem> search(String key) {
        List<SearchItem> dataList = new ArrayList<>();
        // Every new search clears the earlier pick when it starts, so a name that was edited after
        // picking is not saved with a stale medId, and a search still running when a suggestion is
        // picked leaves that pick alone.
        activity.selectedSearchInfo = null;

        //16位或20位的输入按药品追溯码查询
        if (key.length() == 16 || key.length() == 20) {
            // A scan hit becomes the first suggestion, and its two dates arrive in different text
            // formats, hence the two patterns. Example: a 16-character key that matches both
            // sources yields the scan item followed by the product results.
            ScanResultInfo scanInfo =
                    DrugScanService.getInstance(activity.getApplicationContext()).getScanResultInfo(key);
            if (scanInfo != null) {
                SearchInfo item = new SearchInfo();
                item.Name = scanInfo.CommonName;
                item.Manufacturer = scanInfo.Manufactuer;
                item.ExpireDate = DateHelper.parseDate(scanInfo.ExpiredDate, "yyyyMMdd");
                item.prudectDate = DateHelper.parseDate(scanInfo.DataOfManufacture, "yyyy年MM月dd日");

                // Null name or manufacturer parts turn into empty text, so a missing manufacturer
                // shows as "Name/" rather than "Name/null".
                dataList.add(new SearchItem(this,
                        item.ID,
                        nullToEmpty(item.Name) + "/" + nullToEmpty(item.Manufacturer),
                        item));
            }
        }

        SearchReportService reportService = SearchReportService.getInstance();
        // The product search runs for every key, even after a scan hit. A null result adds
        // nothing, so the returned list may be empty.
        List<SearchInfo> items = reportService.searchProducts(1, 10, key, 0);
        if (items != null) {
            for (SearchInfo info : items) {
                dataList.add(new SearchItem(this, info.ID, nullToEmpty(info.Name) + "/" + nullToEmpty(info.Manufacturer), info));
            }
        }
        return dataList;
    }

    /**
     * Returns the string unchanged, or an empty string for null.
     */
    public String nullToEmpty(String name) {
        return name == null ? "" : name;
    }
}
