/*
 * Collects helpers for the screens: navigation to the opening screen, reading the clock,
 * fullscreen mode, needle animation with vibration alerts, and fixed day and night colour sets.
 * The time helpers read the device clock in the default time zone. RotateAnimation is the only
 * instance method, so calling it needs a Methods object.
 */
package br.com.galbeto.speedvice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Methods {

public static Intent Opening(Context context) {
return new Intent(context, OpeningActivity.class);
}

public static String GetCurrentTime() {
// Keeps the 24-hour digits and appends AM or PM based on the hour, so 14:05 becomes "14:05 PM" and
// 09:30 becomes "09:30 AM".
SimpleDateFormat format = new SimpleDateFormat("HH:mm");
Date date = Calendar.getInstance().getTime();
String hours = format.format(date);
    SimpleDateFormat verificador = new SimpleDateFormat("HH");
    int verified = Integer.parseInt(verificador.format(date));
// AM OU PM
    if (verified >= 12) {
    hours = hours + " PM";
    } else hours = hours + " AM";
    return hours;
}

static int getHour() {
    SimpleDateFormat verificador = new SimpleDateFormat("HH");
    Date date = Calendar.getInstance().getTime();
    // Returns 0 to 23. MainActivity compares this value against 19 and 6.
    return Integer.parseInt(verificador.format(date));
}

public static void GoFulscreen(Window window) {
// Method with constants used to hide the system ui
View decorView = window.getDecorView();
window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
// With IMMERSIVE_STICKY, a swipe from the screen edge shows the system bars only briefly before
// they hide again.
int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
decorView.setSystemUiVisibility(uiOptions);
}

public void RotateAnimation(final ImageView ponteiro, final float angulo, final Context cxt) {
float atual = ponteiro.getRotation();
// Each millisecond moves 1/1000 of the gap. From 243 to 183, each 2 ms tick turns -0.12 degrees.
float rotation = (angulo - atual) / 1000;

// Runs 1000 ms at a 2 ms interval. Each tick turns by the time since the last one, so the total turn
// is the gap however many ticks are delivered.
CountDownTimer countDownTimer = new CountDownTimer(1000, 2) {
long restante = 1000;
@Override
public void onTick(long millisUntilFinished) {
ponteiro.setRotation(ponteiro.getRotation() + rotation * (restante - millisUntilFinished));
restante = millisUntilFinished;
}

@Override
public void onFinish() {
// Applies the turn for whatever time the last tick left over, which completes the full gap.
ponteiro.setRotation(ponteiro.getRotation() + rotation * restante);
}
};
countDownTimer.start();
}

public static void PiscarPonteiro(final Context cxt, final ImageView ponteiro, final int cor, final int Intensity) {
// Ticks roughly every 601 ms over 3000 ms. Each tick tints the needle with cor and starts a
// one-second vibration.
CountDownTimer countDownTimer = new CountDownTimer(3000, 601) {
@Override
public void onTick(long millisUntilFinished) {
ponteiro.setBackgroundTintList(cxt.getColorStateList(cor));
Methods.Vibrar(cxt, Intensity);
if (millisUntilFinished % 3 == 0)
ponteiro.setBackgroundTintList(cxt.getColorStateList(cor));

}

@Override
public void onFinish() {

}
};
countDownTimer.start();


}

public static void Vibrar(Context cxt, int Intensity) {
Vibrator vibrator = (Vibrator) cxt.getSystemService(Context.VIBRATOR_SERVICE);
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
// createOneShot takes an amplitude from 1 to 255, or DEFAULT_AMPLITUDE. Before Android O,
// Intensity is ignored and the device vibrates at default strength for the same second.
vibrator.vibrate(VibrationEffect.createOneShot(1000, Intensity));
} else {
vibrator.vibrate(1000);
}

}

/**
 * Applies the same night colours as MainActivity's own theme code, but without the wallpaper
 * image.
 */
public static void NightMode(ConstraintLayout constraintLayout, Toolbar tb, ImageView ponteiro, Context cxt) {
constraintLayout.setBackgroundColor(cxt.getColor(R.color.BlackMode));
tb.setBackgroundTintList(cxt.getColorStateList(R.color.BlackLight));
ponteiro.setBackgroundTintList(cxt.getColorStateList(R.color.white));
}

public static void DayMode(ConstraintLayout constraintLayout, Toolbar tb, ImageView ponteiro, Context cxt) {
constraintLayout.setBackgroundColor(cxt.getColor(R.color.white));
// Day mode tints the toolbar white, whereas MainActivity clears the toolbar tint instead.
tb.setBackgroundTintList(cxt.getColorStateList(R.color.white));
ponteiro.setBackgroundTintList(cxt.getColorStateList(R.color.black));
}
}
