/*
 * Callback contract whose success and error hooks each return a String; saveRemoteVoice takes an
 * audio URL together with a voice id and also returns a String.
 */
package com.zenronix.nbchat.train.api;

import com.zenronix.nbchat.train.api.bo.listener.CourseVoiceOnError;
import com.zenronix.nbchat.train.api.bo.listener.CourseVoiceOnSuccess;

public interface CourseVoiceListener {
    String onSuccess(CourseVoiceOnSuccess body);

    String onError(CourseVoiceOnError body);

    //url,voiceId
    String saveRemoteVoice(String audioUrl, String voiceId);
}
