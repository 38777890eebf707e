/*
 * Runtime-retained getter annotation that feeds the generator: label, input type, value pairs,
 * sort order and search rule.
 */
package com.mitaro.core.orm.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PropertyValue {
	//标注
	String label() default "";
	//输入类型
	String inputType() default "text";
	//值关联
	String[] key() default "";
	/**
	 * Paired with key by index, so it needs an entry at every position key uses.
	 */
	String[] values() default "";
	//排序号
	int sort() default 0;
	//查询规则
	String search() default "";
}
