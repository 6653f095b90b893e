/*
 * Bean holding NR, HF, HFSJ and ZT as Strings with plain accessors and no afinal annotations. Its
 * four fields are the same as those of ModelGradutiondStudentHomeWorkDetail and match columns of
 * ModelGradutiondStudentQuestion by name.
 */
package com.zy.gp.i.gp.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

public class ModelGradutiondStudentQuestionDetail extends MoodleBase {

	public String getNR() {
		return NR;
	}

	public void setNR(String nR) {
		NR = nR;
	}

	private String NR;// 内容

	public String getHF() {
		return HF;
	}

	public void setHF(String hF) {
		HF = hF;
	}

	private String HF;// 回复内容

	private String HFSJ;// 回复时间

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

	private String ZT;// 状态
}
