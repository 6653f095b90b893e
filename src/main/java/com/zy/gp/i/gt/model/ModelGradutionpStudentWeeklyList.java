/*
 * Carries six of ModelGradutionpStudentWeekly's fields, ZJBH, KSSJ, JSSJ, TJSJ, PYZT and ZC, as
 * Strings with no afinal annotations, so no table is named here. Setters assign directly, so null
 * or empty text is kept and no value is checked.
 */
package com.zy.gp.i.gt.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

public class ModelGradutionpStudentWeeklyList extends MoodleBase {
	
	private String ZJBH;
	private String KSSJ;
	private String JSSJ;
	private String TJSJ;
	private String PYZT;
	private String ZC;
	
	
	public String getZJBH() {
		return ZJBH;
	}
	public void setZJBH(String zJBH) {
		ZJBH = zJBH;
	}
	public String getKSSJ() {
		return KSSJ;
	}
	public void setKSSJ(String kSSJ) {
		KSSJ = kSSJ;
	}
	public String getJSSJ() {
		return JSSJ;
	}
	public void setJSSJ(String jSSJ) {
		JSSJ = jSSJ;
	}
	public String getTJSJ() {
		return TJSJ;
	}
	public void setTJSJ(String tJSJ) {
		TJSJ = tJSJ;
	}
	public String getPYZT() {
		return PYZT;
	}
	public void setPYZT(String pYZT) {
		PYZT = pYZT;
	}
	public String getZC() {
		return ZC;
	}
	public void setZC(String zC) {
		ZC = zC;
	}
}
