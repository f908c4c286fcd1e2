/*
 * Declares the MyBatis statements for task white-list entries, keyed by an Integer id. It has
 * list-based insert and delete, and a query that takes and returns
 * NbchatTrainTaskWhiteListCondition objects.
 */
package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskWhiteList;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskWhiteListCondition;

import java.util.List;

public interface NbchatTrainTaskWhiteListMapper {
    NbchatTrainTaskWhiteList queryById(Integer id);

    List<NbchatTrainTaskWhiteList> selectAll(NbchatTrainTaskWhiteList record);

    int insert(NbchatTrainTaskWhiteList record);

    int insertSelective(NbchatTrainTaskWhiteList record);

    int update(NbchatTrainTaskWhiteList record);

    int deleteById(Integer id);

    int insertList(List<NbchatTrainTaskWhiteList> whiteLists);

    int deleteList(List<Integer> ids);

    List<NbchatTrainTaskWhiteListCondition> queryWhiteList(NbchatTrainTaskWhiteListCondition condition);
}
