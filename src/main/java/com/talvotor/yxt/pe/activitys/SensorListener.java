/*
 * Stores the first value of each sensor event as MapActivity's compassHeading, which
 * MapLocationListener uses when a fix carries no direction.
 */
package com.talvotor.yxt.pe.activitys;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class SensorListener implements SensorEventListener {
    final MapActivity activity;
    
    SensorListener(MapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        activity.compassHeading = event.values[0];
    }

}
