/*
 * Drives a speedometer screen from location updates. Each fix's speed is converted with
 * SettingsOfApp's factor, shown as text and turned into a needle angle. It is then compared with
 * the configured limits to colour the speed card, tint and blink the needle, beep and vibrate. The
 * highest whole speed seen is kept, and the high-speed card takes the speed card's colour whenever
 * that record is reached. Altitude is shown separately whenever the fix carries it.
 */
package br.com.galbeto.speedvice;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

public class SpeedDetector implements LocationListener {

    private ImageView ponteiro;
    private TextView tvV;
    private CardView VelBox;
    private CardView HighCardView;
    private int high;
    private TextView highspeed;
    private int i;
    private TextView txtaltitude;

    private Methods met ;
    private Context contexto;
    /**
     * One tone generator on the music stream at full volume serves every alert beep.
     */
    ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC,ToneGenerator.MAX_VOLUME);

    public SpeedDetector(ImageView ponteiro, TextView tvV, TextView txtaltitude, TextView txthigh,
                         CardView VelBox, CardView HighCardView, Context context) {

        // The highest speed starts at 0, so the first fix with a speed always sets it.
        this.setPonteiro(ponteiro);
        this.tvV = tvV;
        this.high = 0;
        this.VelBox = VelBox;
        this.HighCardView = HighCardView;
        this.highspeed = txthigh;
        this.txtaltitude = txtaltitude;
        this.i = 0;
        this.met = new Methods();
        this.setContexto(context);

    }

    @Override
    public void onLocationChanged(Location location) {

        if (location.hasSpeed()){
            float velocidade = location.getSpeed();
            // Needle angle: 243 degrees at zero, 94.4 degrees more at VeloMaxima1
            float Angulo = 94.4f / SettingsOfApp.VeloMaxima1;
            float ve;
            int y;
            ve = velocidade*SettingsOfApp.Metragem;
            // y truncates, so 36.9 becomes 36; every threshold check uses y, while the text rounds
            // ve.
            y = (int) ve;
            tvV.setText(String.format("%.0f", ve) + " " + SettingsOfApp.Meter);
            // For example, a factor of 3.6 turns 10 m/s into 36; with VeloMaxima1 of 80, Angulo is
            // 1.18 and the angle is 36 * 1.18 + 243 = 285.48. Units other than km/h are scaled by
            // a further 1.6.
            float finalDegree = ve * Angulo + 243;
            if (!SettingsOfApp.Meter.equalsIgnoreCase("km/h")){ finalDegree=ve*1.6f*Angulo+243; }
            if (i == 0) {
                if (finalDegree <= 476) {
                    // The needle is only animated while y is at most VeloMaxima1; above that it
                    // keeps its last rotation unless the clamp further down moves it.
                    if (y <= SettingsOfApp.VeloMaxima1) {

                        Angulo = 94.4f / SettingsOfApp.VeloMaxima1;
                        ve = velocidade*SettingsOfApp.Metragem;
                        finalDegree = ve * Angulo + 243;
                        if (!SettingsOfApp.Meter.equalsIgnoreCase("km/h")){ finalDegree=ve*1.6f*Angulo+243; }
                        met.RotateAnimation(getPonteiro(), finalDegree, getContexto());}
                }
            }
            // Warning band between the two maxima: the beep, orange card, black needle and blink
            // happen only when VelMax is on.
            if (y >= SettingsOfApp.VeloMaxima1 && y < SettingsOfApp.VeloMaxima2) {

                if (SettingsOfApp.VelMax == true) {
                tone.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT,100);
                    VelBox.setCardBackgroundColor(getContexto().getColor(R.color.orange));
                    this.ponteiro.setBackgroundTintList(getContexto().getColorStateList(R.color.black));
                Methods.PiscarPonteiro(getContexto(),this.ponteiro, R.color.orange,128);

                }
            }
            // At or above VeloMaxima2 with VelMax on, the card turns red, the needle blinks, a
            // longer tone plays and the phone vibrates for one second.
            if (y>=SettingsOfApp.VeloMaxima2 ){
                if (SettingsOfApp.VelMax == true){
                    if (!SettingsOfApp.Meter.equalsIgnoreCase("km/h")){ finalDegree *= 1.6f; }
                    finalDegree = finalDegree * Angulo + 243;
                    VelBox.setCardBackgroundColor(getContexto().getColor(R.color.red));
                Methods.PiscarPonteiro(getContexto(),this.ponteiro, R.color.red,255);
                Vibrator v = (Vibrator) getContexto().getSystemService(Context.VIBRATOR_SERVICE);
                tone.startTone(ToneGenerator.TONE_CDMA_ALERT_AUTOREDIAL_LITE,400);
                // VibrationEffect exists only from Android O; older versions fall back to
                // vibrate(long) with the same one-second length.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(1000,255));
                } else {
                    v.vibrate(1000);
                }   }
            }
            // Normal colours apply below VeloMaxima1 when the minimum alert is off or the speed
            // has not dropped below VeloMinima; the needle tint follows the theme.
            if (y<SettingsOfApp.VeloMaxima1 && ((SettingsOfApp.VelMin == false)  || (y >= SettingsOfApp.VeloMinima)) ){
              VelBox.setCardBackgroundColor(getContexto().getColor(SettingsOfApp.ColorPrimary));
                if (MainActivity.theme == 1) {
                    this.ponteiro.setBackgroundTintList(getContexto().getColorStateList(R.color.black));
                    }else {
                    this.ponteiro.setBackgroundTintList(getContexto().getColorStateList(R.color.white));}
            }
            // When y equals VeloMinima with VelMin on, both this block and the previous one run,
            // and this later one leaves the card light blue.
            if (y<=SettingsOfApp.VeloMinima && SettingsOfApp.VelMin == true){
                tone.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT,100);
                VelBox.setCardBackgroundColor(getContexto().getColor(R.color.azulclaro));
                this.ponteiro.setBackgroundTintList(getContexto().getColorStateList(R.color.azulclaro));
                Methods.PiscarPonteiro(getContexto(),this.ponteiro,R.color.azulclaro,64);
            }
            // Angles at or past 476 set the rotation directly, without animation.
            if (finalDegree >= 476){
                this.ponteiro.setRotation(476);
            }
            // Because the test uses <=, an equal speed also refreshes the high card's colour to
            // match the current speed card.
            if (this.high <= y) {
                this.high = y;
                this.highspeed.setText(this.high + " " + SettingsOfApp.Meter);
                HighCardView.setCardBackgroundColor(VelBox.getCardBackgroundColor());
            }
            }
        // Altitude is handled even when the fix has no speed, shown with two decimals followed by
        // " M".
        if (location.hasAltitude()){
            String altitude = String.format("%.2f", location.getAltitude())+ " M";
            this.txtaltitude.setText(altitude);
        }
    }
    public ImageView getPonteiro() {
        return ponteiro;
    }

    public void setPonteiro(ImageView ponteiro) {
        this.ponteiro = ponteiro;
    }

    public Context getContexto() {
        return contexto;
    }

    public void setContexto(Context contexto) {
        this.contexto = contexto;
    }

    /**
     * Status and provider changes are ignored; only location fixes update the screen.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
