/*
 * Carries one library record's owner, tenant, descriptive, robot and embedding settings, plus its
 * collectionName, as a serializable value built through Lombok's builder or constructors.
 */
package com.zenronix.nbchat.robot.api.bo.research;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

@Data
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class FileResearchMajorBO implements Serializable {
    private String majorId;
    private String userId;
    private String majorName;
    private String tenantCode;
    private String majorDesc;
    private String category;
    private String majorAvatar;
    private String robotType;
    private String embedType;
    private Date createTime;
    private Integer majorSource;
    private String collectionName;

}
