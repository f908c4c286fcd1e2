package com.zenronix.nicc.common.bo.premission;

import java.lang.annotation.*;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RequiresRole {
    /** Role codes the caller must hold in its tenant. */
    String[] value();

    /** AND: every role is needed; OR: one is enough. */
    Logical logical() default Logical.AND;
}
