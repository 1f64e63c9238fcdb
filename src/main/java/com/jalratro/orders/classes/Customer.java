/*
 * Holds the fields of one CUSTOMERS row as plain get/set pairs. CustomerDao fills it from a cursor
 * by column position and reads it back to build insert and update values.
 */
package com.jalratro.orders.classes;

public class Customer {
	/**
	 * Row key taken from CUSTID. insertCustomer does not write it, while updateCustomer uses it to
	 * pick the row to change.
	 */
	private long id;
	private String name;
	private String address1;
	private String address2;
	/**
	 * Stored in the AFM column; taxOffice goes to DOY and postalCode goes to CUSTTK.
	 */
	private String afm;
	private String taxOffice;
	private String postalCode;
	/**
	 * tel1 and mobile1 are the two numbers that CustomerDao.getCustomerPhones returns.
	 */
	private String tel1;
	private String tel2;
	private String mobile1;
	private String mobile2;
	private String fax;
    /**
     * Kept as a long to match the INTEGER custAnalysis column.
     */
    private long analysis;
    private String speciality;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setAddress1(String text) {
		this.address1 = text;
	}

    public void setAnalysis(long analysis) {
        this.analysis = analysis;
    }

	public void setAddress2(String text) {
		this.address2 = text;
	}

	public String getAddress1() {

		return address1;
	}

	public void setAfm(String text) {
		this.afm = text;
	}

	public String getAddress2() {

		return address2;
	}

	public void setTaxOffice(String text) {
		this.taxOffice = text;
	}

	public String getAfm() {
		return afm;
	}

	public void setPostalCode(String text) {
		this.postalCode = text;
	}

	public String getTaxOffice() {
		return taxOffice;
	}

	public void setTel1(String text) {
		this.tel1 = text;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setTel2(String text) {
		this.tel2 = text;
	}

	public String getTel1() {
		return tel1;
	}

	public void setMobile1(String text) {
		this.mobile1 = text;
	}

	public String getTel2() {
		return tel2;
	}

	public void setMobile2(String text) {
		this.mobile2 = text;
	}

	public String getMobile1() {
		return mobile1;
	}

	public void setFax(String text) {
		this.fax = text;
	}

	public String getMobile2() {
		return mobile2;
	}

	public String getFax() {
		return fax;
	}

    public void setSpeciality(String text) {
        this.speciality = text;
    }

    public long getAnalysis() {
        return analysis;
    }

    public String getSpeciality() {
        return speciality;
    }

}
