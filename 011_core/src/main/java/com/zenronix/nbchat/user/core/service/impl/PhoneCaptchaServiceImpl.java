/*
 * Empty transactional Spring service registered as phoneCaptchaService; it declares no methods.
 */
package com.zenronix.nbchat.user.core.service.impl;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("phoneCaptchaService")
@Transactional(rollbackFor = Exception.class)
public class PhoneCaptchaServiceImpl
{
}
