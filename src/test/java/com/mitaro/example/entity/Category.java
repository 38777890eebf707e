/*
 * Example entity with a numeric key from NIdEntity and one labelled property, used to check
 * Integer key handling.
 */
package com.mitaro.example.entity;

import com.mitaro.core.orm.entity.NIdEntity;
import com.mitaro.core.orm.entity.PropertyValue;

import javax.persistence.Entity;

/**
 * 示例实体：数字主键
 */
@Entity
public class Category extends NIdEntity {
	private String name;

	@PropertyValue(label="名称")
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
