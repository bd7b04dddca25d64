/*
 * Exercises the settings flow end to end. Host opens the list from the dashboard, scrolls to
 * labelled rows and opens item screens, and the tests type or tap there. Leaving a screen by back
 * or Up writes the settings row, which stored() reads back through a fresh DataBase. Some tests
 * then relaunch to check that SettingsOfApp and the dashboard take their values from that row
 * rather than from static fields left in memory.
 */
package br.com.galbeto.speedvice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 to 12: the settings screens and the stored settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Opens a new DataBase and reads its settings row, so a check sees what was written rather
     * than what a screen holds.
     */
    static SettingsClass stored() {
        return new DataBase(Host.app()).PegarDados();
    }

    /**
     * Visibility constant of a view on any activity, used for the item screens' conditional
     * fields.
     */
    static int visibility(android.app.Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void settingsListTogglesFlagsOpensItemScreensAndStoresOnLeaving() {
        SettingsActivity settings = Host.openSettings(Host.launch().get());
        // The list has seven rows, and the Cores row keeps its switch GONE.
        assertEquals(7, ((ListView) settings.findViewById(R.id.SettingsListView)).getAdapter().getCount());
        assertEquals(View.GONE, Host.row(settings, "Cores").findViewById(R.id.switcher).getVisibility());
        // Opening an item screen passes the row's label as the "who" extra.
        SettingsItemActivity item = Host.openItem(settings, "Metragem");
        assertEquals("Metragem", item.getIntent().getStringExtra("who"));
        // Both switches start on, as seeded, and each tap flips its static flag off at once; the
        // database keeps the old values until the list is left.
        Host.row(settings, "Modo noturno autom\u00e1tico").findViewById(R.id.switcher).performClick();
        Host.row(settings, "Papel de parede").findViewById(R.id.switcher).performClick();
        assertFalse(SettingsOfApp.NoturnMode);
        assertFalse(SettingsOfApp.Wallpaper);
        // Back stores both flags as 0 and shows a toast asking for a restart.
        settings.onBackPressed();
        assertEquals(0, stored().isNoturnMode());
        assertEquals(0, stored().isWallpaper());
        assertEquals("Reinicie o aplicativo para aplicar as configura\u00e7\u00f5es !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speedLimitScreenShowsFieldsBySwitchAndStoresOnUp() {
        SettingsItemActivity item = Host.openItem(Host.openSettings(Host.launch().get()), "Limites de velocidade");
        // With the seeded flags, the maximum limit fields are visible and the minimum field is
        // GONE. The minimum switch shows that field, and the maximum switch hides and then shows
        // its own fields.
        assertEquals(View.VISIBLE, visibility(item, R.id.VelLimit));
        assertEquals(View.GONE, visibility(item, R.id.VelMinima));
        item.findViewById(R.id.VelMinSwitch).performClick();
        assertEquals(View.VISIBLE, visibility(item, R.id.VelMinima));
        item.findViewById(R.id.VelMaxSwitch).performClick();
        assertEquals(View.GONE, visibility(item, R.id.VelMaxima));
        item.findViewById(R.id.VelMaxSwitch).performClick();
        Host.type(item, R.id.edVelMin, "30");
        Host.type(item, R.id.lim1, "100");
        Host.type(item, R.id.lim2, "150");
        // Up finishes the screen and stores the minimum flag and the three typed limits.
        shadowOf(item).clickMenuItem(android.R.id.home);
        assertTrue(item.isFinishing());
        SettingsClass row = stored();
        assertEquals(1, row.isVelMin());
        assertEquals(30, row.getVeloMinima());
        assertEquals(100, row.getVeloMaxima1());
        assertEquals(150, row.getVeloMaxima2());
    }

    @Test
    public void passToStaticRefusesEachBadLimitWithItsSnackbarThenSaves() {
        SettingsItemActivity item = Host.openItem(Host.openSettings(Host.launch().get()), "Limites de velocidade");
        // Each back press checks the fields in order and stops at the first failure with its
        // Snackbar: an empty limit, a zero, limit 2 not above limit 1 (80 and 80), then a minimum
        // not below limit 1 (80 against 80).
        Host.type(item, R.id.lim1, "");
        item.onBackPressed();
        // Host.snackbar idles 5000 ms to let each Snackbar go, so the next read cannot see an old
        // one.
        assertEquals("Os limites precisam ser numeros !", Host.snackbar(item));
        Host.type(item, R.id.lim1, "80");
        Host.type(item, R.id.lim2, "0");
        item.onBackPressed();
        assertEquals("Os numeros n\u00e3o podem ser iguais a 0 !", Host.snackbar(item));
        Host.type(item, R.id.lim2, "80");
        item.onBackPressed();
        assertEquals("O limite 2 n\u00e3o pode ser menor ou iugal ao limite 1 !", Host.snackbar(item));
        Host.type(item, R.id.lim2, "160");
        Host.type(item, R.id.edVelMin, "80");
        item.onBackPressed();
        assertEquals("O limite minimo n\u00e3o pode ser maior ou igual ao limite 1 !", Host.snackbar(item));
        // A refused save leaves the screen open.
        assertFalse(item.isFinishing());
        // 79 is below limit 1 of 80, with limit 2 at 160, so the save goes through without a
        // Snackbar and stores 79.
        Host.type(item, R.id.edVelMin, "79");
        item.onBackPressed();
        assertNull(Host.snackbar(item));
        assertTrue(item.isFinishing());
        assertEquals(79, stored().getVeloMinima());
    }

    @Test
    public void colourSwatchSetsThePreviewAndIsUsedAfterARestart() {
        SettingsItemActivity item = Host.openItem(Host.openSettings(Host.launch().get()), "Cores");
        View green = item.findViewById(R.id.greenimg);
        // Tapping a swatch puts that same drawable object on the preview.
        green.performClick();
        assertSame(green.getBackground(), item.findViewById(R.id.imgresultcolor).getBackground());
        // Back stores the green style, and a relaunch uses its colour for the speed card, the
        // Cores label and the preview's background.
        item.onBackPressed();
        assertEquals(R.style.Green, stored().getColorStyle());
        MainActivity again = Host.launch().get();
        int colour = Host.app().getColor(R.color.green);
        assertEquals(colour, DashboardTest.card(again, R.id.VelBox));
        SettingsActivity settings = Host.openSettings(again);
        TextView label = Host.row(settings, "Cores").findViewById(R.id.SetTv);
        assertEquals(colour, label.getCurrentTextColor());
        item = Host.openItem(settings, "Cores");
        assertEquals(colour, DashboardTest.background(item.findViewById(R.id.imgresultcolor)));
    }

    @Test
    public void unitSwitchStoresMphAndSpeedsAreShownInIt() {
        Host.grantLocation();
        MainActivity main = Host.launch().get();
        SettingsItemActivity item = Host.openItem(Host.openSettings(main), "Metragem");
        Switch unit = item.findViewById(R.id.switchMeterActual);
        // The switch label changes to mp/h at once. Back stores the unit, and the running
        // dashboard then shows 10 m/s as 10 × 2.23 = 22.3, displayed as 22 mp/h.
        unit.performClick();
        assertEquals("Metragem Atual:          mp/h", unit.getText().toString());
        item.onBackPressed();
        assertEquals("mp/h", stored().getMeter());
        Host.gps(10f, 0);
        assertEquals("22 mp/h", DashboardTest.text(main, R.id.tvV));
    }

    @Test
    public void storedSettingsComeBackAfterARestart() {
        SettingsActivity settings = Host.openSettings(Host.launch().get());
        // Wallpaper off and limit 1 at 90 are each stored by a back press.
        Host.row(settings, "Papel de parede").findViewById(R.id.switcher).performClick();
        SettingsItemActivity item = Host.openItem(settings, "Limites de velocidade");
        Host.type(item, R.id.lim1, "90");
        item.onBackPressed();
        settings.onBackPressed();
        // Overwriting the static fields means the later checks can pass only if the relaunch
        // reloaded them from the database, which also hides the wallpaper view.
        SettingsOfApp.Wallpaper = true;
        SettingsOfApp.VeloMaxima1 = 0;
        MainActivity again = Host.launch().get();
        assertFalse(SettingsOfApp.Wallpaper);
        assertEquals(90, SettingsOfApp.VeloMaxima1);
        assertEquals(View.GONE, visibility(again, R.id.imagemdefundo));
    }

    @Test
    public void firstRunSeedsTheOneRowAndASaveIsReadBack() {
        DataBase db = new DataBase(Host.app());
        SettingsClass seeded = db.PegarDados();
        // In line's order, the seeded row has wallpaper and night mode on, minimum off, maximum
        // on, km/h, a minimum of 0, and limits of 80 and 160.
        assertEquals("1 1 0 1 km/h 0 80 160", line(seeded));
        assertEquals(R.style.AppTheme, seeded.getColorStyle());
        // Booleans come back as 0 or 1 in the constructor's order. The table still has one row, so
        // AtualizarDados changes the row rather than adding one.
        db.AtualizarDados(new SettingsClass(false, true, true, false, "mp/h", R.style.Red, 10, 90, 150));
        assertEquals(1, DatabaseUtils.queryNumEntries(db.db, "dados"));
        assertEquals("0 1 1 0 mp/h 10 90 150", line(stored()));
        // Loading into SettingsOfApp maps the Red style to R.color.red and mp/h to a factor of
        // 2.23.
        SettingsOfApp.updateSettingsFromDataBase(Host.app());
        assertTrue(SettingsOfApp.VelMin);
        assertFalse(SettingsOfApp.VelMax);
        assertEquals(R.color.red, SettingsOfApp.ColorPrimary);
        assertEquals(2.23f, SettingsOfApp.Metragem, 0f);
    }

    /**
     * Joins a row's fields with spaces in a fixed order: wallpaper, night mode, minimum flag,
     * maximum flag, unit, minimum, limit 1, limit 2.
     */
    static String line(SettingsClass row) {
        return row.isWallpaper() + " " + row.isNoturnMode() + " " + row.isVelMin() + " " + row.isVelMax() + " "
                + row.getMeter() + " " + row.getVeloMinima() + " " + row.getVeloMaxima1() + " " + row.getVeloMaxima2();
    }
}
