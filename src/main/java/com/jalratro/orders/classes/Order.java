/*
 * Holds the fields of one ORDERS row as plain get/set pairs. OrderDao fills it by column position
 * and reads it back for inserts and updates.
 */
package com.jalratro.orders.classes;

public class Order {
	private long id;
	/**
	 * Must match an existing custID, since OrderDao enables foreign key checks on ORDERS.custID.
	 */
	private long custId;
	private String address;
	private String city;
	private String typeEnclosure;
	private String typePole;
	private String tel;
	private String mobile;
	/**
	 * price and payInAdvance are boxed Doubles that OrderDao sums per order type.
	 */
	private Double price;
	private Double payInAdvance;

	public String getDateRec() {
		return dateRec;
	}

	/**
	 * OrderDao's date filters compare dateRec as text with BETWEEN, so the stored format must sort
	 * in date order for ranges to match.
	 */
	private String dateRec;
	private String dateSet;
	private String comment;
	/**
	 * In queryAllOrders, 1 shows as ACTIVE, 2 as PAYMENT, 3 as COMPLETED and 4 as INACTIVE; any
	 * other value shows as none.
	 */
	private long orderType;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPrice(Double price) {

		this.price = price;
	}

	public void setAddress(String text) {
		this.address = text;
	}

	public long getCustId() {
		return custId;
	}

	public void setPayInAdvance(Double payInAdvance) {
		this.payInAdvance = payInAdvance;
	}

	public void setCity(String text) {
		this.city = text;
	}

	public void setCustId(long id) {
		this.custId = id;
	}

	public String getAddress() {
		return address;
	}

	public void setTypeEnclosure(String text) {
		this.typeEnclosure = text;
	}

	public void setOrderType(long orderType) {
		this.orderType = orderType;
	}

	public String getCity() {
		return city;
	}

	public void setTypePole(String text) {
		this.typePole = text;
	}

	public String getTypeEnclosure() {
		return typeEnclosure;
	}

	public void setTel(String text) {
		this.tel = text;
	}

	public String getTypePole() {
		return typePole;
	}

	public void setMobile(String text) {
		this.mobile = text;
	}

	public String getTel() {
		return tel;
	}

	public void setDateRec(String text) {
		this.dateRec = text;
	}

	public String getMobile() {
		return mobile;
	}

	public void setDateSet(String text) {
		this.dateSet = text;
	}

	public Double getPrice() {
		return price;
	}

	public void setComment(String text) {
		this.comment = text;
	}

	public Double getPayInAdvance() {
		return payInAdvance;
	}

	public String getDateSet() {
		return dateSet;
	}

	public String getComment() {
		return comment;
	}

	public long getOrderType() {
		return orderType;
	}
}
