/*
 * Holds PY, PYSJ, PYZT and ZJNR, four of the column names in ModelGradutionpStudentWeekly, with no
 * afinal annotations, so no table or column names are fixed here; values are stored exactly as
 * set.
 */
package com.zy.gp.i.gt.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

public class ModelGradutionpStudentWeeklyDetail extends MoodleBase {

	private String PY;
	private String PYSJ;
	private String PYZT;
	private String ZJNR;

	public String getZJNR() {
		return ZJNR;
	}

	public void setZJNR(String zJNR) {
		ZJNR = zJNR;
	}

	public String getPYZT() {
		return PYZT;
	}

	public void setPYZT(String pYZT) {
		PYZT = pYZT;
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
}
