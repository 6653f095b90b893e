/*
 * Holds one notice as an afinal-mapped row of table db_StudentNoticeForTab and as a Serializable
 * value, so it can travel in an Intent extra, as NoticeDetailActivity reads it back under "data".
 * Every field is a String except the int key. The getters and setters only copy values and do no
 * checks.
 */
package com.zy.gp.other.notice.moodle;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "db_StudentNoticeForTab")
public class ModelNotice implements Serializable{
/**
 * This is the row's primary key column; the notice's own identifier is the separate string NID.
 */
@Id(column = "id")
private int id;//id
@Property(column = "NID") private String NID;//通知ID
@Property(column = "Title") private String Title;//标题
@Property(column = "AddDate") private String AddDate;//时间
@Property(column = "NewContent") private String NewContent;//内容，长度未定
@Property(column = "UserName") private String UserName;//发布人
@Property(column = "NewSource") private String NewSource;//发布人所属部门
@Property(column = "TypeCheck") private String TypeCheck;//标记
/**
 * Unlike the other fields, ClassId carries no column annotation.
 */
private String ClassId;

public int getId() {
	return id;
}
public void setId(int id) {
	this.id = id;
}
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
public String getNewContent() {
	return NewContent;
}
public void setNewContent(String newContent) {
	NewContent = newContent;
}

public String getUserName() {
	return UserName;
}
public String getNewSource() {
	return NewSource;
}
public void setNewSource(String newSource) {
	NewSource = newSource;
}
public String getClassId() {
	return ClassId;
}
public void setClassId(String classId) {
	ClassId = classId;
}
public void setUserName(String userName) {
	UserName = userName;
}
public String getTypeCheck() {
	return TypeCheck;
}
public void setTypeCheck(String typeCheck) {
	TypeCheck = typeCheck;
}

}
