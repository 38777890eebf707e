/*
 * Empty JPA mapped superclass that bounds which entity classes the generator accepts.
 */
package com.mitaro.core.orm.entity;

import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class BaseEntity {

}
