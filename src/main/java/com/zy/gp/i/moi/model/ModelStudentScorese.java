/*
 * Row model for the db_Scorese SQLite table. afinal annotations map id as the key column and JSXM,
 * ZZCJ and UserName as same-named string columns. Each field has a plain getter and setter, and
 * nothing is derived or checked.
 */
package com.zy.gp.i.moi.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 最终成绩表
 */
@Table(name = "db_Scorese")
public class ModelStudentScorese extends MoodleBase {

	
	@Id(column="id")
	private int id;
	@Property(column = "JSXM")
	private String JSXM;
	@Property(column = "ZZCJ")
	private String ZZCJ;
	/**
	 * The user name is stored with each row, so scores of different users can sit in one table.
	 */
	@Property(column = "UserName")
	private String UserName;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getJSXM() {
		return JSXM;
	}
	public void setJSXM(String jSXM) {
		JSXM = jSXM;
	}
	public String getZZCJ() {
		return ZZCJ;
	}
	public void setZZCJ(String zZCJ) {
		ZZCJ = zZCJ;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	

}
