/*
 * Bean of ZJBH, KSSJ, JSSJ, TJSJ, PYZT and ZC Strings with plain accessors and no afinal
 * annotations. All six names match columns of ModelGradutiondStudentWeekly, and PYZT is also a
 * field of ModelGradutiondStudentWeeklyDetail.
 */
package com.zy.gp.i.gp.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

public class ModelGradutiondStudentWeeklyList extends MoodleBase {

	public String getZJBH() {
		return ZJBH;
	}

	public void setZJBH(String zJBH) {
		ZJBH = zJBH;
	}

	private String ZJBH;// 总结编号

	public String getKSSJ() {
		return KSSJ;
	}

	public void setKSSJ(String kSSJ) {
		KSSJ = kSSJ;
	}

	/**
	 * It is stored as given, and no parsing or comparison with JSSJ happens here.
	 */
	private String KSSJ;// 开始时间

	public String getJSSJ() {
		return JSSJ;
	}

	public void setJSSJ(String jSSJ) {
		JSSJ = jSSJ;
	}

	private String JSSJ;// 结束时间

	public String getTJSJ() {
		return TJSJ;
	}

	public void setTJSJ(String tJSJ) {
		TJSJ = tJSJ;
	}

	private String TJSJ;// 提交时间

	public String getPYZT() {
		return PYZT;
	}

	public void setPYZT(String pYZT) {
		PYZT = pYZT;
	}

	private String PYZT;// 状态

	public String getZC() {
		return ZC;
	}

	public void setZC(String zC) {
		ZC = zC;
	}

	private String ZC;// 周次
}
