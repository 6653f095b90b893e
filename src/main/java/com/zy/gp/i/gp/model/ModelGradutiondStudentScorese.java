/*
 * Maps one row of db_GradutiondScorese through afinal annotations. id is the primary key, and
 * JSXM, ZZCJ and UserName are String columns of the same names with plain accessors.
 */
package com.zy.gp.i.gp.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "db_GradutiondScorese")
public class ModelGradutiondStudentScorese extends MoodleBase {
	@Id(column = "id")
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Property(column = "JSXM")
	private String JSXM;

	public String getJSXM() {
		return JSXM;
	}

	public void setJSXM(String jSXM) {
		JSXM = jSXM;
	}

	/**
	 * It is kept as a String, so the value is neither parsed nor range-checked here.
	 */
	@Property(column = "ZZCJ")
	private String ZZCJ;

	public String getZZCJ() {
		return ZZCJ;
	}

	public void setZZCJ(String zZCJ) {
		ZZCJ = zZCJ;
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
