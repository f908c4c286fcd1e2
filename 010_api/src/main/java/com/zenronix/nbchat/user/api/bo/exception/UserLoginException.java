/*
 * Unchecked exception that carries a login failure message, so callers need not declare it.
 */
package com.zenronix.nbchat.user.api.bo.exception;

public class UserLoginException extends RuntimeException {

    public UserLoginException(String message) {
        super(message);
    }
}
