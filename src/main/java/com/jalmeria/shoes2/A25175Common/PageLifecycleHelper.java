package com.jalmeria.shoes2.A25175Common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the phone's heading while a map page is in front: start() on create/resume listens to
 * the orientation sensor, stop() on pause lets it go. The listener, when set, gets each heading
 * in degrees (0 is north).
 */
public class PageLifecycleHelper implements SensorEventListener {

    public interface OnDirectionListener {
        void onDirectionChanged(float degrees);
    }

    private final SensorManager sensorManager;
    private OnDirectionListener listener;
    private boolean started;

    public PageLifecycleHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        if (started || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (started) {
            sensorManager.unregisterListener(this);
            started = false;
        }
    }

    public void setListener(OnDirectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener != null) {
            listener.onDirectionChanged(event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
