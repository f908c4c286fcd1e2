package com.zenronix.nicc.dc.boot.starter.entity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/** Stands in for the maker's framework class of this name, which no registry serves. */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RedisLockEntity implements Serializable {
    private String lockKey;
    /** Marks the holder, so that only it can unlock. */
    private String requestId;
}
