/*
 * Holds TWBH, BT, TJSJ and ZT from the question layout with no afinal annotations; the fields are
 * package-private, so same-package code can reach them without the accessors.
 */
package com.zy.gp.i.gt.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

public class ModelGradutionpStudentQuestionList extends MoodleBase {
	String TWBH;
	String BT;
	String TJSJ;
	String ZT;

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
