package com.zenronix.nicc.dc.base.annotions;

import java.lang.annotation.*;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ParamNotNull {
    String message() default "";
}
