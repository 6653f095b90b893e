/*
 * Maps one row of the SQLite table db_Unit to an object through the afinal annotations: the @Id
 * field id is the key, and the nine @Property fields from SXLX to UserName are each stored as text
 * in a column of the same name. The class only holds values and adds nothing to what MoodleBase
 * provides.
 */
package com.zy.gp.i.moi.model;

import com.zy.gp.mm.moodle.base.MoodleBase;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 实习单位Model
 *
 */
@Table(name="db_Unit" )
public class ModelStudentUnit extends MoodleBase {

	/**
	 * afinal treats this field as the primary key column id; as a primitive int it reads as 0
	 * until it is set.
	 */
	@Id(column="id")
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Property(column="SXLX")
	private String SXLX;

	public String getSXLX() {
		return SXLX;
	}

	public void setSXLX(String SXLX) {
		this.SXLX = SXLX;
	}

	@Property(column="DWDQ")
	private String DWDQ;

	public String getDWDQ() {
		return DWDQ;
	}

	public void setDWDQ(String DWDQ) {
		this.DWDQ = DWDQ;
	}
	
	@Property(column="DWMC")
	private String DWMC;

	public String getDWMC() {
		return DWMC;
	}

	public void setDWMC(String DWMC) {
		this.DWMC = DWMC;
	}
	
	@Property(column="KSSJ")
	private String KSSJ;

	public String getKSSJ() {
		return KSSJ;
	}

	public void setKSSJ(String KSSJ) {
		this.KSSJ = KSSJ;
	}

	@Property(column="JSSJ")
	private String JSSJ;

	public String getJSSJ() {
		return JSSJ;
	}

	public void setJSSJ(String JSSJ) {
		this.JSSJ = JSSJ;
	}

	@Property(column="SXDZ")
	private String SXDZ;

	public String getSXDZ() {
		return SXDZ;
	}

	public void setSXDZ(String SXDZ) {
		this.SXDZ = SXDZ;
	}
	
	@Property(column="DWDH")
	private String DWDH;

	public String getDWDH() {
		return DWDH;
	}

	public void setDWDH(String DWDH) {
		this.DWDH = DWDH;
	}
	
	@Property(column="GZMS")
	private String GZMS;

	public String getGZMS() {
		return GZMS;
	}

	public void setGZMS(String GZMS) {
		this.GZMS = GZMS;
	}
	
	/**
	 * The column name is given explicitly in the annotation, so renaming the field would not
	 * change the stored column UserName.
	 */
	@Property(column="UserName")
	private String UserName;

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}
	
}
