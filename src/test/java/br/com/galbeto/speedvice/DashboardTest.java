/*
 * Drives the whole app through Host: each test launches MainActivity with its opening screen, then
 * feeds it GPS fixes, sensor events, battery and time broadcasts or taps, and reads the resulting
 * views back. The small static helpers below are reused by RulesTest and SettingsTest. Hours are
 * set by changing the default time zone, so the @After method puts it back after every test.
 */
package br.com.galbeto.speedvice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToneGenerator;

/** Jobs 1 to 7 of the dashboard, each through the app as it is started. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Host.atHour replaces the JVM-wide default time zone; passing null lets the next test see the
     * system zone again.
     */
    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(null);
    }

    /**
     * Reads a TextView's current text as a String; the cast fails with ClassCastException if the
     * id names another kind of view.
     */
    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * The CardView's colour is read as the default of its background ColorStateList, which is how
     * the speed card's band colour is compared.
     */
    static int card(MainActivity main, int id) {
        return ((CardView) main.findViewById(id)).getCardBackgroundColor().getDefaultColor();
    }

    /**
     * Resolves a colour resource to its ARGB int through the application, for comparing with what
     * views report.
     */
    static int color(int id) {
        return Host.app().getColor(id);
    }

    /**
     * Works only for views whose background is a plain ColorDrawable, as the night and day
     * backgrounds are here; any other drawable throws ClassCastException.
     */
    static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void startRunsTheOpeningScreenThenSetsUpTheDashboard() {
        // Host.launch returns only after the 3 s opening screen has closed and the dashboard is
        // resumed again.
        MainActivity main = Host.launch().get();
        assertEquals(Methods.GetCurrentTime(), text(main, R.id.tvData));
        assertEquals("0 km/h", text(main, R.id.tvV));
        // 243 is the needle's rotation at 0 km/h, the base that
        // gpsFixShowsSpeedNeedleRecordAndAltitude adds to.
        assertEquals(243f, main.findViewById(R.id.ponteiro).getRotation(), 0f);
        assertEquals(color(R.color.colorPrimary), card(main, R.id.VelBox));
        // 80 is the first speed limit seeded into the settings row on a first run, and it is
        // loaded into SettingsOfApp during start.
        assertEquals(80, SettingsOfApp.VeloMaxima1);
    }

    @Test
    public void secondStartInTheSameProcessShowsSpeed() {
        Host.grantLocation();
        // The first dashboard is taken through destroy, after which its minute-tick receiver must
        // be gone and a later fix must no longer reach its speed text.
        MainActivity first = Host.launch().pause().stop().destroy().get();
        assertTrue(shadowOf(Host.app()).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).isEmpty());
        Host.gps(10f, 0);
        assertEquals("0 km/h", text(first, R.id.tvV));
        // A second launch in the same process has to register for location again; 10 m/s is 10 ×
        // 3.6 = 36 km/h.
        MainActivity again = Host.launch().get();
        Host.gps(10f, 0);
        assertEquals("36 km/h", text(again, R.id.tvV));
    }

    @Test
    public void allowingLocationStartsTheGpsUpdates() {
        MainActivity main = Host.launch().get();
        // The dashboard asks for location with request code 1 while it starts.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // A denial leaves the dashboard without updates, so a fix afterwards still shows 0 km/h.
        main.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        Host.gps(10f, 0);
        assertEquals("0 km/h", text(main, R.id.tvV));
        // The shadow application grants the permission before the grant result is delivered, so
        // the system's permission state agrees with the callback.
        Host.grantLocation();
        main.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Host.gps(10f, 0);
        assertEquals("36 km/h", text(main, R.id.tvV));
    }

    @Test
    public void gpsFixShowsSpeedNeedleRecordAndAltitude() {
        Host.grantLocation();
        MainActivity main = Host.launch().get();
        // 10 m/s with 712.5 m of altitude: speed and record both become 36 km/h, and altitude
        // shows two decimals followed by M.
        Host.gps(10f, 712.5);
        assertEquals("36 km/h", text(main, R.id.tvV));
        assertEquals("36 km/h", text(main, R.id.highspeed));
        assertEquals("712.50 M", text(main, R.id.txtaltitude));
        // Host.idle(1000) runs the main looper so the needle can reach its final angle: 36 × 94.4
        // / 80 + 243 = 285.48 degrees.
        Host.idle(1000);
        assertEquals(36 * 94.4f / 80 + 243, main.findViewById(R.id.ponteiro).getRotation(), 0.01f);
    }

    @Test
    public void fromLimitOneTheCardTurnsOrangeWithToneAndBlinkingVibratingNeedle() {
        Host.grantLocation();
        MainActivity main = Host.launch().get();
        // 25 m/s is 90 km/h, over the first limit of 80, so the orange band applies together with
        // a tone, an orange needle tint and vibration.
        Host.gps(25f, 0);
        assertEquals(color(R.color.orange), card(main, R.id.VelBox));
        assertEquals(97, ShadowToneGenerator.getPlayedTones().get(0).type());
        assertEquals(color(R.color.orange), main.findViewById(R.id.ponteiro).getBackgroundTintList().getDefaultColor());
        assertTrue(shadowOf((Vibrator) Host.app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void compassShowsHeadingAndTurnsTheArrowWhileResumed() {
        ActivityController<MainActivity> controller = Host.launch();
        MainActivity main = controller.get();
        SensorManager sm = (SensorManager) Host.app().getSystemService(Context.SENSOR_SERVICE);
        // No heading exists before the first orientation event.
        assertFalse(main.compass.HasDegrees());
        Sensor orientation = sm.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // A heading of 89.6 degrees is shown rounded as 90º, the arrow turns the opposite way to
        // -90, and getDegrees keeps the rounded 90.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[] {89.6f, 0f, 0f}).setTimestamp(1).build());
        assertEquals("90\u00ba", text(main, R.id.txtcompass));
        assertEquals(-90f, main.findViewById(R.id.compassarrow).getRotation(), 0f);
        assertEquals(90f, main.compass.getDegrees(), 0f);
        // Pausing removes the compass listener from the SensorManager, and resuming adds it back.
        controller.pause();
        assertFalse(shadowOf(sm).hasListener(main.compass));
        controller.resume();
        assertTrue(shadowOf(sm).hasListener(main.compass));
    }

    @Test
    public void batteryBroadcastFillsTheBarAndShowsTheChargingMark() {
        MainActivity main = Host.launch().get();
        // At half charge while charging, the bar's height becomes 34 and the status mark shows the
        // ray drawable.
        Host.battery(50, BatteryManager.BATTERY_STATUS_CHARGING);
        View status = main.findViewById(R.id.status);
        assertEquals(34, main.findViewById(R.id.battload).getLayoutParams().height);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(R.drawable.ray, shadowOf(status.getBackground()).getCreatedFromResId());
    }

    @Test
    public void minuteTickRefreshesTheClockAndAppliesAutomaticNightMode() {
        // At 9 o'clock automatic night mode leaves the white day background in place.
        Host.atHour(9);
        MainActivity main = Host.launch().get();
        assertEquals(color(R.color.white), background(main.findViewById(R.id.fundo)));
        Host.atHour(20);
        // The minute tick rewrites the clock in 24-hour digits with a PM marker and reruns
        // automatic night mode, which makes 20 o'clock night; Host.idle(0) delivers the broadcast.
        Host.app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Host.idle(0);
        assertTrue(text(main, R.id.tvData).matches("20:\\d\\d PM"));
        assertEquals(color(R.color.BlackMode), background(main.findViewById(R.id.fundo)));
    }

    @Test
    public void moonButtonTogglesNightAndDayWithTheWallpaper() {
        // Starting from day at 9 o'clock, each tap on the moon button flips the theme: night shows
        // BlackMode with the lua wallpaper, and day shows white with sol.
        Host.atHour(9);
        MainActivity main = Host.launch().get();
        View wallpaper = main.findViewById(R.id.imagemdefundo);
        main.findViewById(R.id.moonbutton).performClick();
        assertEquals(color(R.color.BlackMode), background(main.findViewById(R.id.fundo)));
        assertEquals(R.drawable.lua, shadowOf(wallpaper.getBackground()).getCreatedFromResId());
        main.findViewById(R.id.moonbutton).performClick();
        assertEquals(color(R.color.white), background(main.findViewById(R.id.fundo)));
        assertEquals(R.drawable.sol, shadowOf(wallpaper.getBackground()).getCreatedFromResId());
    }
}
