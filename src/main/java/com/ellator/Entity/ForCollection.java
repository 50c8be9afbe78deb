/*
 * Holds one list entry's values, each behind a setter and getter that store and return it as
 * given. It shares field names and types with Details for the amounts, trade times and
 * i_ocr_identifier, but the two classes have no code link, so values must be copied across by
 * hand.
 */
package com.ellator.Entity;

/**
 * 代领列表
 */
public class ForCollection {

    /**
     * Strings start null and the numbers start at 0 until set. The create and trade times each
     * come as a dt_ and an nvc_ String that are kept separately and never parsed.
     */
    private String nvc_car_plate_number;
    private String dt_create_time;
    private String nvc_create_time;
    /**
     * The doubles carry binary rounding of decimal amounts.
     */
    private double d_oils_amount;
    private double d_consume_amount;
    private String nvc_oils_company;
    private String dt_trade_time;
    private String nvc_trade_time;
    private int i_ocr_identifier;

    public void setI_ocr_identifier(int i_ocr_identifier) {
        this.i_ocr_identifier = i_ocr_identifier;
    }

    public int getI_ocr_identifier() {
        return i_ocr_identifier;
    }

    public void setNvc_oils_company(String nvc_oils_company) {
        this.nvc_oils_company = nvc_oils_company;
    }

    public String getNvc_oils_company() {
        return nvc_oils_company;
    }

    public void setD_oils_amount(double d_oils_amount) {
        this.d_oils_amount = d_oils_amount;
    }

    public double getD_oils_amount() {
        return d_oils_amount;
    }

    public void setD_consume_amount(double d_consume_amount) {
        this.d_consume_amount = d_consume_amount;
    }

    public double getD_consume_amount() {
        return d_consume_amount;
    }

    public void setDt_create_time(String dt_create_time) {
        this.dt_create_time = dt_create_time;
    }

    public String getDt_create_time() {
        return dt_create_time;
    }

    public void setNvc_create_time(String nvc_create_time) {
        this.nvc_create_time = nvc_create_time;
    }

    public String getNvc_create_time() {
        return nvc_create_time;
    }

    public void setDt_trade_time(String dt_trade_time) {
        this.dt_trade_time = dt_trade_time;
    }

    public String getDt_trade_time() {
        return dt_trade_time;
    }

    public void setNvc_trade_time(String nvc_trade_time) {
        this.nvc_trade_time = nvc_trade_time;
    }

    public String getNvc_trade_time() {
        return nvc_trade_time;
    }

    public void setNvc_car_plate_number(String nvc_car_plate_number) {
        this.nvc_car_plate_number = nvc_car_plate_number;
    }

    public String getNvc_car_plate_number() {
        return nvc_car_plate_number;
    }
}
