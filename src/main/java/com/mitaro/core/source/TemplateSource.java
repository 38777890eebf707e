/*
 * Bundles what a source template needs for one entity class: the target package, class and
 * property names, the primary key's data type, and one TemplateEntity per property.
 */
package com.mitaro.core.source;

import java.util.List;

/**
 * 模板数据：生成源文件时交给模板的source对象
 */
public class TemplateSource {
	private String packageName;
	private String clazzName;
	private String propertyName;
	private String pkDataType;
	/**
	 * This field has no initializer and stays null until setEntities is called, unlike
	 * TemplateEntity's map, which starts empty.
	 */
	private List<TemplateEntity> entities;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getClazzName() {
		return clazzName;
	}

	public void setClazzName(String clazzName) {
		this.clazzName = clazzName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPkDataType() {
		return pkDataType;
	}

	public void setPkDataType(String pkDataType) {
		this.pkDataType = pkDataType;
	}

	public List<TemplateEntity> getEntities() {
		return entities;
	}

	public void setEntities(List<TemplateEntity> entities) {
		this.entities = entities;
	}
}
