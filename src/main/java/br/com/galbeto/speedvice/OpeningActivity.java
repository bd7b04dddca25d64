/*
 * Shows the opening layout, loads stored settings into SettingsOfApp's static fields, and closes
 * itself after a three-second timer, then sets ready to 1.
 */
package br.com.galbeto.speedvice;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

public class OpeningActivity extends AppCompatActivity {

    static int ready;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opening);
        SettingsOfApp.updateSettingsFromDataBase(getApplicationContext());

        FinishScreen();
    }

    //Metodo para dar finish na activity assim que o tempo acabar
    public void FinishScreen(){

        // Runs 3000 ms with 1000 ms ticks; onTick is empty, so only onFinish acts.
        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
                finish();
                ready = 1;

            }
        }.start();
    }
}
