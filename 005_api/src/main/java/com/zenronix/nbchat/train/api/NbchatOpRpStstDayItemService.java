/*
 * Empty marker interface that declares no methods for callers.
 */
package com.zenronix.nbchat.train.api;

public interface NbchatOpRpStstDayItemService {
}
