package br.com.galbeto.speedvice;

//Classe de configuracoes(Mais sobre configuracoes em cada acitivity proprias deste app)
public class SettingsData {

    /**
     * One list row holds a drawable resource id, the label text and a divider flag. Other screens
     * compare against the label.
     */
    private int SetListImg;
    private String SetTv;
    private Boolean isDivider;

    //metodos getters and setters
    public SettingsData(int set, String setstring , Boolean divider){

        setSetListImg(set);
        setDivider(divider);
        setSetTv(setstring);


    }

    public int getSetListImg() {return SetListImg;}
    public void setSetListImg(int setListImg) {SetListImg = setListImg;}
    public String getSetTv() {return SetTv;}
    public void setSetTv(String setTv) {SetTv = setTv;}
    public Boolean getDivider() {return isDivider;}
    public void setDivider(Boolean isDivider) {this.isDivider = isDivider;}
}
