/*
 * Mutable record of one row's values, each in a private field behind a setter and getter that
 * store and return it unchanged. There is no validation, conversion or link between fields, so a
 * caller may fill them in any order.
 */
package com.ellator.Entity;

public class Details {

    /**
     * Numeric fields stay 0 and String fields stay null until their setter runs, so a 0 here can
     * mean a real zero or a value never set.
     */
    private int i_ocr_identifier;
    private String nvc_order_number;
    private String nvc_waybill_number;
    /**
     * Each time appears twice, as a dt_ and an nvc_ String. The class never derives one from the
     * other, so each setter updates only its own copy and the caller must keep a pair in step.
     */
    private String dt_load_vehicle_time;
    private String nvc_load_vehicle_time;
    private String dt_unload_vehicle_time;
    private String nvc_unload_vehicle_time;
    private String nvc_commodity_name;
    /**
     * The amounts and the price are doubles, so a decimal such as 0.1 is held in binary and may
     * not read back exactly as typed.
     */
    private double d_oils_amount;
    private double d_consume_amount;
    private String dt_trade_time;
    private String nvc_trade_time;
    /**
     * This is a raw int: the class defines no named states and accepts any value.
     */
    private int i_pay_state;
    private double d_oils_price;
    private String nvc_oilsdevice_token;

    public void setI_ocr_identifier(int i_ocr_identifier) {
        this.i_ocr_identifier = i_ocr_identifier;
    }

    public int getI_ocr_identifier() {
        return i_ocr_identifier;
    }

    public void setNvc_order_number(String nvc_order_number) {
        this.nvc_order_number = nvc_order_number;
    }

    public String getNvc_order_number() {
        return nvc_order_number;
    }

    public void setNvc_waybill_number(String nvc_waybill_number) {
        this.nvc_waybill_number = nvc_waybill_number;
    }

    public String getNvc_waybill_number() {
        return nvc_waybill_number;
    }

    public void setDt_load_vehicle_time(String dt_load_vehicle_time) {
        this.dt_load_vehicle_time = dt_load_vehicle_time;
    }

    public String getDt_load_vehicle_time() {
        return dt_load_vehicle_time;
    }

    public void setNvc_load_vehicle_time(String nvc_load_vehicle_time) {
        this.nvc_load_vehicle_time = nvc_load_vehicle_time;
    }

    public String getNvc_load_vehicle_time() {
        return nvc_load_vehicle_time;
    }

    public void setDt_unload_vehicle_time(String dt_unload_vehicle_time) {
        this.dt_unload_vehicle_time = dt_unload_vehicle_time;
    }

    public String getDt_unload_vehicle_time() {
        return dt_unload_vehicle_time;
    }

    public void setNvc_unload_vehicle_time(String nvc_unload_vehicle_time) {
        this.nvc_unload_vehicle_time = nvc_unload_vehicle_time;
    }

    public String getNvc_unload_vehicle_time() {
        return nvc_unload_vehicle_time;
    }

    public void setNvc_commodity_name(String nvc_commodity_name) {
        this.nvc_commodity_name = nvc_commodity_name;
    }

    public String getNvc_commodity_name() {
        return nvc_commodity_name;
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

    public void setI_pay_state(int i_pay_state) {
        this.i_pay_state = i_pay_state;
    }

    public int getI_pay_state() {
        return i_pay_state;
    }

    public void setD_oils_price(double d_oils_price) {
        this.d_oils_price = d_oils_price;
    }

    public double getD_oils_price() {
        return d_oils_price;
    }

	/**
	 * The token's setter and getter follow the same store-and-return pattern as the other fields.
	 */
	public void setNvc_oilsdevice_token(String nvc_oilsdevice_token) {
		this.nvc_oilsdevice_token = nvc_oilsdevice_token;
	}

	public String getNvc_oilsdevice_token() {
		return nvc_oilsdevice_token;
	}
}
