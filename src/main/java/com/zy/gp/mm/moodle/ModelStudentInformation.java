/*
 * Student record kept in the local db_StudentInformation table through afinal's sqlite
 * annotations, with each field given its column by name in the annotation. As a MoodleBase it is
 * Serializable, so it can be put into an Intent or Bundle as an extra. The getters and setters do
 * no checking, so any String field may be null.
 */
package com.zy.gp.mm.moodle;

import com.zy.gp.mm.moodle.base.MoodleBase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="db_StudentInformation")
public class ModelStudentInformation  extends MoodleBase {

	/**
	 * Primary key column id; being an int, a record that was never stored reads 0 here.
	 */
	@Id(column="id")
	private int id;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * The column attribute, not the field name, sets the stored column, so renaming a field keeps
	 * its existing data.
	 */
	@Property(column = "XH")
	private String XH;

	@Property(column = "XSXM")
	private String XSXM;

	@Property(column = "BJMC")
	private String BJMC;

	@Property(column = "YDDH")
	private String YDDH;

	@Property(column = "QQ")
	private String QQ;

	@Property(column = "XB")
	private String XB;

	@Property(column = "DZYX")
	private String DZYX;

	@Property(column = "JTLXR")
	private String JTLXR;

	@Property(column = "JTLXDH")
	private String JTLXDH;

	@Property(column = "JTDZ")
	private String JTDZ;

	@Property(column = "UserName")
	private String UserName;

	public String getXH() {
		return XH;
	}

	public void setXH(String xH) {
		XH = xH;
	}

	public String getXSXM() {
		return XSXM;
	}

	public void setXSXM(String xSXM) {
		XSXM = xSXM;
	}

	public String getBJMC() {
		return BJMC;
	}

	public void setBJMC(String bJMC) {
		BJMC = bJMC;
	}

	public String getYDDH() {
		return YDDH;
	}

	public void setYDDH(String yDDH) {
		YDDH = yDDH;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String qQ) {
		QQ = qQ;
	}

	public String getDZYX() {
		return DZYX;
	}

	public void setDZYX(String dZYX) {
		DZYX = dZYX;
	}

	public String getJTLXR() {
		return JTLXR;
	}

	public void setJTLXR(String jTLXR) {
		JTLXR = jTLXR;
	}

	public String getJTLXDH() {
		return JTLXDH;
	}

	public void setJTLXDH(String jTLXDH) {
		JTLXDH = jTLXDH;
	}

	public String getJTDZ() {
		return JTDZ;
	}

	public void setJTDZ(String jTDZ) {
		JTDZ = jTDZ;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getXB() {
		return XB;
	}

	public void setXB(String xB) {
		XB = xB;
	}
}
