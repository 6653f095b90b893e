/*
 * Maps rows of the SQLite table db_GradutionpSubject through afinal's annotations, with id as the
 * @Id key column and six String fields bound by @Property to columns of the same names. Setters
 * store values as given, so TJSJ keeps whatever text is set and nothing checks that KCBH or the KT
 * fields are present.
 */
package com.zy.gp.i.gt.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "db_GradutionpSubject")
public class ModelGradutionpStudentSubject extends MoodleBase {

	@Id(column = "id")
	private int id;

	/**
	 * Stored on each row, so the table can hold entries for more than one user name; this class
	 * does no filtering by it.
	 */
	@Property(column = "UserName")
	private String UserName;

	@Property(column = "KCBH")
	private String KCBH;

	@Property(column = "KTBT")
	private String KTBT;

	@Property(column = "KTLX")
	private String KTLX;

	@Property(column = "KTJJ")
	private String KTJJ;

	@Property(column = "KTBZ")
	private String KTBZ;

	@Property(column = "TJSJ")
	private String TJSJ;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKCBH() {
		return KCBH;
	}

	public void setKCBH(String kCBH) {
		KCBH = kCBH;
	}

	public String getKTBT() {
		return KTBT;
	}

	public void setKTBT(String kTBT) {
		KTBT = kTBT;
	}

	public String getKTLX() {
		return KTLX;
	}

	public void setKTLX(String kTLX) {
		KTLX = kTLX;
	}

	public String getKTJJ() {
		return KTJJ;
	}

	public void setKTJJ(String kTJJ) {
		KTJJ = kTJJ;
	}

	public String getKTBZ() {
		return KTBZ;
	}

	public void setKTBZ(String kTBZ) {
		KTBZ = kTBZ;
	}

	public String getTJSJ() {
		return TJSJ;
	}

	public void setTJSJ(String tJSJ) {
		TJSJ = tJSJ;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}
}
