/*
 * Maps rows of the SQLite table db_GradutionpTutor through afinal. @Table names the table, @Id
 * makes id the key column, and each @Property ties a String field to the column with the same
 * name. YDSJHM1, YDSJHM2, QQ and DZYX are kept as raw text, so no format is checked, and the two
 * YDSJHM fields may hold the same value or be null.
 */
package com.zy.gp.i.gt.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "db_GradutionpTutor")
public class ModelGradutionpStudentTutor extends MoodleBase {

	@Id(column = "id")
	private int id;

	/**
	 * Each row carries its own user name; nothing here filters by it.
	 */
	@Property(column = "UserName")
	private String UserName;

	// 教工号
	@Property(column = "JGH")
	private String JGH;

	@Property(column = "XM")
	private String XM;

	@Property(column = "XB")
	private String XB;

	@Property(column = "YDSJHM1")
	private String YDSJHM1;

	@Property(column = "YDSJHM2")
	private String YDSJHM2;

	@Property(column = "QQ")
	private String QQ;

	@Property(column = "DZYX")
	private String DZYX;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getJGH() {
		return JGH;
	}

	public void setJGH(String jGH) {
		JGH = jGH;
	}

	public String getXM() {
		return XM;
	}

	public void setXM(String xM) {
		XM = xM;
	}

	public String getXB() {
		return XB;
	}

	public void setXB(String xB) {
		XB = xB;
	}

	public String getYDSJHM1() {
		return YDSJHM1;
	}

	public void setYDSJHM1(String yDSJHM1) {
		YDSJHM1 = yDSJHM1;
	}

	public String getYDSJHM2() {
		return YDSJHM2;
	}

	public void setYDSJHM2(String yDSJHM2) {
		YDSJHM2 = yDSJHM2;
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

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

}
