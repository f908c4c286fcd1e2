/*
 * Sends plain-text mail through Spring's JavaMailSender, always from one fixed sender address.
 * testSendEmail reuses sendSimpleEmail with a fixed recipient and text.
 */
package com.zenronix.nbchat.user.core.service.mail;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;

public class AliMailService {
    private static final Logger log = LoggerFactory.getLogger(AliMailService.class);
    /**
     * Field injection only happens when Spring creates this instance.
     */
    @Resource
    private JavaMailSender javaMailSender;
    private static final String server = "service@mail-sender.example";

    /**
     * Send errors from JavaMailSender reach the caller; nothing here catches them.
     */
    public void sendSimpleEmail(String to, String subject, String text) {
        SimpleMailMessage message = new SimpleMailMessage();
        message.setFrom(server);
        message.setTo(to);
        message.setSubject(subject);
        message.setText(text);
        this.javaMailSender.send(message);
    }

    public void testSendEmail() {
        this.sendSimpleEmail("test-user@inbox.example", "测试邮件", "这是一封测试邮件。");
        // Reached only if send returned without throwing.
        log.info("测试邮件发送成功");
    }
}
