/*
 * Holds one device's connection details and its reported state as a mutable holder. The
 * constructor fills only uid, password, sid, ip and port. Every other field keeps its declared
 * default until a setter changes it, and firmware_version stays null. Getters and setters pass
 * values in and out with no checks or conversion.
 */
package com.rp.api;

public class RPDevice {
	private String uid;
	private String password;
	private int sid;
	private String ip;
	private int port;
	private String firmware_version;
	/**
	 * Starts equal to PRODUCT_TYPE_V5, while chipid starts equal to CHIP_ID_V316, so a new
	 * instance reports that pairing until both are set.
	 */
	private String producttype="Dv";
	private String chipid="V316";
	private int record_switch=0;
	private int slowgraphy=0;
	/**
	 * Both sizes start at 0 and change only through their setters.
	 */
	private long size_total;
	private long size_left;
	private int dev_type=1;
	private int take_photo=0;
	/**
	 * Public constants. The product type and chip id ones match values that producttype and chipid
	 * can hold, and two of them are those fields' defaults.
	 */
	public final static String DEFAULT_PWD="12345";
	public final static String PRODUCT_TYPE_V5="Dv";
	public final static String PRODUCT_TYPE_V5_TP="Dv-Tp";
	public final static String CHIP_ID_V5="V5";
	public final static String CHIP_ID_V316="V316";
	


	public RPDevice(String uid, String password, int sid, String ip, int port) {
		this.uid = uid;
		this.password = password;
		this.sid = sid;
		this.ip = ip;
		this.port = port;
	}


	public String getChipid() {
		return chipid;
	}

	public int getDev_type() {
		return dev_type;
	}

	public String getFirmware_version() {
		return firmware_version;
	}

	public String getIp() {
		return ip;
	}

	public String getPassword() {
		return password;
	}

	public int getPort() {
		return port;
	}

	public String getProducttype() {
		return producttype;
	}

	public int getRecord_switch() {
		return record_switch;
	}

	public int getSid() {
		return sid;
	}

	public long getSize_left() {
		return size_left;
	}

	public long getSize_total() {
		return size_total;
	}



	public int getSlowgraphy() {
		return slowgraphy;
	}

	public int getTake_photo() {
		return take_photo;
	}

	public String getUid() {
		return uid;
	}

	public void setChipid(String chipid) {
		this.chipid = chipid;
	}

	public void setDev_type(int dev_type) {
		this.dev_type = dev_type;
	}

	public void setFirmware_version(String firmware_version) {
		this.firmware_version = firmware_version;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setProducttype(String producttype) {
		this.producttype = producttype;
	}

	public void setRecord_switch(int record_switch) {
		this.record_switch = record_switch;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public void setSize_left(long size_left) {
		this.size_left = size_left;
	}

	public void setSize_total(long size_total) {
		this.size_total = size_total;
	}



	public void setSlowgraphy(int slowgraphy) {
		this.slowgraphy = slowgraphy;
	}

	public void setTake_photo(int take_photo) {
		this.take_photo = take_photo;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		// Lists only the five constructor fields, so the state, chip and product values do not
		// appear in the string.
		return "RPDevice [uid=" + uid + ", password=" + password + ", sid="
				+ sid + ", ip=" + ip + ", port=" + port + "]";
	}

}
