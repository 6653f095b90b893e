/*
 * Holds one row of db_GradutiondCompany: the afinal annotations bind the class to that table and
 * each field to a column of the same name, and the accessors only read and write the fields. Every
 * value except id is a String, so no text such as KSSJ or JSSJ is parsed or checked here.
 */
package com.zy.gp.i.gp.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "db_GradutiondCompany")
public class ModelGradutiondStudentCompany extends MoodleBase {
	/**
	 * This is the afinal primary key column; as an int it stays 0 until set.
	 */
	@Id(column = "id")
	private int id;

	@Property(column = "Type")
	private String Type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return Type;
	}

	/**
	 * The parameter differs from the field only in case, so the bare assignment reaches the field;
	 * naming the parameter exactly Type would make it assign to itself.
	 */
	public void setType(String type) {
		Type = type;
	}

	@Property(column = "DWMC")
	private String DWMC;

	public String getDWMC() {
		return DWMC;
	}

	public void setDWMC(String dWMC) {
		DWMC = dWMC;
	}

	@Property(column = "KSSJ")
	private String KSSJ;

	public String getKSSJ() {
		return KSSJ;
	}

	public void setKSSJ(String kSSJ) {
		KSSJ = kSSJ;
	}

	@Property(column = "JSSJ")
	private String JSSJ;

	public String getJSSJ() {
		return JSSJ;
	}

	public void setJSSJ(String jSSJ) {
		JSSJ = jSSJ;
	}

	@Property(column = "SXDZ")
	private String SXDZ;

	public String getSXDZ() {
		return SXDZ;
	}

	public void setSXDZ(String sXDZ) {
		SXDZ = sXDZ;
	}

	@Property(column = "DWDH")
	private String DWDH;

	public String getDWDH() {
		return DWDH;
	}

	public void setDWDH(String dWDH) {
		DWDH = dWDH;
	}

	@Property(column = "GZMS")
	private String GZMS;

	public String getGZMS() {
		return GZMS;
	}

	public void setGZMS(String gZMS) {
		GZMS = gZMS;
	}

	@Property(column = "UserName")
	private String UserName;

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}
}
