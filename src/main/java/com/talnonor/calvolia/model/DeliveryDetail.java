/*
 * Carries the detail fields of one tracked shipment between the code that fills it and the code
 * that shows it. Every field starts as an empty string rather than null, so a getter returns null
 * only if a setter was given null.
 */
package com.talnonor.calvolia.model;

/**
 * The detail of a tracked shipment. Every value starts as "", which showDetail skips.
 */
public class DeliveryDetail {

    private String deliveryStatus = "";
    private String summaryStatus = "";
    private String serviceCode = "";
    /**
     * The date, courier name, sender and receiver are kept as plain strings, with no parsing or
     * checks on what is set.
     */
    private String tanggalKirim = "";
    private String namaKurir = "";
    private String pengirim = "";
    private String penerima = "";

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setSummaryStatus(String summaryStatus) {
        this.summaryStatus = summaryStatus;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getTanggalKirim() {
        return tanggalKirim;
    }

    public void setTanggalKirim(String tanggalKirim) {
        this.tanggalKirim = tanggalKirim;
    }

    public String getNamaKurir() {
        return namaKurir;
    }

    public void setNamaKurir(String namaKurir) {
        this.namaKurir = namaKurir;
    }

    public String getPengirim() {
        return pengirim;
    }

    public void setPengirim(String pengirim) {
        this.pengirim = pengirim;
    }

    public String getPenerima() {
        return penerima;
    }

    public void setPenerima(String penerima) {
        this.penerima = penerima;
    }
}
