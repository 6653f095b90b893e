/*
 * Annotation-free bean of TWBH, BT, TJSJ and ZT Strings, named like columns of
 * ModelGradutiondStudentQuestion.
 */
package com.zy.gp.i.gp.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

public class ModelGradutiondStudentQuestionList extends MoodleBase {
	public String getTWBH() {
		return TWBH;
	}

	public void setTWBH(String tWBH) {
		TWBH = tWBH;
	}

	/**
	 * With no private modifier, these fields can be set directly by any class in this package,
	 * bypassing the setters.
	 */
	String TWBH;// 题目编号

	public String getBT() {
		return BT;
	}

	public void setBT(String bT) {
		BT = bT;
	}

	String BT;// 标题

	public String getTJSJ() {
		return TJSJ;
	}

	public void setTJSJ(String tJSJ) {
		TJSJ = tJSJ;
	}

	String TJSJ;// 提交时间

	public String getZT() {
		return ZT;
	}

	public void setZT(String zT) {
		ZT = zT;
	}

	String ZT;// 状态
}
