/*
 * Shows the battery charge on two image views, driven by battery broadcasts. The SetData receiver
 * copies the level and charging state from each intent into fields and then calls SetViews.
 * SetViews sizes the fill view's height from the level and shows a charging or warning icon on the
 * status view. Nothing updates until the owner registers SetData for battery-changed broadcasts.
 */
package br.com.galbeto.speedvice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;

public class BatteryData {

private Context cxt;
private int level;
private Boolean IsCharging;
private ImageView battload, status;

public BatteryData(ImageView battload, ImageView status, Context cxt) {

setBattload(battload);
setStatus(status);
this.cxt = cxt;

}

public BroadcastReceiver SetData = new BroadcastReceiver() {
@Override
public void onReceive(Context context, Intent intent) {
// The level is used as a 0 to 100 value. A missing extra gives 0, which SetViews then treats as
// low battery.
setLevel(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) );

int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
Boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;

setCharging(isCharging);
SetViews();
}
};

public void SetViews () {
ImageView battload = getBattload();
ImageView status = getStatus();
int level = getLevel();
Boolean charging = getCharging();
// Scales the level to a height of at most 68 pixels using integer division: 50 gives 50*68/100 =
// 34, and 16 gives 1088/100 = 10.
int height = level*68/100;

    battload.getLayoutParams().height = height;
    if (charging)
    {
    battload.setVisibility(View.INVISIBLE);
    status.setVisibility(View.VISIBLE);
    status.setBackground(cxt.getDrawable(R.drawable.ray));
    status.setBackgroundTintList(cxt.getColorStateList(SettingsOfApp.ColorPrimary));

    }
    else
    {battload.setVisibility(View.VISIBLE);
    status.setVisibility(View.INVISIBLE);
    }

    // The low-battery checks run after the charging branch, so their red warning overrides the
    // visibility set above. At 16 or below while charging, nothing more changes.
    if (level <= 16 && charging)
    {
    // low battery while charging: keep the charging icon
    }
    else if(level <=16 && !charging)
    {
    battload.setVisibility(View.VISIBLE);
    battload.setBackgroundTintList(cxt.getColorStateList(R.color.red));
    status.setBackground(cxt.getDrawable(R.drawable.warning));
    status.setBackgroundTintList(cxt.getColorStateList(R.color.red));
    status.setVisibility(View.VISIBLE);
    }
    else if(level>16 && !charging)
    {
    battload.getLayoutParams().height = height;
    // Above 16 and not charging, the fill takes the primary colour again, which replaces any red
    // tint left from an earlier low reading.
    battload.setBackgroundTintList(cxt.getColorStateList(SettingsOfApp.ColorPrimary));
    }

}

public int getLevel() {
return level;
}

public void setLevel(int level) {
this.level = level;
}

public Boolean getCharging() {
return IsCharging;
}

public void setCharging(Boolean charging) {
IsCharging = charging;
}

public ImageView getBattload() {
return battload;
}

public void setBattload(ImageView battload) {
this.battload = battload;
}

public ImageView getStatus() {
return status;
}

public void setStatus(ImageView status) {
this.status = status;
}
}
