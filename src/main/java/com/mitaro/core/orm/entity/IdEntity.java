/*
 * Mapped superclass giving entities a String primary key, filled with a UUID string by Hibernate's
 * uuid2 generator. The mapping sits on the getter, so persistence uses property access.
 */
package com.mitaro.core.orm.entity;

import java.lang.reflect.Method;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

@MappedSuperclass
public abstract class IdEntity extends BaseEntity{
	protected String id;
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid2")
	@PropertyValue(label="主键",inputType="hidden")
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Prints the PropertyValue settings of each annotated public method, here only getId.
	 * values()[0] works because the default is a one-element array.
	 */
	public static void main(String[] args) throws SecurityException, NoSuchMethodException {
		Class<IdEntity> c = IdEntity.class;
		for (Method method : c.getMethods()) {
	          if (method.isAnnotationPresent(PropertyValue.class)){
	            PropertyValue annotation = method.getAnnotation(PropertyValue.class);
	            System.out.println("method = " + method.getName());
	            System.out.println("inputType = " + annotation.inputType());
	            System.out.println("value = " + annotation.label());
	            System.out.println("values = " + annotation.values()[0]);
	          }
		}
	}
	
}
