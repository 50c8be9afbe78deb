/*
 * Plain holder for an account's identifier, company, account name and password, each set and read
 * through accessors with no checks.
 */
package com.ellator.Entity;

public class Userinfo {

    private int i_oca_identifier;
    private String nvc_company;
    private String nvc_account;
    /**
     * The password is kept as a String exactly as set; nothing here encodes or clears it.
     */
    private String nvc_password;

	public int getI_oca_identifier() {
		return i_oca_identifier;
	}

	public void setI_oca_identifier(int i_oca_identifier) {
		this.i_oca_identifier = i_oca_identifier;
	}

	public String getNvc_company() {
		return nvc_company;
	}

	public void setNvc_company(String nvc_company) {
		this.nvc_company = nvc_company;
	}

	public String getNvc_account() {
		return nvc_account;
	}

	public void setNvc_account(String nvc_account) {
		this.nvc_account = nvc_account;
	}

	public String getNvc_password() {
		return nvc_password;
	}

	public void setNvc_password(String nvc_password) {
		this.nvc_password = nvc_password;
	}
}
