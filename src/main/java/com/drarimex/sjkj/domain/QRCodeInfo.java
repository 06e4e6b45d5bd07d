package com.drarimex.sjkj.domain;

/** The pay QR code of the order created for option number {@code codeNo}. */
public class QRCodeInfo {
    private final int codeNo;
    private final String qrCodeUrl;
    private final double gmoney;

    public QRCodeInfo(int codeNo, String qrCodeUrl, double gmoney) {
        this.codeNo = codeNo;
        this.qrCodeUrl = qrCodeUrl;
        this.gmoney = gmoney;
    }

    public int getCodeNo() {
        return codeNo;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public double getGmoney() {
        return gmoney;
    }
}
