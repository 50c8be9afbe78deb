/*
 * Endpoint URLs, each the base URL plus a path. The base comes from the oils.url system property,
 * read once when the interface loads.
 */
package com.ellator.base;

public interface BaseConstants {

    String URL = System.getProperty("oils.url", "http://203.0.113.10:121/Oils/");
    String Login = URL + "Login"; //登录

	String AmountPayable = URL + "AmountPayable";//获取成功交易待确认列表
	String SaveOils_charging_record = URL + "SaveOils_charging_record";//加油站交易确认接口
	String Getoils_charging_recordTotal = URL + "Getoils_charging_recordTotal";//统计接口

    String AmountPayableView = URL + "AmountPayableView"; //代领明细

}
