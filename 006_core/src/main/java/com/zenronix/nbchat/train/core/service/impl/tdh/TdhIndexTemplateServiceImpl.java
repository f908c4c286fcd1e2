/*
 * Manages homepage template records and serves the homepage digital-human list. List and detail
 * reads go through the template mapper, with PageHelper paging each list query. Writes take one of
 * three forms: insert, selective update by primary key, or a batch update for ordering; deletion
 * only marks a record invalid. getIndexHumans adds three things to each listed template: the
 * virtual-human record keyed by the same id, which comes from a second mapper, and the caller's
 * favourite flag and time, which come from a remote star service. Every write method catches all
 * exceptions and turns them into an error Rsp instead of propagating them.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.admin.api.SysUserStarApi;
import com.zenronix.nbchat.admin.api.bo.SysUserStarBo;
import com.zenronix.nbchat.admin.api.star.UserStarListRequest;
import com.zenronix.nbchat.train.api.bo.eums.StateEnum;
import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexHumanQueryRspBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexTemplateDeleteReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexTemplateQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexTemplateQueryRspBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexTemplateSortReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhIndexTemplateStatusReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualHumanQueryRspBO;
import com.zenronix.nbchat.train.api.tdh.TdhIndexTemplateApi;
import com.zenronix.nbchat.train.mapper.TdhIndexTemplateMapper;
import com.zenronix.nbchat.train.mapper.TdhVirtualHumanMapper;
import com.zenronix.nbchat.train.mapper.po.TdhIndexTemplate;
import com.zenronix.nbchat.train.mapper.po.TdhVirtualHuman;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * TDH首页模板服务
 */
@Service
public class TdhIndexTemplateServiceImpl implements TdhIndexTemplateApi {

    private static final Logger log = LoggerFactory.getLogger(TdhIndexTemplateServiceImpl.class);

    /**
     * Used by every public method here, for both reads and writes.
     */
    private final TdhIndexTemplateMapper tdhIndexTemplateMapper;
    /**
     * Read only by getIndexHumans, which fetches the virtual humans matching the listed template
     * ids in one batch.
     */
    private final TdhVirtualHumanMapper tdhVirtualHumanMapper;

    /**
     * Remote star service resolved by Dubbo with a 10-second timeout; it is field-injected rather
     * than passed to the constructor, and setFavoriteStatusForHumans is its only caller.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 10000)
    private SysUserStarApi sysUserStarApi;

    public TdhIndexTemplateServiceImpl(TdhIndexTemplateMapper tdhIndexTemplateMapper,
                                       TdhVirtualHumanMapper tdhVirtualHumanMapper) {
        this.tdhIndexTemplateMapper = tdhIndexTemplateMapper;
        this.tdhVirtualHumanMapper = tdhVirtualHumanMapper;
    }

    /**
     * 获取首页模板列表
     *
     * @param request 查询条件
     * @return 首页模板列表
     */
    @Override
    public RspList<TdhIndexTemplateQueryRspBO> list(TdhIndexTemplateQueryReqBO request) {
        // Stays empty when the page has no rows, so an empty list is returned with total 0.
        List<TdhIndexTemplateQueryRspBO> rspBOList = new ArrayList<>();

        TdhIndexTemplate tdhIndexTemplate = new TdhIndexTemplate();
        // Every request property whose name matches a template property becomes part of the query
        // example, so filters such as name or type pass straight through to selectList.
        BeanUtils.copyProperties(request, tdhIndexTemplate);
        // 强制设置tenantCode为null
        tdhIndexTemplate.setTenantCode(null);
        // 只查询正常状态的模板
        tdhIndexTemplate.setIsValid(EntityValidType.NORMAL.getCode());

        // PageHelper binds this page to the next mapper query on the thread, so selectList must
        // follow immediately; its return value is ignored because the rows and the total count are
        // read back from page.
        Page<TdhIndexTemplate> page = PageHelper.startPage(request.getPage(), request.getLimit());
        tdhIndexTemplateMapper.selectList(tdhIndexTemplate);

        // An empty page reports total 0 instead of page.getTotal(), so a request beyond the last
        // page gets 0 as its total.
        if (CollectionUtils.isEmpty(page.getResult())) {
            return BaseRspUtils.createSuccessRspList(rspBOList, 0L);
        }

        // Copies each row into a new response BO, keeping the page order.
        NiccCommonUtil.copyList(page.getResult(), rspBOList, TdhIndexTemplateQueryRspBO.class);

        return BaseRspUtils.createSuccessRspList(rspBOList, page.getTotal());
    }

