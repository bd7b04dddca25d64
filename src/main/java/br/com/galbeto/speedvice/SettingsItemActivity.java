/*
 * Shows one settings section chosen by the "who" extra that SettingsActivity sends: speed limits,
 * colours or speed unit. onCreate fills the widgets from SettingsOfApp's static fields and copies
 * ColorStyle and Meter into local fields. The colour swatches and unit switch set up by
 * ConfigureButtons then change those fields. Back, up and a system-driven destroy all call
 * PassToStatic, which validates the limit fields. Only if they pass does it copy the edits into
 * SettingsOfApp, save them and finish; a failed check shows a Snackbar and leaves the screen open.
 */
package br.com.galbeto.speedvice;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class SettingsItemActivity extends AppCompatActivity {

    ImageView imgresultcolor;
    /**
     * The launching intent, kept so PassToStatic can read "who" again.
     */
    Intent tela;
    /**
     * Pending style id: starts as SettingsOfApp.ColorStyle, is changed by the swatches, and is
     * committed to SettingsOfApp only by a successful PassToStatic.
     */
    int ColorStyle;
    TextView textView5,textView6,textView8,textView10,textView11;
    Switch velmaxswit,velminswit,SwitchMeterActual;
    Toolbar tb;
    /**
     * Pending unit text, handled the same way as ColorStyle; the unit switch sets it to "mp/h" or
     * "km/h".
     */
    String meter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the layout inflates with the saved style.
        getTheme().applyStyle(SettingsOfApp.ColorStyle,true);
        setContentView(R.layout.activity_settings_item);
        tb = findViewById(R.id.toolbar_settings_item);
        setSupportActionBar(tb);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is the tapped row's text.
        getSupportActionBar().setTitle(getIntent().getStringExtra("who"));
        // ColorPrimary must be a colour resource id, as updateSettingsFromDataBase sets it, since
        // getColor resolves it here and below.
        tb.getNavigationIcon().setColorFilter(getColor(SettingsOfApp.ColorPrimary), PorterDuff.Mode.SRC_ATOP);
        tb.setTitleTextColor(getColor(SettingsOfApp.ColorPrimary));

        textView11 = findViewById(R.id.textView11);
        textView11.setTextColor(getColor(SettingsOfApp.ColorPrimary));

        textView6 = findViewById(R.id.textView6);
        textView6.setTextColor(getColor(SettingsOfApp.ColorPrimary));

        imgresultcolor = findViewById(R.id.imgresultcolor);
        // This preview colour is replaced in ConfigureButtons by the colour resolved from the
        // style.
        imgresultcolor.setBackgroundColor(getColor(SettingsOfApp.ColorPrimary));

        SwitchMeterActual = findViewById(R.id.switchMeterActual);
        SwitchMeterActual.setTextColor(getColor(SettingsOfApp.ColorPrimary));

        velmaxswit = findViewById(R.id.VelMaxSwitch);
        velmaxswit.setTextColor(getColor(SettingsOfApp.ColorPrimary));

        velminswit = findViewById(R.id.VelMinSwitch);
        velminswit.setTextColor(getColor(SettingsOfApp.ColorPrimary));

        textView5 = findViewById(R.id.textView5);
        textView8 = findViewById(R.id.textView8);
        textView10 = findViewById(R.id.textView10);

        tela = getIntent();
        // who comes from SettingsActivity, which always sets it; without it the comparisons below
        // would throw.
        String who = tela.getStringExtra("who");

        // Any Meter other than "km/h", in any letter case, shows the miles labels.
        if (SettingsOfApp.Meter.equalsIgnoreCase("km/h")){
           textView5.setText("KM/H");
           textView8.setText("KM/H");
           textView10.setText("KM/H");
        }

        else {
            textView5.setText("MP/H");
            textView8.setText("MP/H");
            textView10.setText("MP/H");
        }

        // The section is picked by comparing the row text while ignoring case; a text matching no
        // branch leaves the colour and unit sections hidden.
        if (who.equalsIgnoreCase("Limites de velocidade")){
            LinearLayout velpad = findViewById(R.id.VelLimit);
            velpad.setVisibility(View.VISIBLE);

            // A limit group is filled from SettingsOfApp only when its switch is on; when off, it
            // stays hidden and unfilled, yet PassToStatic still parses its field.
            if (SettingsOfApp.VelMin == true){
            LinearLayout velmininp = findViewById(R.id.VelMinima);
            Switch vel = findViewById(R.id.VelMinSwitch);
            EditText velmin = findViewById(R.id.edVelMin);
            velmininp.setVisibility(View.VISIBLE);
            vel.setChecked(true);
            velmin.setText(String.valueOf(SettingsOfApp.VeloMinima));
            }
            else{
                LinearLayout velmininp = findViewById(R.id.VelMinima);
                velmininp.setVisibility(View.GONE);
            }

            if (SettingsOfApp.VelMax == true){

            LinearLayout velmaxpad = findViewById(R.id.VelMaxima);
            Switch velmax = findViewById(R.id.VelMaxSwitch);
            EditText lim1 = findViewById(R.id.lim1);
            EditText lim2 = findViewById(R.id.lim2);
            velmax.setChecked(true);
            velmaxpad.setVisibility(View.VISIBLE);
            lim1.setText(String.valueOf(SettingsOfApp.VeloMaxima1));
            lim2.setText(String.valueOf(SettingsOfApp.VeloMaxima2));
            }
            else{
                LinearLayout velmaxpad = findViewById(R.id.VelMaxima);
                velmaxpad.setVisibility(View.GONE);
            }

        }

        // Hidden for every section except "Cores".
        if (who.equalsIgnoreCase("Cores")){
            LinearLayout validaColor = findViewById(R.id.Color);
            validaColor.setVisibility(View.VISIBLE);
        }

            else{
            LinearLayout validaColor = findViewById(R.id.Color);
            validaColor.setVisibility(View.GONE);        }


        if (who.equalsIgnoreCase("Metragem")){

            LinearLayout metragem = findViewById(R.id.VelMeter);
            metragem.setVisibility(View.VISIBLE);
            // The switch is checked for miles and unchecked for km/h, matching how its listener
            // sets meter.
            if (SettingsOfApp.Meter.equalsIgnoreCase("km/h")){

            Switch switchMeterActual = findViewById(R.id.switchMeterActual);
            switchMeterActual.setChecked(false);
            // Appends the unit to the switch's existing text; the listener later replaces the
            // whole text instead.
            switchMeterActual.setText(switchMeterActual.getText() + "km/h");
            }

            else{
            Switch switchMeterActual = findViewById(R.id.switchMeterActual);
            switchMeterActual.setChecked(true);
            switchMeterActual.setText(switchMeterActual.getText() + "mph");

            }
        }

        else{
            LinearLayout metragem = findViewById(R.id.VelMeter);
            metragem.setVisibility(View.GONE);
        }





        //adiciona dados da preferencia escolhida pelo usuario as variaveis estaticas
        ColorStyle = SettingsOfApp.ColorStyle;
        // Copied so the listeners start from the saved values; leaving without touching them
        // commits the same values back.
        meter = SettingsOfApp.Meter;


        ConfigureButtons();
    }

    //Configura detalhes dos botoes em cada activity para que eles mostram o valor referente ao seu valor
    public void ConfigureButtons (){

        // Local view shadowing the field, final so the swatch listeners can capture it.
        final ImageView imgresultcolor = findViewById(R.id.imgresultcolor);

        // Resolves colorPrimary from the saved style, falling back to black if the style lacks it,
        // and shows it as the current choice.
        int[] attrs = {android.R.attr.colorPrimary };
        TypedArray ta = obtainStyledAttributes(SettingsOfApp.ColorStyle,attrs);
        int color =ta.getColor(0,getColor(R.color.black));
        // The TypedArray must be recycled after reading.
        ta.recycle();
        imgresultcolor.setBackgroundColor(color);

        final Switch VelMinSwitch = findViewById(R.id.VelMinSwitch);
        // These listeners only show or hide the limit group; the switch state itself is read in
        // PassToStatic.
        VelMinSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VelMinSwitch.isChecked()){
                    LinearLayout VelLimit = findViewById(R.id.VelMinima);
                    VelLimit.setVisibility(View.VISIBLE);
                }
                else{
                    LinearLayout VelLimit = findViewById(R.id.VelMinima);
                    VelLimit.setVisibility(View.GONE);
                }
            }
        });
        final Switch VelMaxSwitch = findViewById(R.id.VelMaxSwitch);
        VelMaxSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VelMaxSwitch.isChecked()){
                    LinearLayout VelLimit = findViewById(R.id.VelMaxima);
                    VelLimit.setVisibility(View.VISIBLE);
                }
                else{
                    LinearLayout VelLimit = findViewById(R.id.VelMaxima);
                    VelLimit.setVisibility(View.GONE);
                }
            }
        });


        // Checked means "mp/h"; SettingsOfApp treats any text other than "km/h" as miles when it
        // sets Metragem.
        final Switch switchMeterActual = findViewById(R.id.switchMeterActual);
        switchMeterActual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchMeterActual.isChecked()){
                    meter = "mp/h";
                    switchMeterActual.setText("Metragem Atual:          " + meter);
                }
                else {
                    meter = "km/h";
                    switchMeterActual.setText("Metragem Atual:          " + meter);
                }
            }
        });



        // Each swatch sets the pending ColorStyle to its style and copies its own background into
        // the preview; for example, tapping redimg gives R.style.Red. Nothing is saved until
        // PassToStatic succeeds.
        ImageView red = findViewById(R.id.redimg);
        red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorStyle = R.style.Red;
                imgresultcolor.setBackground(v.getBackground());

            }
        });




        ImageView bluelight = findViewById(R.id.bluelightimg);
        bluelight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The light blue swatch maps to R.style.AppTheme, the style
                // InitiateSettingsForDevelopment uses.
                ColorStyle = R.style.AppTheme;
                imgresultcolor.setBackground(v.getBackground());

            }
        });

        ImageView orange = findViewById(R.id.orangeimg);
        orange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorStyle = R.style.Orange;
                imgresultcolor.setBackground(v.getBackground());

            }
        });

        ImageView yellow = findViewById(R.id.yellowimg);
        yellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorStyle = R.style.YellowDark;
                imgresultcolor.setBackground(v.getBackground());

            }
        });

        ImageView BlueStronger = findViewById(R.id.bluedarkimg);
        BlueStronger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorStyle = R.style.BlueDark;
                imgresultcolor.setBackground(v.getBackground());

            }
        });

        ImageView Pin = findViewById(R.id.pinimg);
        Pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorStyle = R.style.Pin;
                imgresultcolor.setBackground(v.getBackground());

            }
        });

        ImageView Green = findViewById(R.id.greenimg);
        Green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorStyle = R.style.Green;
                imgresultcolor.setBackground(v.getBackground());

            }
        });

        ImageView Purple = findViewById(R.id.purpleimg);
        Purple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorStyle = R.style.Purple;
                imgresultcolor.setBackground(v.getBackground());

            }
        });

        ImageView Pink = findViewById(R.id.pinkimg);
        Pink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorStyle = R.style.Pink;
                imgresultcolor.setBackground(v.getBackground());

            }
        });

    }

    //metodo para passar as informacoes provenientes das preferencias para as variaveis estaticas
    //Tambem salva os dados no banco de dados
    public void PassToStatic(){
        // cl anchors every Snackbar below.
        ConstraintLayout cl = findViewById(R.id.CLASI);
        TextView lim1 = findViewById(R.id.lim1);
        TextView lim2 = findViewById(R.id.lim2);
        // All three fields are read on every section, including ones whose limit groups onCreate
        // did not fill.
        TextView VelMin = findViewById(R.id.edVelMin);
        Switch velmaxswit = findViewById(R.id.VelMaxSwitch);
        Switch velminswit = findViewById(R.id.VelMinSwitch);

        // The checks run in order: neither limit is the text "0", limit 2 is above limit 1, and
        // the minimum is below limit 1. A failure shows a Snackbar and returns without saving or
        // finishing. Empty or non-numeric text shows its own Snackbar.
        try {
        // The zero test compares literal text, so "00" passes it and goes on to the numeric
        // checks.
        if (!lim1.getText().toString().equalsIgnoreCase("0") && !lim2.getText().toString().equalsIgnoreCase("0")){

            // Example: lim1 "80", lim2 "160" and minimum "0" pass both numeric checks and save;
            // lim2 "80" with lim1 "80" stops here.
            if (Integer.parseInt(lim2.getText().toString()) <= Integer.parseInt(lim1.getText().toString())){
                Snackbar mensagem = Snackbar.make(cl,"O limite 2 não pode ser menor ou iugal ao limite 1 !", Snackbar.LENGTH_LONG);
                mensagem.show();
            }
            else{
                // The minimum may be "0", since only the two limits are tested for zero.
                if (Integer.parseInt(VelMin.getText().toString()) >= Integer.parseInt(lim1.getText().toString())){
                    Snackbar mensagem = Snackbar.make(cl,"O limite minimo não pode ser maior ou igual ao limite 1 !", Snackbar.LENGTH_LONG);
                    mensagem.show();
                }

                else{

                    // Limit switches and values are committed only from the limits section; other
                    // sections leave SettingsOfApp's limits as they were.
                    if (tela.getStringExtra("who").equalsIgnoreCase("Limites de velocidade")){
                        if (velminswit.isChecked()){
                            SettingsOfApp.VelMin = true;
                        }
                        else{
                            SettingsOfApp.VelMin = false;
                        }

                        if (velmaxswit.isChecked()){
                            SettingsOfApp.VelMax = true;
                        }
                        else{
                            SettingsOfApp.VelMax = false;
                        }
                        // Switch state and values are saved independently, so a limit group
                        // switched off still saves its field's number.
                        SettingsOfApp.VeloMinima = Integer.parseInt(VelMin.getText().toString());
                        SettingsOfApp.VeloMaxima1 = Integer.parseInt(lim1.getText().toString());
                        SettingsOfApp.VeloMaxima2 = Integer.parseInt(lim2.getText().toString());
                    }

                    // Colour and unit are committed from every section once the checks pass.
                    SettingsOfApp.ColorStyle = ColorStyle;
                    SettingsOfApp.Meter = meter;

                    // Writes a new record from all static fields, shows the restart Toast and
                    // recomputes Metragem; finish follows only on this path.
                    SettingsOfApp.updateSettingsToDataBase(getApplicationContext());
                    finish();
                }

            }

        }
        else{
            Snackbar mensagem = Snackbar.make(cl,"Os numeros não podem ser iguais a 0 !", Snackbar.LENGTH_LONG);
            mensagem.show();
        }
        } catch (NumberFormatException e) {
            Snackbar mensagem = Snackbar.make(cl,"Os limites precisam ser numeros !", Snackbar.LENGTH_LONG);
            mensagem.show();
        }




    }

    @Override
    protected void onDestroy() {
        // Runs the same validation and save when the system destroys the activity, before the
        // superclass call. After finish() the save has already run, and a rotation keeps the edits.
        if (!isFinishing() && !isChangingConfigurations()) PassToStatic();
        super.onDestroy();
    }



    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back closes the screen only through the finish in
        // PassToStatic.
        PassToStatic();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home)
        {
            PassToStatic();
        }


        // Returns true for every menu item; only home triggers the save.
        return true;
    }
}
