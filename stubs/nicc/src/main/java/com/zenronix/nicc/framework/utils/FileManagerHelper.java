/*
 * Wraps a disk file as a MultipartFile with part name file; its size, bytes, stream and copy each
 * read the file when called.
 */
package com.zenronix.nicc.framework.utils;

import org.springframework.web.multipart.MultipartFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/** Stands in for the maker's framework class of this name, which no registry serves. */
public class FileManagerHelper {
    private FileManagerHelper() {
    }

    /** A file on disk as an uploaded file, for the upload APIs. */
    public static MultipartFile parseToMultipartFile(File file) {
        return new MultipartFile() {
            public String getName() {
                return "file";
            }

            public String getOriginalFilename() {
                return file.getName();
            }

            public String getContentType() {
                try {
                    return Files.probeContentType(file.toPath());
                } catch (IOException e) {
                    return null;
                }
            }

            public boolean isEmpty() {
                return file.length() == 0;
            }

            public long getSize() {
                return file.length();
            }

            public byte[] getBytes() throws IOException {
                return Files.readAllBytes(file.toPath());
            }

            public InputStream getInputStream() throws IOException {
                return Files.newInputStream(file.toPath());
            }

            public void transferTo(File dest) throws IOException {
                Files.copy(file.toPath(), dest.toPath());
            }
        };
    }
}
