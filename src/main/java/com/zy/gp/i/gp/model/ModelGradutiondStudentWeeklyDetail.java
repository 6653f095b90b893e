/*
 * Bean of ZJNR, PYZT, PY and PYSJ Strings with plain accessors and no afinal annotations, and the
 * four names match columns of ModelGradutiondStudentWeekly. Each setter stores its argument as
 * given, null included.
 */
package com.zy.gp.i.gp.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

public class ModelGradutiondStudentWeeklyDetail extends MoodleBase {

	public String getZJNR() {
		return ZJNR;
	}

	public void setZJNR(String zJNR) {
		ZJNR = zJNR;
	}

	private String ZJNR;// 总结内容

	public String getPYZT() {
		return PYZT;
	}

	public void setPYZT(String pYZT) {
		PYZT = pYZT;
	}

	private String PYZT;// 评语状态

	public String getPY() {
		return PY;
	}

	public void setPY(String pY) {
		PY = pY;
	}

	private String PY;// 评语

	private String PYSJ;// 评语时间

	public String getPYSJ() {
		return PYSJ;
	}

	public void setPYSJ(String pYSJ) {
		PYSJ = pYSJ;
	}
}
