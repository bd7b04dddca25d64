/*
 * Lists seven settings rows built by arraylist(), themed from SettingsOfApp's ColorStyle and
 * ColorPrimary. Tapping a row starts SettingsItemActivity with the row's text as the "who" extra,
 * which picks that screen's title and section. Leaving through up, back, pause or destroy calls
 * updateLastSettingsToDataBase. That call writes NoturnMode and Wallpaper into the record loaded
 * by updateSettingsFromDataBase, so that load must have run first, as OpeningActivity does.
 */
package br.com.galbeto.speedvice;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity {

    ListView SettingsListView;
    ListAdapter adapter;
    Toolbar tb;
    Boolean noturnmode,wallpaper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied before setContentView so the inflated views take its attributes.
        getTheme().applyStyle(SettingsOfApp.ColorStyle,true);
        setContentView(R.layout.activity_settings);
        tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Configurações");
        tb.getNavigationIcon().setColorFilter(getColor(SettingsOfApp.ColorPrimary), PorterDuff.Mode.SRC_ATOP);
        tb.setTitleTextColor(getColor(SettingsOfApp.ColorPrimary));

        adapter = new ListAdapter(getApplicationContext(),arraylist());
        SettingsListView = findViewById(R.id.SettingsListView);
        SettingsListView.setAdapter(adapter);
        SettingsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are matched by their shown text, so these strings must equal the ones in
                // arraylist().
                TextView dd = view.findViewById(R.id.SetTv);

                    if (dd.getText().toString().equalsIgnoreCase("Modo noturno automático")) {
                        Switch switcher = view.findViewById(R.id.switcher);
                        noturnmode = switcher.isChecked();

                    }

                    if (dd.getText().toString().equalsIgnoreCase("Papel de parede")) {
                        Switch switcher2 = view.findViewById(R.id.switcher);
                        wallpaper = switcher2.isChecked();
                    }

                Intent tela = new Intent(getApplicationContext(), SettingsItemActivity.class);

                // arraylist() is rebuilt in the same order the adapter got, so position maps to
                // the same row; position 2 gives "Metragem".
                tela.putExtra("who", arraylist().get(position).getSetTv());
                startActivity(tela);

            }
        });

    }

    /**
     * The third argument marks divider rows; only "Velocidade e avisos" and "Visual e cores" are
     * true.
     */
    public ArrayList<SettingsData> arraylist (){
        ArrayList<SettingsData> data =new ArrayList<>();
        data.add(new SettingsData(R.drawable.automate,"Velocidade e avisos",true));
        data.add(new SettingsData(R.drawable.aviso,"Limites de velocidade",false));
        data.add(new SettingsData(R.drawable.metragem,"Metragem",false));
        data.add(new SettingsData(R.drawable.automate,"Visual e cores",true));
        data.add(new SettingsData(R.drawable.automate,"Modo noturno automático",false));
        data.add(new SettingsData(R.drawable.color,"Cores",false));
        data.add(new SettingsData(R.drawable.montanha,"Papel de parede",false));


        return data;
    }

    //Metodo para dar finish na activity
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home)
        {
            SettingsOfApp.updateLastSettingsToDataBase(getApplicationContext());
            finish();
        }


        // Returns true for every menu item, handled or not.
        return true;
    }
    //Metodo para dar finish na activity
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Saves after super.onBackPressed, which starts finishing; onPause and onDestroy save
        // again on the same exit.
        SettingsOfApp.updateLastSettingsToDataBase(getApplicationContext());
        finish();

    }

    //Metodo para dar finish na activity
    @Override
    protected void onDestroy() {

        super.onDestroy();
        SettingsOfApp.updateLastSettingsToDataBase(getApplicationContext());
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // onPause also runs when SettingsItemActivity opens on top, so the record is written
        // before each item screen.
        SettingsOfApp.updateLastSettingsToDataBase(getApplicationContext());
    }
}
