package br.com.galbeto.speedvice;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

/**
 * The host's part: what the launcher, the system and the device do around the app's own code.
 */
class Host {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper run for the given time, as the device's clock would. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A GPS fix as the device's receiver gives it, in m/s and metres. */
    static Location fix(float speed, double altitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setSpeed(speed);
        location.setAltitude(altitude);
        return location;
    }

    /** Hands a fix to whatever the app registered with the LocationManager. */
    static void gps(float speed, double altitude) {
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(speed, altitude));
        idle(0);
    }

    /** The battery broadcast as the system sends it, with a level in percent and a BatteryManager status. */
    static void battery(int level, int status) {
        app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        idle(0);
    }

    /** Starts the activity that the given one asked for, as the system would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new IllegalStateException(type.getSimpleName() + " was not started");
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Location allowed, as a user would have allowed it. */
    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Chooses the default time zone in which it is now the given hour; TimeZone.setDefault(null) undoes it. */
    static void atHour(int hour) {
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = Math.floorMod(hour - utc + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    /** Taps the dashboard's settings button and opens the settings list. */
    static SettingsActivity openSettings(MainActivity main) {
        main.findViewById(R.id.SettingsButton).performClick();
        SettingsActivity settings = next(main, SettingsActivity.class).get();
        idle(0);
        return settings;
    }

    /** Scrolls the settings list to the row that shows the given label, as a user would, and returns it. */
    static View row(SettingsActivity settings, String label) {
        ListView list = settings.findViewById(R.id.SettingsListView);
        int position = 0;
        while (!settings.arraylist().get(position).getSetTv().equals(label)) {
            position++;
        }
        list.setSelection(position);
        idle(100);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the settings row with the given label and opens the item screen that it asks for. */
    static SettingsItemActivity openItem(SettingsActivity settings, String label) {
        ListView list = settings.findViewById(R.id.SettingsListView);
        View row = row(settings, label);
        list.performItemClick(row, list.getPositionForView(row), row.getId());
        return next(settings, SettingsItemActivity.class).get();
    }

    /** Types into a field of the item screen. */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the Snackbar that the screen shows now, or null; lets it go afterwards. */
    static String snackbar(Activity activity) {
        idle(0);
        TextView shown = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        String text = shown == null ? null : shown.getText().toString();
        idle(5000);
        return text;
    }

    /** A device with an orientation sensor, as the compass needs. */
    static void addCompassSensor() {
        SensorManager sm = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        if (sm.getDefaultSensor(Sensor.TYPE_ORIENTATION) == null) {
            shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        }
    }

    /**
     * Launches MainActivity as the launcher does, runs the opening screen that it starts over itself
     * for its 3 s, and brings the dashboard back to the front.
     */
    static ActivityController<MainActivity> launch() {
        addCompassSensor();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause();
        ActivityController<OpeningActivity> screen = next(main.get(), OpeningActivity.class);
        main.stop();
        idle(3000);
        if (!screen.get().isFinishing()) {
            throw new IllegalStateException("the opening screen did not close");
        }
        screen.pause();
        main.restart().resume();
        screen.stop().destroy();
        return main;
    }
}
