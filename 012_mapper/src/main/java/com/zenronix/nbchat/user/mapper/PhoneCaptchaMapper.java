/*
 * MyBatis mapper that saves one phone captcha record.
 */
package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.PhoneCaptchaPO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PhoneCaptchaMapper {

    /**
     * 保存
     *
     * @param phoneCaptchaPO
     */
    void save(PhoneCaptchaPO phoneCaptchaPO);
}
