package com.zenronix.nbchat.train.mapper;

import com.zenronix.nbchat.train.mapper.po.TdhTemplate;
import com.zenronix.nbchat.train.mapper.po.TdhTemplateSelectCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 模板配置文件表(TdhTemplate)表数据库访问层
 *
 */
public interface TdhTemplateMapper {

    /**
     * 通过ID查询单条数据
     *
     * @param tpId 主键
     * @return 实例对象
     */
    TdhTemplate queryById(String tpId);


    /**
     * 查询指定行数据
     *
     * @param selectCondition 查询条件
     * @return 对象列表
     */
    List<TdhTemplate> selectByCondition(TdhTemplateSelectCondition selectCondition);

    /**
     * 根据ID列表批量查询
     *
     * @param tpIds 模板ID列表
     * @return 对象列表
     */
    List<TdhTemplate> selectByIds(@Param("ids") List<String> tpIds);

    /**
     * 查询指定行数据
     *
     * @param template 查询条件
     * @return 对象列表
     */
    TdhTemplate selectTemp(TdhTemplate template);


    /**
     * 新增数据
     *
     * @param tdhTemplate 实例对象
     * @return 影响行数
     */
    int insertSelective(TdhTemplate tdhTemplate);


    /**
     * 修改数据
     *
     * @param tdhTemplate 实例对象
     * @return 影响行数
     */
    int update(TdhTemplate tdhTemplate);

    /**
     * 通过主键删除数据
     *
     * @param tpId 主键
     * @return 影响行数
     */
    int deleteById(String tpId);

    /**
     * The templates are bound under "list". The returned int is the affected row count for the
     * whole batch.
     */
    int updateList(@Param("list") List<TdhTemplate> tdhTemplateList);


    /**
     * 根据条件查询加星模板
     *
     * @param selectCondition 查询条件
     * @return 对象列表
     */
    List<TdhTemplate> selectStarTemplateByCondition(TdhTemplateSelectCondition selectCondition);

    /**
     * Returns only a template id. Yields null when no template qualifies for this tenant and user.
     */
    String findRandomTemplateId(@Param("tenantCode") String tenantCode, 
                               @Param("userId") String userId);
    
    // 查询所有候选模板
    List<TdhTemplate> findCandidateTemplates(@Param("tenantCode") String tenantCode, 
                                           @Param("userId") String userId, 
                                           @Param("userVipFlag") String userVipFlag);
    
    // 联合查询模板和布局关系
    List<TdhTemplate> queryTmplLayoutRels(TdhTemplateSelectCondition condition);

    /**
     * The int result is read as a count, so a null from the statement would make MyBatis throw.
     */
    int checkTemplateExists(@Param("templateId") String templateId,
                           @Param("tenantCode") String tenantCode,
                           @Param("userId") String userId,
                           @Param("userVipFlag") String userVipFlag);

    /**
     * Same as findRandomTemplateIdByLayout's siblings, plus a layout filter. Yields null when
     * nothing qualifies.
     */
    String findRandomTemplateIdByLayout(@Param("tenantCode") String tenantCode,
                                        @Param("userId") String userId,
                                        @Param("userVipFlag") String userVipFlag,
                                        @Param("layoutId") String layoutId);

    /**
     * Returns templates joined with their layout relations, driven by the same condition type as
     * queryTmplLayoutRels.
     */
    List<TdhTemplate> findTmplLayoutRels(TdhTemplateSelectCondition queryCondition);
}
