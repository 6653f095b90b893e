/*
 * Bean with TWBH, BT, TJSJ and ZT as Strings and plain accessors, each setter storing its argument
 * as given. It carries no afinal annotations, and all four fields share names with columns of
 * ModelGradutiondStudentHomeWork.
 */
package com.zy.gp.i.gp.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

public class ModelGradutiondStudentHomeWorkList extends MoodleBase {
	public String getTWBH() {
		return TWBH;
	}

	public void setTWBH(String tWBH) {
		TWBH = tWBH;
	}

	private String TWBH;// 题目编号

	public String getBT() {
		return BT;
	}

	public void setBT(String bT) {
		BT = bT;
	}

	private String BT;// 标题

	public String getTJSJ() {
		return TJSJ;
	}

	public void setTJSJ(String tJSJ) {
		TJSJ = tJSJ;
	}

	private String TJSJ;// 提交时间

	public String getZT() {
		return ZT;
	}

	public void setZT(String zT) {
		ZT = zT;
	}

	private String ZT;// 状态
}
