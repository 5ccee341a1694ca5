package com.quadalin.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a declaration as part of the open API.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface OpenApi
{
}