    /**
     * 查询首页模板详情
     *
     * @param reqBO
     * @return
     */
    @Override
    public Rsp info(TdhIndexTemplateQueryReqBO reqBO) {
        // Looks up by primary key alone, so a template is returned whatever its isValid or status
        // value, including one that was logically deleted.
        TdhIndexTemplate tdhIndexTemplate = tdhIndexTemplateMapper.selectByPrimaryKey(reqBO.getTplId());
        if (tdhIndexTemplate != null) {
            TdhIndexTemplateQueryRspBO rspBO = new TdhIndexTemplateQueryRspBO();
            BeanUtils.copyProperties(tdhIndexTemplate, rspBO);
            return BaseRspUtils.createSuccessRsp(rspBO, "查询成功");
        } else {
            return BaseRspUtils.createErrorRsp("查询失败-没有找到对应的模板");
        }
    }

    /**
     * 获取首页模板列表（管理员）
     *
     * @param request 查询条件
     * @return 首页模板列表
     */
    @Override
    public RspList<TdhIndexTemplateQueryRspBO> adminList(TdhIndexTemplateQueryReqBO request) {
        List<TdhIndexTemplateQueryRspBO> rspBOList = new ArrayList<>();

        TdhIndexTemplate tdhIndexTemplate = new TdhIndexTemplate();
        // Unlike list, this method does not force isValid to NORMAL, so the caller's value decides
        // which validity states are returned.
        BeanUtils.copyProperties(request, tdhIndexTemplate);
        // 管理员可以查看所有租户的模板
        tdhIndexTemplate.setTenantCode(null);

        // A blank isValid from the request is turned into null before the query, while any
        // non-blank value is passed to the mapper unchanged.
        if (StringUtils.isBlank(request.getIsValid())) {
            tdhIndexTemplate.setIsValid(null);
        }

        Page<TdhIndexTemplate> page = PageHelper.startPage(request.getPage(), request.getLimit());
        tdhIndexTemplateMapper.selectList(tdhIndexTemplate);

        if (CollectionUtils.isEmpty(page.getResult())) {
            return BaseRspUtils.createSuccessRspList(rspBOList, 0L);
        }

        NiccCommonUtil.copyList(page.getResult(), rspBOList, TdhIndexTemplateQueryRspBO.class);

        return BaseRspUtils.createSuccessRspList(rspBOList, page.getTotal());
    }

    /**
     * 新增首页模板
     *
     * @param reqBO
     * @return
     */
    @Override
    public Rsp addTemplate(TdhIndexTemplateQueryReqBO reqBO) {
        try {
            // 验证必填字段
            if (StringUtils.isBlank(reqBO.getTplName())) {
                return BaseRspUtils.createErrorRsp("模板名称不能为空");
            }
            if (StringUtils.isBlank(reqBO.getTplType())) {
                return BaseRspUtils.createErrorRsp("模板类型不能为空");
            }

            // 转换为PO对象
            TdhIndexTemplate template = new TdhIndexTemplate();
            BeanUtils.copyProperties(reqBO, template);

            // 设置默认值
            template.setTplId(StringUtils.isNotBlank(reqBO.getTplId()) ? reqBO.getTplId() : IdWorker.nextAutoIdStr());
            template.setCreateTime(new Date());
            template.setIsValid(EntityValidType.NORMAL.getCode());

            // 设置默认状态为下架
            if (StringUtils.isBlank(template.getStatus())) {
                template.setStatus("0");
            }

            // 设置默认排序索引
            if (template.getOrderIndex() == null) {
                template.setOrderIndex(0);
            }

            // Both JSON columns always receive a value; an absent or malformed string is stored as
            // "{}". For example, a tplConfig of "abc" is saved as "{}".
            template.setTplConfig(validateAndFormatJson(template.getTplConfig(), "{}"));
            template.setTplContent(validateAndFormatJson(template.getTplContent(), "{}"));

            // 保存到数据库
            int result = tdhIndexTemplateMapper.insertSelective(template);
            if (result > 0) {
                return BaseRspUtils.createSuccessRsp(template.getTplId(), "新增模板成功");
            } else {
                return BaseRspUtils.createErrorRsp("新增模板失败");
            }
        } catch (Exception e) {
            // Logs the failure and returns e.getMessage() in the error response instead of
            // rethrowing.
            log.error("新增首页模板失败", e);
            return BaseRspUtils.createErrorRsp("新增模板失败：" + e.getMessage());
        }
    }

