/*
 * Runs the speedometer dashboard screen. onCreate only sets up the toolbar, resets the shared
 * OpeningActivity.ready flag and launches the opening screen. The main setup in doTask runs on the
 * first resume where that flag reads 1, and then sets the flag to 2. doTask looks up and tints the
 * views, creates the compass, battery and speed helpers, applies the time-based theme, and
 * registers the receivers, the compass sensor and the GPS updates. Later resumes and pauses add
 * and remove the compass listener, and onDestroy releases the rest.
 */
package br.com.galbeto.speedvice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {
SpeedDetector velo;
CompassData compass;
BatteryData bat;
TextView tvV, tvData, txtaltitude, txtcompass, highspeed, textView3;
ImageView ponteiro, battload, battery, compassarrow, charging, imgaltitude, moonbutton, SettingsButton, ImageView5, imagemdefundo;
LocationManager lm;
SensorManager sm;
ConstraintLayout fundo;
CardView VelBox;
CardView HighCardView;
Toolbar tb;
/**
 * Current colour scheme, 1 for day and 0 for night. The moon button toggles on it and
 * NoturnAutomate sets it. It is static, so it is shared across instances.
 */
static int theme;

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.activity_main);
tb = findViewById(R.id.toolbar);
setSupportActionBar(tb);
getSupportActionBar().setDisplayShowTitleEnabled(false);
// Reset before launching the opening screen, so onResume skips doTask until ready reads 1.
OpeningActivity.ready = 0;
startActivity(Methods.Opening(getApplicationContext()));
Methods.GoFulscreen(getWindow());
}

public void doTask() {
theme = 1;
battload = findViewById(R.id.battload);
tvData = findViewById(R.id.tvData);
charging = findViewById(R.id.status);
ponteiro = findViewById(R.id.ponteiro);
tvV = findViewById(R.id.tvV);
txtaltitude = findViewById(R.id.txtaltitude);
txtaltitude.setTextColor(getColor(SettingsOfApp.ColorPrimary));
txtcompass = findViewById(R.id.txtcompass);
txtcompass.setTextColor(getColor(SettingsOfApp.ColorPrimary));
compassarrow = findViewById(R.id.compassarrow);
ImageView5 = findViewById(R.id.imageViewfive);
ImageView5.setBackgroundTintList(getColorStateList(SettingsOfApp.ColorPrimary));
compassarrow.setBackgroundTintList(getColorStateList(SettingsOfApp.ColorPrimary));
highspeed = findViewById(R.id.highspeed);
SettingsButton = findViewById(R.id.SettingsButton);
SettingsButton.setBackgroundTintList(getColorStateList(SettingsOfApp.ColorPrimary));
VelBox = findViewById(R.id.VelBox);
VelBox.setCardBackgroundColor(getColor(SettingsOfApp.ColorPrimary));
moonbutton = findViewById(R.id.moonbutton);
textView3 = findViewById(R.id.textView3);
textView3.setTextColor(getColor(SettingsOfApp.ColorPrimary));
moonbutton.setBackgroundTintList(getColorStateList(SettingsOfApp.ColorPrimary));
HighCardView = findViewById(R.id.HighCardView);
HighCardView.setCardBackgroundColor(getColor(SettingsOfApp.ColorPrimary));
fundo = findViewById(R.id.fundo);
imagemdefundo = findViewById(R.id.imagemdefundo);
battery = findViewById(R.id.battery);
imgaltitude = findViewById(R.id.imgaltitude);
imgaltitude.setBackgroundTintList(getColorStateList(SettingsOfApp.ColorPrimary));
battery.setBackgroundTintList(getColorStateList(SettingsOfApp.ColorPrimary));


compass = new CompassData(getApplicationContext(), txtcompass, compassarrow);
bat = new BatteryData(battload, charging, getApplicationContext());
lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

velo = new SpeedDetector(ponteiro, tvV, txtaltitude, highspeed, VelBox, HighCardView, getApplicationContext());
// NoturnAutomate uses fundo, tb, ponteiro and imagemdefundo, so it can only run after they are
// looked up above.
NoturnAutomate();


if (SettingsOfApp.Wallpaper) {

imagemdefundo.setVisibility(View.VISIBLE);
} else {
imagemdefundo.setVisibility(View.GONE);
}

SettingsButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
    }
});

