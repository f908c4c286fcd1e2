/*
 * Empty interface with no methods, so implementers take on no contract.
 */
package com.zenronix.nbchat.user.api;

public interface WxUserService {}
