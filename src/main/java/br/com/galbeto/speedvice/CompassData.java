/*
 * Turns orientation sensor events into a compass display. Each event's first value is rounded to
 * whole degrees, written as text with a degree sign, and used with its sign flipped as the arrow's
 * rotation.
 */
package br.com.galbeto.speedvice;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.widget.ImageView;
import android.widget.TextView;

public class CompassData implements SensorEventListener {

/**
 * -1 means no reading yet. Azimuth readings are never negative, so HasDegrees can tell the two
 * apart.
 */
private float degrees = -1;
private ImageView compassarrow;
private TextView txt;
private String text;
private Context cxt;

public CompassData (Context context, TextView txt, ImageView compassarrow) {
this.compassarrow = compassarrow;
this.txt = txt;
cxt = context;
}

@Override
public void onSensorChanged(SensorEvent sensorEvent) {
degrees = Math.round(sensorEvent.values[0]);
String formatted = String.format("%.0f",degrees) + "\u00ba";
txt.setText(formatted);
// Negating the heading turns the arrow against the device's rotation: a heading of 90 rotates it
// by -90.
compassarrow.setRotation(degrees*-1);

}

@Override
public void onAccuracyChanged(Sensor sensor, int accuracy) {

}

public float getDegrees() {
return degrees;
}

public boolean HasDegrees(){if (degrees != -1){return true;} else return false;}

}
