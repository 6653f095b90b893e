/*
 * Maps rows of the SQLite table db_GradutionpHomeWork through afinal's annotations. @Table names
 * the table, @Id makes id the key column, and each @Property ties a field to the column with the
 * same name. Every other value is a String stored as given, with no parsing or format check. The
 * fields match ModelGradutionpStudentQuestion; only the table differs.
 */
package com.zy.gp.i.gt.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "db_GradutionpHomeWork")
public class ModelGradutionpStudentHomeWork extends MoodleBase {

	@Id(column = "id")
	private int id;
	/**
	 * Each row carries its own user name, so the table can hold records under several names;
	 * nothing in this class filters by it.
	 */
	@Property(column = "UserName")
	private String UserName;
	@Property(column = "TWBH")
	private String TWBH;
	@Property(column = "BT")
	private String BT;
	@Property(column = "TJSJ")
	private String TJSJ;
	@Property(column = "TypeCheck")
	private String TypeCheck;
	@Property(column = "ZT")
	private String ZT;
	@Property(column = "NR")
	private String NR;
	@Property(column = "HF")
	private String HF;
	@Property(column = "HFSJ")
	private String HFSJ;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTWBH() {
		return TWBH;
	}

	public void setTWBH(String tWBH) {
		TWBH = tWBH;
	}

	public String getBT() {
		return BT;
	}

	public void setBT(String bT) {
		BT = bT;
	}

	public String getTJSJ() {
		return TJSJ;
	}

	public void setTJSJ(String tJSJ) {
		TJSJ = tJSJ;
	}

	public String getZT() {
		return ZT;
	}

	public void setZT(String zT) {
		ZT = zT;
	}

	public String getNR() {
		return NR;
	}

	public void setNR(String nR) {
		NR = nR;
	}

	public String getHF() {
		return HF;
	}

	public void setHF(String hF) {
		HF = hF;
	}

	public String getHFSJ() {
		return HFSJ;
	}

	public void setHFSJ(String hFSJ) {
		HFSJ = hFSJ;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getTypeCheck() {
		return TypeCheck;
	}

	public void setTypeCheck(String typeCheck) {
		TypeCheck = typeCheck;
	}
}
