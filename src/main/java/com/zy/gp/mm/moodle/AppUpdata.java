/*
 * Holds the package URL, file name and version as plain settable fields with no checks; each field
 * stays null until it is set.
 */
package com.zy.gp.mm.moodle;

/**
 * 应用更新信息（更新XML中的url、name、version）
 */
public class AppUpdata {

	private String url;// 安装包地址
	private String name;// 安装包名称
	private String version;// 版本

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
