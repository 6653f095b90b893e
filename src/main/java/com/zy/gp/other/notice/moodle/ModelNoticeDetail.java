/*
 * Wraps only a notice's body text, NewContent, with a plain getter and setter.
 */
package com.zy.gp.other.notice.moodle;

public class ModelNoticeDetail {

	private String NewContent;

	public String getNewContent() {
		return NewContent;
	}

	public void setNewContent(String newContent) {
		NewContent = newContent;
	}
	
}
