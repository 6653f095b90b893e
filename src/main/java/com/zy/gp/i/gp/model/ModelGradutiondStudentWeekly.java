/*
 * Maps one row of db_GradutiondWeekly through afinal annotations, each field to a column of the
 * same name. The columns join ModelGradutiondStudentWeeklyList (ZJBH, KSSJ, JSSJ, TJSJ, PYZT, ZC)
 * and ModelGradutiondStudentWeeklyDetail (ZJNR, PYZT, PY, PYSJ), with PYZT shared as one column,
 * plus UserName and TypeCheck. Nothing in the class converts or checks the text values.
 */
package com.zy.gp.i.gp.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "db_GradutiondWeekly")
public class ModelGradutiondStudentWeekly extends MoodleBase {
	/**
	 * This is the afinal primary key; as an int it is 0 until set.
	 */
	@Id(column = "id")
	private int id;

	@Property(column = "UserName")
	private String UserName;

	/**
	 * It is stored as text like every column but id, and this class enforces no set of values.
	 */
	@Property(column = "TypeCheck")
	private String TypeCheck;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getZJBH() {
		return ZJBH;
	}

	public void setZJBH(String zJBH) {
		ZJBH = zJBH;
	}

	public String getKSSJ() {
		return KSSJ;
	}

	public void setKSSJ(String kSSJ) {
		KSSJ = kSSJ;
	}

	public String getJSSJ() {
		return JSSJ;
	}

	public void setJSSJ(String jSSJ) {
		JSSJ = jSSJ;
	}

	public String getTJSJ() {
		return TJSJ;
	}

	public void setTJSJ(String tJSJ) {
		TJSJ = tJSJ;
	}

	public String getPYZT() {
		return PYZT;
	}

	public void setPYZT(String pYZT) {
		PYZT = pYZT;
	}

	public String getZJNR() {
		return ZJNR;
	}

	public void setZJNR(String zJNR) {
		ZJNR = zJNR;
	}

	public String getPY() {
		return PY;
	}

	public void setPY(String pY) {
		PY = pY;
	}

	public String getPYSJ() {
		return PYSJ;
	}

	public void setPYSJ(String pYSJ) {
		PYSJ = pYSJ;
	}

	/**
	 * The getters above refer to fields declared from here on; Java resolves fields regardless of
	 * declaration order.
	 */
	@Property(column = "ZJBH")
	private String ZJBH;

	@Property(column = "JSSJ")
	private String JSSJ;

	@Property(column = "TJSJ")
	private String TJSJ;

	@Property(column = "PYZT")
	private String PYZT;

	@Property(column = "ZJNR")
	private String ZJNR;

	@Property(column = "PY")
	private String PY;

	@Property(column = "PYSJ")
	private String PYSJ;

	@Property(column = "KSSJ")
	private String KSSJ;

	@Property(column = "ZC")
	private String ZC;

	public String getZC() {
		return ZC;
	}

	public void setZC(String zC) {
		ZC = zC;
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
