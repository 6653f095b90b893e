/*
 * Maps one stored login account to the afinal table db_Login. Each field is tied to its column by
 * an annotation, and afinal and the rest of the app read and fill a row through the getters and
 * setters.
 */
package com.zy.gp.mm.moodle;

import com.zy.gp.mm.moodle.base.MoodleBase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 登录账号Model
 *
 */
@Table(name="db_Login")
public class ModelLogin extends MoodleBase {

	/**
	 * afinal treats this column as the row's primary key.
	 */
	@Id(column="id")
	private int id;

	@Property(column="username")
	private String username;

	@Property(column="password")
	private String password;

	@Property(column="type")
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
