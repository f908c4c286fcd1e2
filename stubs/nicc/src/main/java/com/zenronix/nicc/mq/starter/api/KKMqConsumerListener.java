package com.zenronix.nicc.mq.starter.api;

/** Stands in for the maker's framework class of this name, which no registry serves. */
public interface KKMqConsumerListener<T> {
    void onMessage(T message);
}
