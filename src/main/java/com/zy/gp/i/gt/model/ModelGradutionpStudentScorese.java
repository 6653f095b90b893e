/*
 * Maps rows of the SQLite table db_GradutionpScorese through afinal. @Id marks id as the key, and
 * each @Property binds UserName, JSXM or ZZCJ to the column of the same name. ZZCJ is a String, so
 * any text is stored and no numeric range is checked.
 */
package com.zy.gp.i.gt.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "db_GradutionpScorese")
public class ModelGradutionpStudentScorese extends MoodleBase {

	@Id(column = "id")
	private int id;

	@Property(column = "UserName")
	private String UserName;

	@Property(column = "JSXM")
	private String JSXM;

	@Property(column = "ZZCJ")
	private String ZZCJ;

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
