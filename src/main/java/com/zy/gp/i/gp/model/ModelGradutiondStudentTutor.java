/*
 * Maps one row of db_GradutiondTutor through afinal annotations, each field to a column of the
 * same name, with getters and setters that only read and write the fields. Every value except the
 * int primary key id is a String, so nothing here checks the format of YDSJHM1, YDSJHM2, QQ or
 * DZYX.
 */
package com.zy.gp.i.gp.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "db_GradutiondTutor")
public class ModelGradutiondStudentTutor extends MoodleBase {
	/**
	 * This is the afinal primary key; as an int it is 0 until set.
	 */
	@Id(column = "id")
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	/**
	 * It is declared after the accessors above; afinal binds it by the annotation's column name,
	 * not by its position in the class.
	 */
	@Property(column = "UserName")
	private String UserName;

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}
}
