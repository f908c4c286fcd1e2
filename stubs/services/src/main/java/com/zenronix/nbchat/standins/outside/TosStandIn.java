/*
 * Each handler maps the request path to a file under the bucket directory through object(), which
 * gives null for a path that leaves it, and answers with TOS-style headers or a JSON error. A
 * multipart upload is a directory under .uploads that holds a file with the key and one file per
 * part, named by its zero-padded number. Completion joins those parts in part-number order into
 * the object and then removes the directory.
 */
package com.zenronix.nbchat.standins.outside;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.embedded.tomcat.TomcatServletWebServerFactory;
import org.springframework.boot.web.server.WebServerFactoryCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.UriUtils;

import javax.servlet.http.HttpServletRequest;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stands in for Volcengine TOS object storage as ve-tos-java-sdk reaches it from the train service's
 * TdhAnalysisService (endpoint {@code nbchat-train.config.video-analysis.doubao.tos.endpoint}): with an IP
 * endpoint the SDK addresses objects path-style as {@code /<bucket>%2F<key>}, so this stand-in serves the
 * bucket named {@code tos} at {@code /tos/<key>} (Tomcat is told to decode encoded slashes). It keeps
 * objects as files under {@code stand-ins.outside.dir}/tos/tos and answers PutObject, GetObject and the
 * multipart upload (create, upload part, complete, abort) in TOS's shape: ETag headers, JSON bodies,
 * JSON errors such as NoSuchKey. Signatures (TOS4-HMAC-SHA256) are required but not checked.
 */
@RestController
@RequestMapping(TosStandIn.BUCKET_PATH)
public class TosStandIn {

    static final String BUCKET = "tos";
    static final String BUCKET_PATH = "/" + BUCKET;

    private final Path bucketDir;
    private final Path uploadsDir;

    public TosStandIn(@Value("${stand-ins.outside.dir:${java.io.tmpdir}/nbchat-stand-ins/outside}") String outsideDir) throws IOException {
        this.bucketDir = objectsDir(outsideDir);
        this.uploadsDir = Paths.get(outsideDir, "tos", ".uploads").toAbsolutePath().normalize();
        Files.createDirectories(bucketDir);
        Files.createDirectories(uploadsDir);
    }

    /** Where the objects of the bucket lie (the Ark stand-in reads and writes them there too). */
    static Path objectsDir(String outsideDir) {
        return Paths.get(outsideDir, "tos", BUCKET).toAbsolutePath().normalize();
    }

    /** TOS's path-style requests carry the bucket/key slash encoded: let Tomcat decode it. */
    @Bean
    public static WebServerFactoryCustomizer<TomcatServletWebServerFactory> tosEncodedSlash() {
        return factory -> factory.addConnectorCustomizers(connector -> connector.setEncodedSolidusHandling("decode"));
    }

    @RequestMapping(value = "/**", method = RequestMethod.PUT)
    public ResponseEntity<Object> put(HttpServletRequest request, @RequestParam Map<String, String> query,
                                      @RequestHeader(name = HttpHeaders.AUTHORIZATION, required = false) String authorization) throws IOException {
        Path object = object(request);
        if (StringUtils.isBlank(authorization)) {
            return error(HttpStatus.FORBIDDEN, "AccessDenied", "Access Denied", object);
        }
        if (object == null) {
            return error(HttpStatus.BAD_REQUEST, "InvalidObjectName", "The specified object name is not valid.", null);
        }
        if (query.containsKey("uploadId")) {
            Path upload = uploadsDir.resolve(query.get("uploadId")).normalize();
            if (!upload.startsWith(uploadsDir) || !Files.isDirectory(upload)) {
                return error(HttpStatus.NOT_FOUND, "NoSuchUpload", "The specified multipart upload does not exist.", object);
            }
            int partNumber = Integer.parseInt(query.getOrDefault("partNumber", "0"));
            if (partNumber < 1 || partNumber > 10000) {
                return error(HttpStatus.BAD_REQUEST, "InvalidPartNumber", "The part number is not valid.", object);
            }
            Path part = upload.resolve(String.format("%05d", partNumber));
            Files.copy(request.getInputStream(), part, StandardCopyOption.REPLACE_EXISTING);
            return ResponseEntity.ok().header(HttpHeaders.ETAG, etag(part)).header("x-tos-request-id", NiccCommonUtil.createMsgId()).build();
        }
        Files.createDirectories(object.getParent());
        Files.copy(request.getInputStream(), object, StandardCopyOption.REPLACE_EXISTING);
        return ResponseEntity.ok().header(HttpHeaders.ETAG, etag(object)).header("x-tos-request-id", NiccCommonUtil.createMsgId()).build();
    }

