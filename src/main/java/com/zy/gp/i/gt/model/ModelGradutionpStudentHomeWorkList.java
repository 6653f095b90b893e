/*
 * Carries TWBH, BT, TJSJ and ZT, a subset of ModelGradutionpStudentHomeWork's fields, as plain
 * Strings with no afinal annotations, so no table is named here; null and empty values pass
 * through unchanged.
 */
package com.zy.gp.i.gt.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

public class ModelGradutionpStudentHomeWorkList extends MoodleBase {
	private String TWBH;
	private String BT;
	private String TJSJ;
	private String ZT;

	public String getTWBH() {
		return TWBH;
	}

	public void setTWBH(String tWBH) {
		TWBH = tWBH;
	}

	public String getBT() {
		return BT;
	}

	public void setBT(String bT) {
		BT = bT;
	}

	public String getTJSJ() {
		return TJSJ;
	}

	public void setTJSJ(String tJSJ) {
		TJSJ = tJSJ;
	}

	public String getZT() {
		return ZT;
	}

	public void setZT(String zT) {
		ZT = zT;
	}
}
