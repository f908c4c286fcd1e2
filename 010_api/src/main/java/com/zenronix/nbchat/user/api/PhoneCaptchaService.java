/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.zenronix.nbchat.user.api;

public interface PhoneCaptchaService {

}
