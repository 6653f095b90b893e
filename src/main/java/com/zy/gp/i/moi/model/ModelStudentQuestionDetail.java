/*
 * Plain holder for NR, HF, HFSJ and ZT, the same fields ModelStudentQuestion stores; it has no
 * afinal annotations and is not mapped to a table.
 */
package com.zy.gp.i.moi.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

/**
 * 问题明细
 */
public class ModelStudentQuestionDetail extends MoodleBase {
	private String NR;
	private String HF;
	private String HFSJ;
	private String ZT;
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
	public String getZT() {
		return ZT;
	}
	public void setZT(String zT) {
		ZT = zT;
	}
	
}
