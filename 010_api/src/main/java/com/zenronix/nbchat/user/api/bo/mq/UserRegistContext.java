/*
 * Registration data record with Lombok-generated accessors, constructors and builder. Its deepCopy
 * makes an independent copy by writing the object through Java serialization into a byte array and
 * reading it back, so mutable values such as the Date are duplicated rather than shared.
 */
package com.zenronix.nbchat.user.api.bo.mq;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class UserRegistContext implements Serializable {
    /**
     * Every field type here (String, Date) is Serializable, which deepCopy relies on; a
     * non-serializable field type would make it throw.
     */
    private String userId;
    private String tenantCode;
    private String name;
    private String username;
    private String userRealityName;
    private String joinType;
    private String phone;
    private Date createdTime;
    private String regSource;
    private String promKey;
    private String promId;
    private String promChannel;
    private String inviteCode;
    private String clientUa;
    private String clientIp;

    /**
     * 深拷贝实现
     */
    public UserRegistContext deepCopy() {
        try {
            // 序列化
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            oos.flush();
            oos.close();

            // 反序列化
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            // The cast holds because the stream carries only the object written above.
            return (UserRegistContext) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Checked serialization failures are rethrown unchecked, so callers of deepCopy need
            // not handle them.
            throw new RuntimeException("Failed to deep copy UserRegistContext", e);
        }
    }
}
