package com.zenronix.nbchat.user.mapper;

import com.zenronix.nbchat.user.mapper.po.UserSuggestion;
import com.zenronix.nbchat.user.mapper.po.UserSuggestionStatsPo;
import com.zenronix.nbchat.user.mapper.po.UserVideoCostResult;
import com.zenronix.nbchat.user.mapper.po.UserVideoIssuesCondition;
import com.zenronix.nbchat.user.mapper.po.UserVideoIssuesSelectResult;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserSuggestionMapper {

    /**
     * 新增视频问题反馈数据
     *
     * @param user
     * @return
     */
    int insertSelective(UserSuggestion user);

    /**
     * 查询视频问题反馈列表
     *
     * @param condition 过滤条件：userId 问题反馈类型1：视频 2：项目立项（必输）
     * @return 列表
     */
    List<UserVideoIssuesSelectResult> selectWithCreationTask(UserVideoIssuesCondition condition);

    /**
     * 查询我的操作反馈列表
     *
     * @param condition 过滤条件：userId 问题反馈类型1：视频 2：项目立项（必输）
     * @return 操作反馈列表
     */
    List<UserVideoIssuesSelectResult> selectGetSuggestionList(UserVideoIssuesCondition condition);

    /**
     * 通过中台任务号查询视频费用信息
     *
     * @param bizId 我的问题id
     * @return 视频费用详细信息
     */
    List<UserVideoCostResult> selectVideoCostByBizId(@Param("bizId") String bizId);

    /**
     * 根据id更新视频问题反馈数据
     *
     * @param user
     * @return
     */
    int updateSuggestion(UserSuggestion user);

    /**
     * 通过id查询视频问题反馈数据
     *
     * @param id
     * @return
     */
    UserSuggestion selectById(String id);

    /**
     * 根据业务周期id查询最新一条问题反馈，userId 不为空时只查该用户的
     *
     * @param busiId
     * @param userId
     * @return
     */
    UserSuggestion selectByBusiId(@Param("busiId") String busiId, @Param("userId") String userId);

    /**
     * 查询点赞踩的数量
     *
     * @param condition
     * @return
     */
    List<UserSuggestionStatsPo> selectSuggestionStats(UserVideoIssuesCondition condition);
}
