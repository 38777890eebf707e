/*
 * Describes one entity property for the source templates: its label, property name, input type,
 * sort order, search rule, data type, and an ordered map of option keys to display values.
 */
package com.mitaro.core.source;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 模板数据：实体的一个属性及其PropertyValue设置
 */
public class TemplateEntity {
	//标注
	private String columnCnName;
	//属性名
	private String columnName;
	//输入类型
	private String columnType;
	//排序号
	private int sort;
	//查询规则
	private String search;
	//属性的数据类型
	private String propertyType;
	//值关联，按key()的顺序
	private Map<String, String> columnValue = new LinkedHashMap<String, String>();

	public String getColumnCnName() {
		return columnCnName;
	}

	public void setColumnCnName(String columnCnName) {
		this.columnCnName = columnCnName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public String getPropertyType() {
		return propertyType;
	}

	public void setPropertyType(String propertyType) {
		this.propertyType = propertyType;
	}

	/**
	 * The class has no setter for this field, so entries are added through the map returned here.
	 * Because it is a LinkedHashMap, it iterates in the order the entries were put, for example
	 * 1→上架 before 0→下架.
	 */
	public Map<String, String> getColumnValue() {
		return columnValue;
	}
}
