/*
 * Holds four text fields, ZJNR, PYZT, PY and PYSJ, that ModelStudentWeekly also stores; having no
 * @Table annotation, it is a plain value holder that afinal does not map to a table.
 */
package com.zy.gp.i.moi.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

/**
 * 实习周记详情
 *
 */

public class ModelStudentWeeklyDetail extends MoodleBase {
	
	private String ZJNR;
	private	String PYZT;
	private String PY;
	private String PYSJ;
	
	public String getZJNR() {
		return ZJNR;
	}

	public void setZJNR(String ZJNR) {
		this.ZJNR = ZJNR;
	}
	
	public String getPYZT() {
		return PYZT;
	}

	public void setPYZT(String PYZT) {
		this.PYZT = PYZT;
	}
	
	public String getPY() {
		return PY;
	}

	public void setPY(String PY) {
		this.PY = PY;
	}
	public String getPYSJ() {
		return PYSJ;
	}

	public void setPYSJ(String PYSJ) {
		this.PYSJ = PYSJ;
	}

}
