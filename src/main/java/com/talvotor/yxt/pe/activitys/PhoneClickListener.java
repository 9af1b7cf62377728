package com.talvotor.yxt.pe.activitys;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.mapapi.search.MKPoiInfo;

/**
 * The phone icon of a POI popup opens the dialer with the POI's number.
 */
class PhoneClickListener implements View.OnClickListener {
    final PoiOverlay overlay;
    private final MKPoiInfo info;

    PhoneClickListener(PoiOverlay overlay, MKPoiInfo info) {
        this.overlay = overlay;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL only fills in the number and the user still places the call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.phoneNum));
        overlay.mapActivity.startActivity(intent);
    }
}
