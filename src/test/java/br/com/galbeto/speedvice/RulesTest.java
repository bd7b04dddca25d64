/*
 * Checks the dashboard's thresholds directly rather than through the system. Speeds are handed
 * straight to the activity's location listener, battery levels straddle the low mark, and clock
 * and night-mode results are read at hours chosen through the default time zone. Several tests
 * change SettingsOfApp's static fields, and each value set holds for the rest of that test.
 */
package br.com.galbeto.speedvice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.view.View;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the dashboard's jobs rest on: speed bands, battery marks, clock and night hours. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Resets the default time zone that Host.atHour changes.
     */
    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(null);
    }

    /**
     * Calls the listener directly, so neither the location permission nor the LocationManager is
     * involved, then returns the speed card's colour after that fix.
     */
    static int band(MainActivity main, float metresPerSecond) {
        main.velo.onLocationChanged(Host.fix(metresPerSecond, 0));
        return DashboardTest.card(main, R.id.VelBox);
    }

    /**
     * Default colour of a view's background tint; throws NullPointerException if no tint list is
     * set.
     */
    static int tint(View view) {
        return view.getBackgroundTintList().getDefaultColor();
    }

    @Test
    public void speedBandsChooseTheSpeedCardColour() {
        MainActivity main = Host.launch().get();
        // 22.2 m/s is 79.92 km/h, under the first limit of 80. 22.23 m/s is 80.03 km/h and turns
        // orange. 44.45 m/s is 160.02 km/h, past the second limit of 160, and turns red.
        assertEquals(DashboardTest.color(R.color.colorPrimary), band(main, 22.2f));
        assertEquals(DashboardTest.color(R.color.orange), band(main, 22.23f));
        assertEquals(DashboardTest.color(R.color.red), band(main, 44.45f));
        // The record keeps the highest speed so far, 160.02 km/h, shown as 160.
        assertEquals("160 km/h", DashboardTest.text(main, R.id.highspeed));
        // With the minimum on at 20 km/h, 5.56 m/s (20.02 km/h) still shows the light-blue band,
        // while 5.84 m/s (21.02 km/h) is back to the normal colour.
        SettingsOfApp.VelMin = true;
        SettingsOfApp.VeloMinima = 20;
        assertEquals(DashboardTest.color(R.color.azulclaro), band(main, 5.56f));
        assertEquals(DashboardTest.color(R.color.colorPrimary), band(main, 5.84f));
        // With the minimum off, even 2 m/s keeps the normal colour; with the maximum off, 25 m/s
        // (90 km/h) does too.
        SettingsOfApp.VelMin = false;
        assertEquals(DashboardTest.color(R.color.colorPrimary), band(main, 2f));
        SettingsOfApp.VelMax = false;
        assertEquals(DashboardTest.color(R.color.colorPrimary), band(main, 25f));
        SettingsOfApp.VelMax = true;
        // Metragem multiplies m/s into the shown unit: 40 × 2.23 = 89.2, shown as 89 mp/h, which
        // is over the limit of 80 and therefore orange.
        SettingsOfApp.Meter = "mp/h";
        SettingsOfApp.Metragem = 2.23f;
        assertEquals(DashboardTest.color(R.color.orange), band(main, 40f));
        assertEquals("89 mp/h", DashboardTest.text(main, R.id.tvV));
    }

    @Test
    public void batteryShowsChargingLowAndNormalMarks() {
        MainActivity main = Host.launch().get();
        View load = main.findViewById(R.id.battload);
        View status = main.findViewById(R.id.status);
        // 16 percent while discharging counts as low, giving the warning mark and a red bar; 17
        // percent does not, so the mark hides and the bar returns to the normal colour with a
        // height of 11.
        Host.battery(16, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(R.drawable.warning, shadowOf(status.getBackground()).getCreatedFromResId());
        assertEquals(DashboardTest.color(R.color.red), tint(load));
        Host.battery(17, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(View.INVISIBLE, status.getVisibility());
        assertEquals(DashboardTest.color(R.color.colorPrimary), tint(load));
        assertEquals(11, load.getLayoutParams().height);
        // While charging, the bar hides and the mark becomes the ray; a full battery shows the bar
        // again without any mark.
        Host.battery(10, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals(View.INVISIBLE, load.getVisibility());
        assertEquals(R.drawable.ray, shadowOf(status.getBackground()).getCreatedFromResId());
        Host.battery(100, BatteryManager.BATTERY_STATUS_FULL);
        assertEquals(View.VISIBLE, load.getVisibility());
        assertEquals(View.INVISIBLE, status.getVisibility());
    }

    @Test
    public void clockSaysAmBeforeNoonAndPmFromNoon() {
        // Each pattern's first two digits give the hour to set; hours keep 24-hour digits, with AM
        // before 12 and PM from 12 onward.
        String[] expected = {"00:\\d\\d AM", "11:\\d\\d AM", "12:\\d\\d PM", "23:\\d\\d PM"};
        for (String time : expected) {
            Host.atHour(Integer.parseInt(time.substring(0, 2)));
            assertTrue(Methods.GetCurrentTime(), Methods.GetCurrentTime().matches(time));
        }
    }

    @Test
    public void automaticNightModeGivesNightFrom19To6AndDayFrom7To18() {
        MainActivity main = Host.launch().get();
        View fundo = main.findViewById(R.id.fundo);
        // Each pair is an hour and its expected theme, 0 for night and 1 for day, testing each
        // side of the 19 and 7 o'clock edges; the final 18 shows the switch back from night.
        int[][] hourAndTheme = {{18, 1}, {19, 0}, {7, 1}, {6, 0}, {18, 1}};
        for (int[] expected : hourAndTheme) {
            Host.atHour(expected[0]);
            main.NoturnAutomate();
            assertEquals("hour " + expected[0], expected[1], MainActivity.theme);
            assertEquals(DashboardTest.color(expected[1] == 0 ? R.color.BlackMode : R.color.white), DashboardTest.background(fundo));
        }
        // With automatic mode off, 23 o'clock leaves the day theme set by the previous step.
        SettingsOfApp.NoturnMode = false;
        Host.atHour(23);
        main.NoturnAutomate();
        assertEquals(1, MainActivity.theme);
    }

    @Test
    public void nightAndDayHelpersColourTheScreenAndVibrarVibrates() {
        MainActivity main = Host.launch().get();
        // NightMode and DayMode colour the background, the tb view's tint and the needle's tint;
        // Vibrar starts the vibrator.
        Methods.NightMode(main.fundo, main.tb, main.ponteiro, main);
        assertEquals(DashboardTest.color(R.color.BlackMode), DashboardTest.background(main.fundo));
        assertEquals(DashboardTest.color(R.color.BlackLight), tint(main.tb));
        assertEquals(DashboardTest.color(R.color.white), tint(main.ponteiro));
        Methods.DayMode(main.fundo, main.tb, main.ponteiro, main);
        assertEquals(DashboardTest.color(R.color.white), DashboardTest.background(main.fundo));
        assertEquals(DashboardTest.color(R.color.white), tint(main.tb));
        assertEquals(DashboardTest.color(R.color.black), tint(main.ponteiro));
        Methods.Vibrar(main, 128);
        assertTrue(shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
