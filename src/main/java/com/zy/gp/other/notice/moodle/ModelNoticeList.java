/*
 * Plain holder for one notice list entry: five string fields with getters and setters, with
 * nothing parsed or checked.
 */
package com.zy.gp.other.notice.moodle;

import com.zy.gp.mm.moodle.base.MoodleBase;

/**
 * 通知列表项（服务器返回的ID、Title、AddDate、ClassId、NewSource）
 */
public class ModelNoticeList extends MoodleBase {

	private String NID;// 通知编号
	private String Title;// 标题
	/**
	 * The date stays a string here, and StringUtils.toUtildate can turn such a string into a Date.
	 */
	private String AddDate;// 发布时间
	private String ClassId;// 类别
	private String NewSource;// 来源

	public String getNID() {
		return NID;
	}

	public void setNID(String nID) {
		NID = nID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getClassId() {
		return ClassId;
	}

	public void setClassId(String classId) {
		ClassId = classId;
	}

	public String getNewSource() {
		return NewSource;
	}

	public void setNewSource(String newSource) {
		NewSource = newSource;
	}
}
