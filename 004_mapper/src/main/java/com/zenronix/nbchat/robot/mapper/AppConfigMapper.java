/*
 * MyBatis mapper that returns one string for an application, with the id bound under the name
 * appId.
 */
package com.zenronix.nbchat.robot.mapper;

import org.apache.ibatis.annotations.Param;

public interface AppConfigMapper {
    String  queryById(@Param("appId") String appId);

}