moonbutton.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
// Toggles the scheme by hand. Day (1) switches to night colours and the moon image at alpha 30 out
// of 255. Night switches back to white and the sun image at full alpha.
if (theme == 1) {
fundo.setBackgroundColor(getColor(R.color.BlackMode));
tb.setBackgroundTintList(getColorStateList(R.color.BlackLight));
ponteiro.setBackgroundTintList(getColorStateList(R.color.white));
if (SettingsOfApp.Wallpaper) {
imagemdefundo.setVisibility(View.VISIBLE);
imagemdefundo.setBackground(getDrawable(R.drawable.lua));
imagemdefundo.getBackground().setAlpha(30);
}
theme = 0;
} else {
fundo.setBackgroundColor(getColor(R.color.white));
tb.setBackgroundTintList(null);
ponteiro.setBackgroundTintList(getColorStateList(R.color.black));
if (SettingsOfApp.Wallpaper) {
imagemdefundo.setVisibility(View.VISIBLE);
imagemdefundo.setBackground(getDrawable(R.drawable.sol));
imagemdefundo.getBackground().setAlpha(255);
}
theme = 1;
}
}
});


tvData.setText(Methods.GetCurrentTime());
tvData.setTextColor(getColor(SettingsOfApp.ColorPrimary));
tvV.setText("0 km/h");
// The starting needle angle evaluates to 243 degrees.
ponteiro.setRotation(-(0 * 2) + 243);

// TIME_TICK arrives once a minute and drives both the clock text and the automatic theme check.
// ACTION_BATTERY_CHANGED is sticky, so the battery receiver gets the current state as soon as it
// is registered.
registerReceiver(SetCurrentTime, new IntentFilter(Intent.ACTION_TIME_TICK));
registerReceiver(bat.SetData, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

// Fine location is requested only when neither fine nor coarse location is granted. Otherwise the
// compass and GPS start now, with GPS updates at most every 500 ms and no minimum distance.
if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},1);
} else {
sm.registerListener(compass, sm.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL
);
lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0, velo);
}

}

public void NoturnAutomate() {
// Night applies from 19:00 through 06:59 (hour >= 19 or hour <= 6), and day from 07:00 to 18:59.
// With NoturnMode off, neither branch runs and the current scheme stays.
if ((Methods.getHour() >= 19 && SettingsOfApp.NoturnMode) || (Methods.getHour() <= 6 && SettingsOfApp.NoturnMode))
{
fundo.setBackgroundColor(getColor(R.color.BlackMode));
tb.setBackgroundTintList(getColorStateList(R.color.BlackLight));
ponteiro.setBackgroundTintList(getColorStateList(R.color.white));
if (SettingsOfApp.Wallpaper) {
imagemdefundo.setVisibility(View.VISIBLE);
imagemdefundo.setBackground(getDrawable(R.drawable.lua));
imagemdefundo.getBackground().setAlpha(30);
}
theme = 0;
}
if (Methods.getHour() < 19 && Methods.getHour() > 6 && SettingsOfApp.NoturnMode)
{
fundo.setBackgroundColor(getColor(R.color.white));
tb.setBackgroundTintList(null);
ponteiro.setBackgroundTintList(getColorStateList(R.color.black));
if (SettingsOfApp.Wallpaper) {

imagemdefundo.setVisibility(View.VISIBLE);
imagemdefundo.setBackground(getDrawable(R.drawable.sol));
imagemdefundo.getBackground().setAlpha(255);
}
theme = 1;
}


}

@Override
protected void onResume() {
super.onResume();
// The first resume with ready at 1 runs doTask and sets ready to 2, which makes the check below
// true in that same call.
if (OpeningActivity.ready == 1) {
doTask();
OpeningActivity.ready = 2;
}
if (OpeningActivity.ready == 2) {
sm.registerListener(compass, sm.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL
);
}
Methods.GoFulscreen(getWindow());

}

@Override
protected void onPause() {
super.onPause();
// Until doTask has run, sm and compass are still null, which is why this is guarded by ready.
if (OpeningActivity.ready == 2) {
sm.unregisterListener(compass);
}
}

// Answer to the location request in doTask: once granted, the GPS updates start as doTask would.
@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
super.onRequestPermissionsResult(requestCode, permissions, grantResults);
// Only request code 1, the one doTask uses, together with a grant of the first permission, starts
// the GPS updates.
if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0, velo);
}
}

// velo is set only in doTask, after which its receivers and GPS updates are released here.
@Override
protected void onDestroy() {
super.onDestroy();
if (velo != null) {
unregisterReceiver(SetCurrentTime);
unregisterReceiver(bat.SetData);
lm.removeUpdates(velo);
velo.tone.release();
}
}

private BroadcastReceiver SetCurrentTime = new BroadcastReceiver() {
@Override
public void onReceive(Context context, Intent intent) {
// Runs on each minute tick: it refreshes the clock and reapplies the automatic theme, so the
// scheme flips at 19:00 and 07:00.
tvData.setText(Methods.GetCurrentTime());
NoturnAutomate();

}
};


}
