/*
 * MyBatis mapper that loads every force-route row as a list, in query order.
 */
package com.zenronix.nbchat.robot.mapper;

import com.zenronix.nbchat.robot.mapper.po.ForceRoute;

import java.util.List;

public interface ForceRouteMapper {
    List<ForceRoute> selectAllBySort();
}
