/*
 * Builds the rows of the settings list from SettingsData items and tints the icon and text with
 * the app's primary colour. Divider items become taller white rows without an icon. Two rows,
 * matched by their label text, show a switch that reflects and writes a static flag on
 * SettingsOfApp: the automatic night mode and the wallpaper.
 */
package br.com.galbeto.speedvice;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapter extends ArrayAdapter<SettingsData> {

ArrayList<SettingsData> elementos;
Context cxt;


public ListAdapter(Context cxt, ArrayList<SettingsData> ElementosForALista) {
super(cxt, R.layout.settingslist, ElementosForALista);

this.cxt = cxt;
elementos = ElementosForALista;
}

@NonNull
@Override
public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

LayoutInflater inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
// A fresh row is inflated on each call instead of reusing convertView, so no state from another
// position carries over.
View view = inflater.inflate(R.layout.settingslist,parent,false);
ImageView SetListImg = view.findViewById(R.id.SetListImg);
TextView SetTv = view.findViewById(R.id.SetTv);
final Switch altern = view.findViewById(R.id.switcher);
LinearLayout fundo = view.findViewById(R.id.fundosettings);
SetTv.setTextColor(cxt.getColor(SettingsOfApp.ColorPrimary));
SetListImg.setBackground(cxt.getDrawable(elementos.get(position).getSetListImg()));
SetListImg.setBackgroundTintList(cxt.getColorStateList(SettingsOfApp.ColorPrimary));
SetTv.setText(elementos.get(position).getSetTv());
Boolean divider = elementos.get(position).getDivider();
if(divider)
{
SetListImg.setVisibility(View.GONE);
SetTv.setTextColor(cxt.getColor(R.color.BlackLight));
fundo.setBackgroundColor(cxt.getColor(R.color.white));
// Layout params take pixels, so 150 is a pixel height.
fundo.getLayoutParams().height = 150;
}

// Rows are chosen by comparing the displayed label, ignoring case. If either label changes in the
// data, its switch is hidden.
if (!elementos.get(position).getSetTv().equalsIgnoreCase("Modo noturno autom\u00e1tico") && !elementos.get(position).getSetTv().equalsIgnoreCase("Papel de parede"))
{
altern.setVisibility(View.GONE);
}
else
    {
        altern.setVisibility(View.VISIBLE);
        if (elementos.get(position).getSetTv().equalsIgnoreCase("Modo noturno autom\u00e1tico")) {
        if (SettingsOfApp.NoturnMode) {
            // The checked state is set before the listener is attached. A click listener is not
            // fired by setChecked, so this setup does not write back to the flag.
            altern.setChecked(true);
        } else {
            altern.setChecked(false);
        }
        altern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs, isChecked already reflects the toggle, so the flag
                // takes the new state.
                if (!altern.isChecked()) {
                    SettingsOfApp.NoturnMode = false;
                } else
                    SettingsOfApp.NoturnMode = true;
            }
        });
    }
        if (elementos.get(position).getSetTv().equalsIgnoreCase("Papel de parede"))
        {
            if (SettingsOfApp.Wallpaper) {
                altern.setChecked(true);
            } else {
                altern.setChecked(false);
            }
            altern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!altern.isChecked()) {
                        SettingsOfApp.Wallpaper = false;
                    } else
                        SettingsOfApp.Wallpaper = true;
                }
            });

        }

}


return view;
}
}