    /**
     * 修改首页模板
     *
     * @param reqBO
     * @return
     */
    @Override
    public Rsp updateTemplate(TdhIndexTemplateQueryReqBO reqBO) {
        try {
            // 验证必填字段
            if (StringUtils.isBlank(reqBO.getTplId())) {
                return BaseRspUtils.createErrorRsp("模板ID不能为空");
            }

            // 查询模板是否存在
            TdhIndexTemplate existTemplate = tdhIndexTemplateMapper.selectByPrimaryKey(reqBO.getTplId());
            if (existTemplate == null) {
                return BaseRspUtils.createErrorRsp("模板不存在");
            }

            // 转换为PO对象
            TdhIndexTemplate template = new TdhIndexTemplate();
            BeanUtils.copyProperties(reqBO, template);
            // Status is cleared from the update object, so this method never changes it;
            // updateTemplateStatus performs that change, with its own checks.
            template.setStatus(null);

            // Blank JSON fields are left as they are rather than defaulted to "{}", so an update
            // that omits them does not overwrite the stored content with an empty object.
            if (StringUtils.isNotBlank(template.getTplConfig())) {
                template.setTplConfig(validateAndFormatJson(template.getTplConfig(), "{}"));
            }
            if (StringUtils.isNotBlank(template.getTplContent())) {
                template.setTplContent(validateAndFormatJson(template.getTplContent(), "{}"));
            }

            // 更新到数据库
            int result = tdhIndexTemplateMapper.updateByPrimaryKeySelective(template);
            if (result > 0) {
                return BaseRspUtils.createSuccessRsp(template.getTplId(), "更新模板成功");
            } else {
                return BaseRspUtils.createErrorRsp("更新模板失败");
            }
        } catch (Exception e) {
            log.error("更新首页模板失败", e);
            return BaseRspUtils.createErrorRsp("更新模板失败：" + e.getMessage());
        }
    }

    /**
     * 删除首页模板
     *
     * @param reqBO
     * @return
     */
    @Override
    public Rsp deleteTemplate(TdhIndexTemplateDeleteReqBO reqBO) {
        try {
            // 验证必填字段
            if (reqBO == null || StringUtils.isBlank(reqBO.getTplId())) {
                return BaseRspUtils.createErrorRsp("模板ID不能为空");
            }
            String tplId = reqBO.getTplId();

            // 查询模板是否存在
            TdhIndexTemplate existTemplate = tdhIndexTemplateMapper.selectByPrimaryKey(tplId);
            if (existTemplate == null) {
                return BaseRspUtils.createErrorRsp("模板不存在");
            }

            // 删除模板（逻辑删除）
            TdhIndexTemplate template = new TdhIndexTemplate();
            template.setTplId(tplId);
            template.setIsValid(EntityValidType.DELETE.getCode());
            int result = tdhIndexTemplateMapper.updateByPrimaryKeySelective(template);
            if (result > 0) {
                return BaseRspUtils.createSuccessRsp(tplId, "删除模板成功");
            } else {
                return BaseRspUtils.createErrorRsp("删除模板失败");
            }
        } catch (Exception e) {
            log.error("删除首页模板失败", e);
            return BaseRspUtils.createErrorRsp("删除模板失败：" + e.getMessage());
        }
    }

    /**
     * 首页模板排序
     *
     * @param reqBO 排序请求
     * @return
     */
    @Override
    public Rsp sortTemplates(TdhIndexTemplateSortReqBO reqBO) {
        try {
            // 验证必填字段
            if (reqBO == null || CollectionUtils.isEmpty(reqBO.getTplIds())) {
                return BaseRspUtils.createErrorRsp("模板ID列表不能为空");
            }
            List<String> tplIds = reqBO.getTplIds();

            List<TdhIndexTemplate> updateList = new ArrayList<>();
            // The order value is the position in the submitted list, and blank ids are skipped
            // without renumbering. For example, ["a", "", "b"] gives a=0 and b=2.
            for (int i = 0; i < tplIds.size(); i++) {
                String tplId = tplIds.get(i);
                if (StringUtils.isBlank(tplId)) {
                    continue;
                }
                // 检查模板是否存在
                TdhIndexTemplate existTemplate = tdhIndexTemplateMapper.selectByPrimaryKey(tplId);
                if (existTemplate == null) {
                    return BaseRspUtils.createErrorRsp("模板不存在：" + tplId);
                }

                // 更新排序
                TdhIndexTemplate template = new TdhIndexTemplate();
                template.setTplId(tplId);
                template.setOrderIndex(i);
                updateList.add(template);
            }

            // updateList can be empty even though tplIds was not, when every id in the request was
            // blank.
            if (!updateList.isEmpty()) {
                // 批量更新模板排序
                int result = tdhIndexTemplateMapper.updateBatchSelective(updateList);

                if (result > 0) {
                    return BaseRspUtils.createSuccessRsp(result, "模板排序成功");
                } else {
                    return BaseRspUtils.createErrorRsp("模板排序失败");
                }
            } else {
                return BaseRspUtils.createErrorRsp("没有有效的模板ID");
            }
        } catch (Exception e) {
            log.error("首页模板排序失败", e);
            return BaseRspUtils.createErrorRsp("模板排序失败：" + e.getMessage());
        }
    }

