package com.zenronix.nbchat.standins.admin;

import java.nio.file.Paths;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Stands in for the admin service's file store on HTTP: {@code GET /files/**} serves the files that
 * {@link FileManageServiceStandIn} keeps under {@code stand-ins.files.dir}, at the URLs it answers.
 */
@Configuration
public class FileStoreWebConfig implements WebMvcConfigurer {

    @Value("${stand-ins.files.dir}")
    private String dir;

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        registry.addResourceHandler("/files/**")
                .addResourceLocations("file:" + Paths.get(dir).toAbsolutePath().normalize() + "/");
    }
}
