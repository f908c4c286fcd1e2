package com.zenronix.nicc.mq.starter.annotation;

import java.lang.annotation.*;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface KKMqConsumer {
    String topic();

    /** Each group gets each message once, whichever of its instances takes it. */
    String consumerGroup();
}
