/*
 * Pairs a date string with a description for one step of a shipment's history; both stay null
 * until set.
 */
package com.talnonor.calvolia.model;

/**
 * One manifest entry of a tracked shipment: its date and what happened.
 */
public class RiwayatPengiriman {

    private String tanggal;
    private String keterangan;

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }
}