    /**
     * 修改首页模板上下架状态
     *
     * @param reqBO
     * @return
     */
    @Override
    public Rsp updateTemplateStatus(TdhIndexTemplateStatusReqBO reqBO) {
        try {
            // 验证必填字段
            if (reqBO == null || StringUtils.isBlank(reqBO.getTplId())) {
                return BaseRspUtils.createErrorRsp("模板ID不能为空");
            }
            if (StringUtils.isBlank(reqBO.getStatus())) {
                return BaseRspUtils.createErrorRsp("状态不能为空");
            }
            String tplId = reqBO.getTplId();
            String status = reqBO.getStatus();

            // 验证状态值
            if (!StateEnum.STATE.UNAVAILABLE.getCode().equals(status) && !StateEnum.STATE.AVAILABLE.getCode().equals(status)) {
                return BaseRspUtils.createErrorRsp("状态值无效，只能是0（下架）或1（上架）");
            }

            // 查询模板是否存在
            TdhIndexTemplate existTemplate = tdhIndexTemplateMapper.selectByPrimaryKey(tplId);
            if (existTemplate == null) {
                return BaseRspUtils.createErrorRsp("模板不存在");
            }

            // 检查模板是否已删除
            if (EntityValidType.DELETE.getCode().equals(existTemplate.getIsValid())) {
                return BaseRspUtils.createErrorRsp("模板已删除，无法修改状态");
            }

            // 检查当前状态是否与要修改的状态相同
            if (status.equals(existTemplate.getStatus())) {
                String statusDesc = StateEnum.STATE.AVAILABLE.getCode().equals(status) ? "上架" : "下架";
                return BaseRspUtils.createErrorRsp("模板已经是" + statusDesc + "状态");
            }

            // 更新模板状态
            TdhIndexTemplate template = new TdhIndexTemplate();
            template.setTplId(tplId);
            template.setStatus(status);

            int result = tdhIndexTemplateMapper.updateByPrimaryKeySelective(template);
            if (result > 0) {
                String operation = StateEnum.STATE.AVAILABLE.getCode().equals(status) ? "上架" : "下架";
                return BaseRspUtils.createSuccessRsp(tplId, "模板" + operation + "成功");
            } else {
                return BaseRspUtils.createErrorRsp("模板状态更新失败");
            }
        } catch (Exception e) {
            log.error("首页模板上下架失败", e);
            return BaseRspUtils.createErrorRsp("模板状态更新失败：" + e.getMessage());
        }
    }

    /**
     * 验证并格式化JSON字符串
     * 如果输入的字符串不是有效的JSON格式，则返回默认值
     *
     * @param jsonStr      输入的字符串
     * @param defaultValue 默认值（当不是有效JSON时返回此值）
     * @return 去除首尾空格后的JSON字符串，如果验证失败则返回defaultValue
     */
    private String validateAndFormatJson(String jsonStr, String defaultValue) {
        // 如果输入为空，返回默认值
        if (StringUtils.isBlank(jsonStr)) {
            return defaultValue;
        }

        // 去除首尾空格
        jsonStr = jsonStr.trim();

        // 检查是否以{或[开头
        if (!jsonStr.startsWith("{") && !jsonStr.startsWith("[")) {
            log.warn("输入的字符串不是有效的JSON格式: {}", jsonStr);
            return defaultValue;
        }

        try {
            // 如果是以{开头，检查是否以}结尾
            if (jsonStr.startsWith("{") && !jsonStr.endsWith("}")) {
                return defaultValue;
            }

            // 如果是以[开头，检查是否以]结尾
            if (jsonStr.startsWith("[") && !jsonStr.endsWith("]")) {
                return defaultValue;
            }

            // 通过基本验证，返回原字符串
            return jsonStr;

        } catch (Exception e) {
            log.warn("JSON格式验证失败: {}", jsonStr, e);
            return defaultValue;
        }
    }

