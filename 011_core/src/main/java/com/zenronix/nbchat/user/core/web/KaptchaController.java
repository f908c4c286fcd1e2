/*
 * Serves GET /user/captcha/get by asking KaptchaHelper for a hutool captcha and writing its image
 * straight to the response output stream.
 */
package com.zenronix.nbchat.user.core.web;

import cn.hutool.captcha.AbstractCaptcha;

import com.zenronix.nbchat.user.core.utils.KaptchaHelper;

import javax.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 图片验证码
 */
@RestController
@Slf4j
@RequestMapping("/user")
public class KaptchaController {

    private final KaptchaHelper kaptchaHelper;

    public KaptchaController(KaptchaHelper kaptchaHelper) {
        this.kaptchaHelper = kaptchaHelper;
    }

    /**
     * 验证码-生成
     */
    @GetMapping(value = "/captcha/get")
    public void createCaptchaImage(HttpServletResponse response) {
        try {
            AbstractCaptcha captcha = kaptchaHelper.generateCaptchaCode();
            captcha.write(response.getOutputStream());
            // Closing the stream commits the response, so nothing more can be written to it.
            response.getOutputStream().close();
        } catch (Exception e) {
            // Failures are only logged, not rethrown, so the client gets whatever was written
            // before the error.
            log.error("验证码生成-异常:", e);
        }
    }

}
