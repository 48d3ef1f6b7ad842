package com.zendalix.fal.prefs;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 Marks a method as backed by an entry in the server preferences.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ServerProperty {

	/**
	 Returns the name of the preference to fetch.
	 */
	String property();
	
	/**
	 Defines which manager's preferences the property is read from.
	 */
	ManagerType manager() default ManagerType.ASM;
	
	/**
	 * Declared class of the preference value; String.class unless the annotation names another.
	 */
	Class<?> type() default String.class;
	
}
