/*
 * Holds one district row together with the ids and names of its city and province, filled through
 * setters. There are no getters, so nothing set here can be read back through this class.
 */
package com.talnonor.calvolia.model;

/**
 * One row of the kecamatan table.
 */
public class Kecamatan {

    private int idKecamatan;
    private int idKota;
    private int idProvinsi;
    private String provinsi;
    /**
     * tipe is kept as a plain string, with no check on its value.
     */
    private String tipe;
    private String namaKota;
    private String namaKecamatan;

    public void setIdKecamatan(int idKecamatan) {
        this.idKecamatan = idKecamatan;
    }

    public void setIdKota(int idKota) {
        this.idKota = idKota;
    }

    public void setIdProvinsi(int idProvinsi) {
        this.idProvinsi = idProvinsi;
    }

    public void setProvinsi(String provinsi) {
        this.provinsi = provinsi;
    }

    public void setTipe(String tipe) {
        this.tipe = tipe;
    }

    public void setNamaKota(String namaKota) {
        this.namaKota = namaKota;
    }

    public void setNamaKecamatan(String namaKecamatan) {
        this.namaKecamatan = namaKecamatan;
    }
}
