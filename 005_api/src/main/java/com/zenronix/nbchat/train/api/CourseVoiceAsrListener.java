/*
 * Callback contract in which onSuccess and onError each take their own body type and return
 * nothing.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.listener.CourseVoiceAsrOnSuccess;
import com.zenronix.nbchat.train.api.bo.listener.CourseVoiceOnError;

public interface CourseVoiceAsrListener {
    void onSuccess(CourseVoiceAsrOnSuccess body);

    void onError(CourseVoiceOnError body);
}
