/*
 * Holds a province's id and name, written through setters and not read back here.
 */
package com.talnonor.calvolia.model;

/**
 * One row of the provinsi table.
 */
public class Provinsi {

    private int id;
    private String provinsi;

    public void setId(int id) {
        this.id = id;
    }

    public void setProvinsi(String provinsi) {
        this.provinsi = provinsi;
    }
}
