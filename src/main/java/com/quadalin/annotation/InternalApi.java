package com.quadalin.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a declaration as internal: it may change without any notification.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface InternalApi
{
	String reason() default "";
}
