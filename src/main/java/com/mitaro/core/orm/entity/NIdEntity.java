/*
 * Mapped superclass with an Integer primary key whose generation strategy the JPA provider
 * chooses. The getter is marked hidden for generated forms.
 */
package com.mitaro.core.orm.entity;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class NIdEntity extends BaseEntity {
	protected Integer id;
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@PropertyValue(label="主键",inputType="hidden")
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	

}
