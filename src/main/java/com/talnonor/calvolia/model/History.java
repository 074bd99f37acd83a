/*
 * Plain holder for one history row: the courier's display name, its code, the waybill number and
 * the date, plus the row id. The id has only a setter, so it can be written into a History but not
 * read back from it.
 */
package com.talnonor.calvolia.model;

/**
 * One tracked waybill, as stored in the history table.
 */
public class History {

    private int id;
    private String kurir;
    private String kodekurir;
    private String resi;
    private String tanggal;

    public void setId(int id) {
        this.id = id;
    }

    public String getKurir() {
        return kurir;
    }

    public void setKurir(String kurir) {
        this.kurir = kurir;
    }

    public String getKodekurir() {
        return kodekurir;
    }

    public void setKodekurir(String kodekurir) {
        this.kodekurir = kodekurir;
    }

    public String getResi() {
        return resi;
    }

    public void setResi(String resi) {
        this.resi = resi;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }
}