    /**
     * 查询首页数字人列表
     * 分页查询已上架的数字人类型首页模板，并补充数字人信息和收藏状态。
     *
     * @param request 查询请求参数
     * @return 首页数字人信息列表（TdhIndexHumanQueryRspBO列表），查询失败时返回错误信息
     */
    @Override
    public RspList<TdhIndexHumanQueryRspBO> getIndexHumans(TdhIndexTemplateQueryReqBO request) {
        try {
            // The query is fixed to templates of type "human" that are valid and available; these
            // three values override anything with the same name copied from the request.
            List<TdhIndexHumanQueryRspBO> rspBOList = new ArrayList<>();

            // 查询条件：数字人类型、有效、已上架
            TdhIndexTemplate queryCondition = new TdhIndexTemplate();
            BeanUtils.copyProperties(request, queryCondition);
            queryCondition.setTplType("human");
            queryCondition.setIsValid(EntityValidType.NORMAL.getCode());
            queryCondition.setStatus(StateEnum.STATE.AVAILABLE.getCode());

            // 设置分页参数
            Page<TdhIndexTemplate> page = PageHelper.startPage(request.getPage(), request.getLimit());
            // 执行查询
            tdhIndexTemplateMapper.selectList(queryCondition);
            // 检查查询结果
            if (CollectionUtils.isEmpty(page.getResult())) {
                // An empty page returns at once, so neither the virtual-human mapper nor the star
                // service is called.
                return BaseRspUtils.createSuccessRspList(rspBOList, 0L);
            }

            // 批量查询数字人信息
            // 1. 提取所有tplId
            List<String> tplIds = new ArrayList<>();
            // Each template id doubles as the key of its virtual-human record, so the page's
            // template ids are all that the batch lookup needs.
            for (TdhIndexTemplate template : page.getResult()) {
                tplIds.add(template.getTplId());
            }

            // 2. 批量查询数字人列表
            List<TdhVirtualHuman> humanList = new ArrayList<>();
            // After the empty check above, tplIds always holds at least one id, so the batch query
            // always runs.
            if (!tplIds.isEmpty()) {
                humanList = tdhVirtualHumanMapper.selectByTplIds(tplIds);
            }

            // 3. 构建数字人映射（tdhId -> TdhVirtualHuman）
            Map<String, TdhVirtualHuman> humanMap = new HashMap<>();
            // Records that are null or not in the NORMAL state are left out, so their templates
            // get no humanInfo. If the batch returns the same tdhId twice, the later record
            // replaces the earlier one.
            for (TdhVirtualHuman human : humanList) {
                if (human != null && EntityValidType.NORMAL.getCode().equals(human.getIsValid())) {
                    humanMap.put(human.getTdhId(), human);
                }
            }

            // 4. 组装数据
            for (TdhIndexTemplate template : page.getResult()) {
                TdhIndexHumanQueryRspBO rspBO = new TdhIndexHumanQueryRspBO();

                // 复制基础字段
                BeanUtils.copyProperties(template, rspBO);

                // 设置tdhId（取自tplId）
                String tdhId = template.getTplId();
                // tdhId is always the template's own tplId, whether or not a matching human record
                // was found.
                rspBO.setTdhId(tdhId);

                // 从映射中获取数字人信息
                TdhVirtualHuman human = humanMap.get(tdhId);
                // A template with no valid human record is still listed, with humanInfo left
                // unset.
                if (human != null) {
                    // 创建并设置数字人信息
                    TdhVirtualHumanQueryRspBO humanInfo = new TdhVirtualHumanQueryRspBO();
                    BeanUtils.copyProperties(human, humanInfo);
                    rspBO.setHumanInfo(humanInfo);
                }

                rspBOList.add(rspBO);
            }

            // Runs after the list is built, because it edits the response BOs in place and has
            // nothing to return.
            setFavoriteStatusForHumans(rspBOList, request.getTargetUserId(), request.getTargetTenantCode());

            // The total comes from the template page, so templates without a human record still
            // count toward it.
            return BaseRspUtils.createSuccessRspList(rspBOList, page.getTotal());
        } catch (Exception e) {
            log.error("查询首页数字人列表失败", e);
            // Any failure while listing turns the whole response into an error list, with the
            // exception message included.
            return BaseRspUtils.createErrorRspList("查询首页数字人列表失败：" + e.getMessage());
        }
    }