    @RequestMapping(value = "/**", method = RequestMethod.POST)
    public ResponseEntity<Object> post(HttpServletRequest request, @RequestParam Map<String, String> query,
                                       @RequestHeader(name = HttpHeaders.AUTHORIZATION, required = false) String authorization,
                                       @RequestBody(required = false) String text) throws IOException {
        Path object = object(request);
        if (StringUtils.isBlank(authorization)) {
            return error(HttpStatus.FORBIDDEN, "AccessDenied", "Access Denied", object);
        }
        if (object == null) {
            return error(HttpStatus.BAD_REQUEST, "InvalidObjectName", "The specified object name is not valid.", null);
        }
        String key = key(object);
        if (query.containsKey("uploads")) {
            String uploadId = NiccCommonUtil.createMsgId();
            Path upload = uploadsDir.resolve(uploadId);
            Files.createDirectories(upload);
            Files.write(upload.resolve("key"), key.getBytes(StandardCharsets.UTF_8));
            JSONObject body = new JSONObject(true);
            body.put("Bucket", BUCKET);
            body.put("Key", key);
            body.put("UploadId", uploadId);
            return json(HttpStatus.OK, body);
        }
        if (query.containsKey("uploadId")) {
            Path upload = uploadsDir.resolve(query.get("uploadId")).normalize();
            if (!upload.startsWith(uploadsDir) || !Files.isDirectory(upload)
                    || !key.equals(new String(Files.readAllBytes(upload.resolve("key")), StandardCharsets.UTF_8))) {
                return error(HttpStatus.NOT_FOUND, "NoSuchUpload", "The specified multipart upload does not exist.", object);
            }
            JSONArray parts = StringUtils.isBlank(text) ? new JSONArray() : JSON.parseObject(text).getJSONArray("Parts");
            if (parts == null || parts.isEmpty()) {
                return error(HttpStatus.BAD_REQUEST, "MalformedXML", "The request has no parts.", object);
            }
            parts.sort(Comparator.comparingInt(p -> ((JSONObject) p).getIntValue("PartNumber")));
            Files.createDirectories(object.getParent());
            try (OutputStream out = Files.newOutputStream(object, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
                for (Object p : parts) {
                    JSONObject part = (JSONObject) p;
                    Path file = upload.resolve(String.format("%05d", part.getIntValue("PartNumber")));
                    if (!Files.isRegularFile(file) || !etag(file).equals(part.getString("ETag"))) {
                        return error(HttpStatus.BAD_REQUEST, "InvalidPart", "One or more of the specified parts could not be found.", object);
                    }
                    Files.copy(file, out);
                }
            }
            deleteUpload(upload);
            String etag = etag(object);
            JSONObject body = new JSONObject(true);
            body.put("Bucket", BUCKET);
            body.put("Key", key);
            body.put("ETag", etag);
            body.put("Location", request.getRequestURL().toString());
            return ResponseEntity.ok().header(HttpHeaders.ETAG, etag).header("x-tos-request-id", NiccCommonUtil.createMsgId())
                    .contentType(MediaType.APPLICATION_JSON).body(body);
        }
        return error(HttpStatus.BAD_REQUEST, "InvalidArgument", "Unsupported POST request.", object);
    }

    /**
     * Unlike PUT, POST and GET, this handler does not ask for an Authorization header at all. TOS
     * rejects an unsigned DeleteObject or AbortMultipartUpload on a private bucket.
     */
    @RequestMapping(value = "/**", method = RequestMethod.DELETE)
    public ResponseEntity<Object> delete(HttpServletRequest request, @RequestParam Map<String, String> query) throws IOException {
        Path object = object(request);
        if (object == null) {
            return error(HttpStatus.BAD_REQUEST, "InvalidObjectName", "The specified object name is not valid.", null);
        }
        if (query.containsKey("uploadId")) {
            Path upload = uploadsDir.resolve(query.get("uploadId")).normalize();
            if (!upload.startsWith(uploadsDir) || !Files.isDirectory(upload)) {
                return error(HttpStatus.NOT_FOUND, "NoSuchUpload", "The specified multipart upload does not exist.", object);
            }
            deleteUpload(upload);
        } else {
            Files.deleteIfExists(object);
        }
        return ResponseEntity.noContent().header("x-tos-request-id", NiccCommonUtil.createMsgId()).build();
    }

    @RequestMapping(value = "/**", method = RequestMethod.GET)
    public ResponseEntity<Object> get(HttpServletRequest request,
                                      @RequestHeader(name = HttpHeaders.AUTHORIZATION, required = false) String authorization) throws IOException {
        Path object = object(request);
        if (StringUtils.isBlank(authorization)) {
            return error(HttpStatus.FORBIDDEN, "AccessDenied", "Access Denied", object);
        }
        if (object == null || !Files.isRegularFile(object)) {
            return error(HttpStatus.NOT_FOUND, "NoSuchKey", "The specified key does not exist.", object);
        }
        // The Range header is never read, so the whole object is always returned with 200. TOS
        // answers a ranged GetObject with only the bytes asked for.
        return ResponseEntity.ok().header(HttpHeaders.ETAG, etag(object)).header("x-tos-request-id", NiccCommonUtil.createMsgId())
                .lastModified(Files.getLastModifiedTime(object).toMillis())
                .contentType(MediaType.APPLICATION_OCTET_STREAM).body(Files.readAllBytes(object));
    }

    /** The object file of the request path, or null for a path outside the bucket. */
    private Path object(HttpServletRequest request) {
        String path = UriUtils.decode(request.getRequestURI().substring(request.getContextPath().length()), StandardCharsets.UTF_8);
        String key = StringUtils.removeStart(path, BUCKET_PATH + "/");
        if (StringUtils.isBlank(key) || key.equals(path)) {
            return null;
        }
        Path object = bucketDir.resolve(key).normalize();
        return object.startsWith(bucketDir) && !object.equals(bucketDir) ? object : null;
    }

    private String key(Path object) {
        return bucketDir.relativize(object).toString().replace('\\', '/');
    }

    private static String etag(Path file) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            return "\"" + DigestUtils.md5Hex(in) + "\"";
        }
    }

    private static void deleteUpload(Path upload) throws IOException {
        try (Stream<Path> files = Files.walk(upload)) {
            List<Path> all = files.sorted(Comparator.reverseOrder()).collect(Collectors.toList());
            for (Path file : all) {
                Files.deleteIfExists(file);
            }
        }
    }

    private static ResponseEntity<Object> json(HttpStatus status, JSONObject body) {
        return ResponseEntity.status(status).header("x-tos-request-id", NiccCommonUtil.createMsgId()).contentType(MediaType.APPLICATION_JSON).body(body);
    }

    private ResponseEntity<Object> error(HttpStatus status, String code, String message, Path object) {
        JSONObject body = new JSONObject(true);
        body.put("Code", code);
        body.put("Message", message);
        body.put("RequestId", NiccCommonUtil.createMsgId());
        body.put("HostId", BUCKET);
        if (object != null) {
            body.put("Key", key(object));
        }
        return json(status, body);
    }
}
