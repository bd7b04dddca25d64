/*
 * Holds one stored settings record: four flags, a speed unit text, a style resource id and three
 * speed limits. The constructor routes each argument through its setter. Flags go in as booleans
 * and come back from the is methods as 1 or 0, which SettingsOfApp turns back into booleans when
 * loading. SettingsOfApp builds a new record from its static fields for a full save, and changes
 * only NoturnMode and Wallpaper on the loaded one for a partial save.
 */
package br.com.galbeto.speedvice;

//Essa classe serve para puxar e colocar as configuracoes das preferencias
public class SettingsClass {

    private boolean Wallpaper,NoturnMode,VelMin,VelMax;
    private String Meter;
    /**
     * ColorStyle is a style id such as R.style.Red; before a save, the checks in
     * SettingsItemActivity require VeloMinima < VeloMaxima1 < VeloMaxima2.
     */
    private int ColorStyle,VeloMinima,VeloMaxima1,VeloMaxima2;

    //*****************************************************

    //metodos construtores
    public SettingsClass(boolean wall, boolean noturn , boolean vel1,boolean vel2 ,String meter , int color,int velominima,int lim1,int lim2) {
        setWallpaper(wall);
        setNoturnMode(noturn);
        setVelMin(vel1);
        setVelMax(vel2);
        setMeter(meter);
        setColorStyle(color);

        setVeloMinima(velominima);
        setVeloMaxima1(lim1);
        setVeloMaxima2(lim2);
    }

    //******************************************************
    //metodos de acesso
    public int isWallpaper() {
        if (Wallpaper == true){
            return 1;
        }
        return 0;
    }

    public void setWallpaper(boolean wallpaper) {
        Wallpaper = wallpaper;
    }

    public int isNoturnMode() {
        if (NoturnMode == true){
            return 1;
        }
        return 0;
    }

    public void setNoturnMode(boolean noturnMode) {
        NoturnMode = noturnMode;
    }

    public int isVelMin() {
        if (VelMin == true){
            return 1;
        }
        return 0;
    }

    public void setVelMin(boolean velMin) {
        VelMin = velMin;
    }

    public int isVelMax() {
        if (VelMax == true){
            return 1;
        }
        return 0;
    }

    public void setVelMax(boolean velMax) {
        VelMax = velMax;
    }

    public String getMeter() {
        return Meter;
    }

    public void setMeter(String meter) {
        Meter = meter;
    }

    public int getColorStyle() {
        return ColorStyle;
    }

    public void setColorStyle(int colorStyle) {
        ColorStyle = colorStyle;
    }

    public int getVeloMinima() {
        return VeloMinima;
    }

    public void setVeloMinima(int veloMinima) {
        VeloMinima = veloMinima;
    }

    public int getVeloMaxima1() {
        return VeloMaxima1;
    }

    public void setVeloMaxima1(int veloMaxima1) {
        VeloMaxima1 = veloMaxima1;
    }

    public int getVeloMaxima2() {
        return VeloMaxima2;
    }

    public void setVeloMaxima2(int veloMaxima2) {
        VeloMaxima2 = veloMaxima2;
    }
}
