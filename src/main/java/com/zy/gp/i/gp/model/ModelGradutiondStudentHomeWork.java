/*
 * Maps one row of db_GradutiondHomeWork through afinal annotations, each field to a column of the
 * same name. Its columns join ModelGradutiondStudentHomeWorkList (TWBH, BT, TJSJ, ZT) and
 * ModelGradutiondStudentHomeWorkDetail (NR, HF, HFSJ, ZT), plus UserName and TypeCheck, so one row
 * can carry both. ZT appears in both of those classes but is a single column here.
 */
package com.zy.gp.i.gp.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "db_GradutiondHomeWork")
public class ModelGradutiondStudentHomeWork extends MoodleBase {
	/**
	 * This is the only int field and the afinal primary key; it is 0 until set.
	 */
	@Id(column = "id")
	private int id;

	@Property(column = "TWBH")
	private String TWBH;

	@Property(column = "UserName")
	private String UserName;

	/**
	 * It is stored as free text like every column but id, and this class enforces no set of
	 * values.
	 */
	@Property(column = "TypeCheck")
	private String TypeCheck;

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

	@Property(column = "BT")
	private String BT;

	public String getBT() {
		return BT;
	}

	public void setBT(String bT) {
		BT = bT;
	}

	@Property(column = "TJSJ")
	private String TJSJ;

	public String getTJSJ() {
		return TJSJ;
	}

	public void setTJSJ(String tJSJ) {
		TJSJ = tJSJ;
	}

	@Property(column = "ZT")
	private String ZT;

	public String getZT() {
		return ZT;
	}

	public void setZT(String zT) {
		ZT = zT;
	}

	@Property(column = "NR")
	private String NR;

	@Property(column = "HF")
	private String HF;

	@Property(column = "HFSJ")
	private String HFSJ;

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
