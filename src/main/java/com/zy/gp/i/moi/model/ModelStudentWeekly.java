/*
 * Maps one row of the SQLite table db_Weekly through afinal annotations: id is the key, and eleven
 * @Property fields from ZJBH to TypeCheck are stored as text in columns of the same name.
 * ModelStudentWeeklyDetail and ModelStudentWeeklyList each carry a subset of these fields without
 * any table mapping. UserName and TypeCheck appear only here, and no class inherits from another,
 * so moving values between the three means copying them field by field.
 */
package com.zy.gp.i.moi.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 实习周记Model
 *
 */
@Table(name="db_Weekly" )
public class ModelStudentWeekly extends MoodleBase {

	/**
	 * Primary key for afinal; as a primitive int it is 0 until set.
	 */
	@Id(column="id")
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	@Property(column="ZJBH")
	private String ZJBH;

	public String getZJBH() {
		return ZJBH;
	}

	public void setZJBH(String ZJBH) {
		this.ZJBH = ZJBH;
	}
	
	@Property(column="KSSJ")
	private String KSSJ;

	public String getKSSJ() {
		return KSSJ;
	}

	public void setKSSJ(String KSSJ) {
		this.KSSJ = KSSJ;
	}

	@Property(column="JSSJ")
	private String JSSJ;

	public String getJSSJ() {
		return JSSJ;
	}

	public void setJSSJ(String JSSJ) {
		this.JSSJ = JSSJ;
	}

	@Property(column="TJSJ")
	private String TJSJ;

	public String getTJSJ() {
		return TJSJ;
	}

	public void setTJSJ(String TJSJ) {
		this.TJSJ = TJSJ;
	}

	/**
	 * PYZT is the only field found in both ModelStudentWeeklyDetail and ModelStudentWeeklyList as
	 * well as here.
	 */
	@Property(column="PYZT")
	private String PYZT;

	public String getPYZT() {
		return PYZT;
	}

	public void setPYZT(String PYZT) {
		this.PYZT = PYZT;
	}

	@Property(column="ZJNR")
	private String ZJNR;

	public String getZJNR() {
		return ZJNR;
	}

	public void setZJNR(String ZJNR) {
		this.ZJNR = ZJNR;
	}

	@Property(column="PY")
	private String PY;

	public String getPY() {
		return PY;
	}

	public void setPY(String PY) {
		this.PY = PY;
	}
	
	@Property(column="PYSJ")
	private String PYSJ;

	public String getPYSJ() {
		return PYSJ;
	}

	public void setPYSJ(String PYSJ) {
		this.PYSJ = PYSJ;
	}
	
	/**
	 * Held as a String like every other column here, so string comparison puts "10" before "9".
	 */
	@Property(column="ZC")
	private String ZC;

	public String getZC() {
		return ZC;
	}

	public void setZC(String ZC) {
		this.ZC = ZC;
	}
	
	@Property(column="UserName")
	private String UserName;

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}
	
	
	@Property(column="TypeCheck")
	private String TypeCheck;

	public String getTypeCheck() {
		return TypeCheck;
	}

	public void setTypeCheck(String TypeCheck) {
		this.TypeCheck = TypeCheck;
	}
	
}
