/*
 * Holds ZT, NR, HF and HFSJ, four of the field names in ModelGradutionpStudentHomeWork, but has no
 * afinal annotations, so no table or column names are fixed here; setters store values unchecked.
 */
package com.zy.gp.i.gt.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

public class ModelGradutionpStudentHomeWorkDetail extends MoodleBase {

	private String ZT;
	private String NR;
	private String HF;
	private String HFSJ;

	public String getZT() {
		return ZT;
	}

	public void setZT(String zT) {
		ZT = zT;
	}

	public String getNR() {
		return NR;
	}

	public void setNR(String nR) {
		NR = nR;
	}

	public String getHF() {
		return HF;
	}

	public void setHF(String hF) {
		HF = hF;
	}

	public String getHFSJ() {
		return HFSJ;
	}

	public void setHFSJ(String hFSJ) {
		HFSJ = hFSJ;
	}
}
