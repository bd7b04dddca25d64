package br.com.galbeto.speedvice;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.Toast;

//Classe que eh usda para pegar atraves dela as preferencias do app
public class SettingsOfApp {

    /**
     * Current settings shared by the whole process. They are loaded from DataBase at startup and
     * read by every screen.
     */
    static boolean Wallpaper,NoturnMode,VelMin,VelMax;
    static String Meter;
    static int ColorStyle,ColorPrimary,VeloMinima,VeloMaxima1,VeloMaxima2;
    /**
     * Set to 3.6 when Meter is "km/h" and to 2.23 otherwise. It is recomputed after every load or
     * save.
     */
    static float Metragem;

    //classe de configuracoes em banco de dados
    private static SettingsClass data;

    //Desenvolvendo
    public static void InitiateSettingsForDevelopment(){
        // Fixed values; nothing is read from the database here.
        Wallpaper = true;
        NoturnMode = true;
        VelMin = false;
        VelMax = true;
        Meter = "km/h";
        ColorStyle = R.style.AppTheme;
        ColorPrimary = R.color.colorPrimary;
        VeloMinima = 0;
        VeloMaxima1 = 80;
        VeloMaxima2 = 160;

    }
    //Sistema pra valer
    //Puxar dados do banco de dados(no caso inicio do aplicativo)
    public static void updateSettingsFromDataBase(Context context){

        DataBase banco = new DataBase(context);
        SettingsClass dados = banco.PegarDados();
        // The stored row is read a second time into data, which updateLastSettingsToDataBase later
        // modifies and writes back.
        data = banco.PegarDados();
        if (dados.isWallpaper() == 1){
            Wallpaper = true;
        }
        else{
            Wallpaper = false;
        }

        if (dados.isNoturnMode() == 1){
            NoturnMode = true;
        }
        else{
            NoturnMode = false;
        }

        if (dados.isVelMin() == 1){
            VelMin = true;
        }
        else{
            VelMin = false;

        }

        if (dados.isVelMax() == 1){
            VelMax = true;
        }
        else{
            VelMax = false;

        }

        Meter = dados.getMeter();



        ColorStyle = dados.getColorStyle();
        VeloMinima = dados.getVeloMinima();
        VeloMaxima1 = dados.getVeloMaxima1();
        VeloMaxima2 = dados.getVeloMaxima2();

        // ColorPrimary gets the colour id that the style in ColorStyle names, and the screens pass
        // it to getColor.
        TypedArray ta = context.obtainStyledAttributes(ColorStyle, new int[]{android.R.attr.colorPrimary});
        ColorPrimary = ta.getResourceId(0, R.color.colorPrimary);
        ta.recycle();

        if (Meter.equalsIgnoreCase("km/h")){
            Metragem = 3.6f;

        }
        else{
            Metragem = 2.23f;

        }

    }

    //Puxar dados para o banco de dados(no caso final da aplicaçao)
    public static void updateSettingsToDataBase(Context context){

        DataBase banco = new DataBase(context);
        data = new SettingsClass(Wallpaper,NoturnMode,VelMin,VelMax,Meter,ColorStyle,VeloMinima,VeloMaxima1,VeloMaxima2);
        banco.AtualizarDados(data);
        // Every save shows this Toast.
        Toast.makeText(context,"Reinicie o aplicativo para aplicar as configurações !",Toast.LENGTH_LONG).show();

        if (Meter.equalsIgnoreCase("km/h")){
            Metragem = 3.6f;
        }
        else{
            Metragem = 2.23f;
        }




    }

    /**
     * Changes only night mode and wallpaper in the row from the last load or save. One of the
     * other two methods must run first, or data is null.
     */
    public static void updateLastSettingsToDataBase(Context context){

        DataBase banco = new DataBase(context);
        data.setNoturnMode(NoturnMode);
        data.setWallpaper(Wallpaper);
        banco.AtualizarDados(data);
        Toast.makeText(context,"Reinicie o aplicativo para aplicar as configurações !",Toast.LENGTH_SHORT).show();

        if (Meter.equalsIgnoreCase("km/h")){
            Metragem = 3.6f;
        }
        else{
            Metragem = 2.23f;
        }

    }

}
