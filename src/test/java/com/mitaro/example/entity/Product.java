/*
 * Example entity with a 36-character UUID key from IdEntity and three labelled properties; sort
 * puts name, price and status in that order, and name is searched with like.
 */
package com.mitaro.example.entity;

import com.mitaro.core.orm.entity.IdEntity;
import com.mitaro.core.orm.entity.PropertyValue;

import javax.persistence.Entity;

/**
 * 示例实体：README的生成命令和测试都用它
 */
@Entity
public class Product extends IdEntity {
	private String name;
	private Integer status;
	private Double price;

	@PropertyValue(label="名称",sort=1,search="like")
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * key and values pair up by position, so 1 shows 上架 and 0 shows 下架.
	 */
	@PropertyValue(label="状态",inputType="select",key={"1","0"},values={"上架","下架"},sort=3)
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}

	@PropertyValue(label="价格",sort=2)
	public Double getPrice() {
		return price;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
}
