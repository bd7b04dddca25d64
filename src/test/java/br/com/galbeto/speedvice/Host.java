package br.com.galbeto.speedvice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

/**
 * The host's part of a start: what the launcher and the system do around the app's own code.
 */
class Host {

    /** A device with an orientation sensor, as the compass needs. */
    static void addCompassSensor() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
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
        Intent opening = shadowOf(main.get()).getNextStartedActivity();
        main.pause();
        ActivityController<OpeningActivity> screen = Robolectric.buildActivity(OpeningActivity.class, opening).setup();
        main.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        if (!screen.get().isFinishing()) {
            throw new IllegalStateException("the opening screen did not close");
        }
        screen.pause();
        main.restart().resume();
        screen.stop().destroy();
        return main;
    }
}
