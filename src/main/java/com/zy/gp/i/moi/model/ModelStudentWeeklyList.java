/*
 * Holds the six text fields ZJBH, KSSJ, JSSJ, TJSJ, PYZT and ZC that ModelStudentWeekly also
 * stores, leaving out ZJNR, PY and PYSJ; it has no @Table annotation, so afinal does not persist
 * it.
 */
package com.zy.gp.i.moi.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

/**
 * 实习周记列表
 *
 */

public class ModelStudentWeeklyList extends MoodleBase {

	private String ZJBH;
	private String KSSJ;
	private String JSSJ;
	private String TJSJ;
	private String PYZT;
	private String ZC;
	
	public String getZJBH() {
		return ZJBH;
	}

	public void setZJBH(String ZJBH) {
		this.ZJBH = ZJBH;
	}
	
	public String getKSSJ() {
		return KSSJ;
	}

	public void setKSSJ(String KSSJ) {
		this.KSSJ = KSSJ;
	}
	
	public String getJSSJ() {
		return JSSJ;
	}

	public void setJSSJ(String JSSJ) {
		this.JSSJ = JSSJ;
	}

	public String getTJSJ() {
		return TJSJ;
	}

	public void setTJSJ(String TJSJ) {
		this.TJSJ = TJSJ;
	}
	
	public String getPYZT() {
		return PYZT;
	}

	public void setPYZT(String PYZT) {
		this.PYZT = PYZT;
	}

	public String getZC() {
		return ZC;
	}

	public void setZC(String ZC) {
		this.ZC = ZC;
	}

}