    /**
     * 设置数字人的收藏状态和收藏时间
     *
     * @param rspList  数字人列表
     * @param userId   用户ID
     * @param tenantId 租户编码
     */
    private void setFavoriteStatusForHumans(List<TdhIndexHumanQueryRspBO> rspList, String userId, String tenantId) {
        // Without a user id there is nothing to look up, so isFavorite and favoriteTime are left
        // as the BO holds them.
        if (StringUtils.isBlank(userId) || CollectionUtils.isEmpty(rspList)) {
            return;
        }

        try {
            // 构建请求参数
            UserStarListRequest starRequest = new UserStarListRequest();
            // The caller's target user and tenant are sent to the star service as given.
            starRequest.setUserId(userId);
            starRequest.setTenantCode(tenantId);
            // The star lookup is limited to this business type, so only records stored under
            // "tdh_human" are matched.
            starRequest.setBusiType("tdh_human"); // 设置业务类型为数字人收藏

            // 收集所有数字人ID
            starRequest.setBusiIds(rspList.stream().map(TdhIndexHumanQueryRspBO::getTdhId).filter(StringUtils::isNotBlank).map(String::trim).collect(Collectors.toList()));

            // 如果没有有效的数字人ID，直接返回
            if (starRequest.getBusiIds().isEmpty()) {
                // Covers a list whose tdhIds are all blank, which happens when every template id
                // is blank.
                return;
            }

            log.info("获取用户收藏数据 - 请求参数: {}", starRequest);

            // 调用 SysUserStarApi 获取收藏数据
            RspList<SysUserStarBo> starRsp = sysUserStarApi.getStarList(starRequest);

            // The whole request and response objects are logged at info level on every call.
            log.info("获取用户收藏数据 - 响应: {}", starRsp);

            // 构建收藏映射关系（busiId -> SysUserStarBo）
            Map<String, SysUserStarBo> favoriteMap = new HashMap<>();
            // A null, failed or empty response leaves the map empty, so every human is then marked
            // "false".
            if (starRsp != null && starRsp.isSuccess() && starRsp.getRows() != null && !starRsp.getRows().isEmpty()) {
                // Rows with a blank busiId are dropped; for duplicate busiIds the first row is
                // kept, which also stops toMap from throwing on a repeated key.
                favoriteMap = starRsp.getRows().stream()
                        .filter(bo -> bo != null && StringUtils.isNotBlank(bo.getBusiId()))
                        .collect(Collectors.toMap(
                                SysUserStarBo::getBusiId,
                                Function.identity(),
                                (existing, replacement) -> existing // 如果有重复key，保留第一个
                        ));
            }

            // 设置每个数字人的收藏状态和收藏时间
            for (TdhIndexHumanQueryRspBO bo : rspList) {
                // BOs with a blank tdhId get no flag at all, not "false".
                if (StringUtils.isBlank(bo.getTdhId())) {
                    continue;
                }

                // Trimming here matches the trimmed ids sent as busiIds, so an id with stray
                // spaces still finds its star record.
                String cleanTdhId = bo.getTdhId().trim();
                boolean isFavorite = favoriteMap.containsKey(cleanTdhId);

                // 设置收藏状态
                bo.setIsFavorite(String.valueOf(isFavorite));

                // 如果已收藏，设置收藏时间
                if (isFavorite) {
                    // The favourite time is copied only when the star record has a createTime;
                    // otherwise favoriteTime stays unset while isFavorite is "true".
                    SysUserStarBo favoriteInfo = favoriteMap.get(cleanTdhId);
                    if (favoriteInfo != null && favoriteInfo.getCreateTime() != null) {
                        bo.setFavoriteTime(favoriteInfo.getCreateTime());
                    }
                }
            }

        } catch (Exception e) {
            // The exception is logged and not rethrown, so getIndexHumans still returns its list.
            log.error("设置收藏状态时发生异常，userId: {}, tenantCode: {}", userId, tenantId, e);
            // 即使查询收藏状态失败，也要设置默认值，不能影响主流程
            for (TdhIndexHumanQueryRspBO bo : rspList) {
                // Every BO is marked "false" in this case, including those whose flag was already
                // set before the failure and those with a blank tdhId.
                bo.setIsFavorite("false");
            }
        }
    }
}
