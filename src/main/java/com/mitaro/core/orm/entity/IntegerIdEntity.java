/*
 * Mapped superclass holding an Integer id field, with no accessors or id mapping.
 */
package com.mitaro.core.orm.entity;

import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class IntegerIdEntity extends BaseEntity {
	protected Integer id;
}
