/*
 * Stores and serves PPT creation records, PPT themes with their layouts, and display order for
 * themes, layouts and digital-human templates. Request BOs are copied into persistence objects,
 * passed to the mappers, and results come back wrapped in Rsp or RspList. Saving or copying a
 * record raises the per-user PPT counter kept by PptCounterBusiService, which getPptCounterDay
 * reads back. Theme saving has a fixed order: createOrUpdateTheme, then saveOrUpdateLayouts, which
 * collects the kept layout ids, then invalidateLayoutsNotIn, which soft-deletes the theme's other
 * valid layouts. Paged queries depend on PageHelper.startPage being called directly before the
 * mapper select it paginates. Deletions are soft: rows get an isValid code and are not removed.
 */
package com.zenronix.nbchat.train.core.service.impl.ppt;

import com.alibaba.fastjson.JSON;
import com.alibaba.nacos.common.utils.CollectionUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.admin.api.SysUserStarApi;
import com.zenronix.nbchat.admin.api.bo.eum.StarType;
import com.zenronix.nbchat.admin.api.bo.file.FileUploadRequest;
import com.zenronix.nbchat.admin.api.fileMannager.FileManageService;
import com.zenronix.nbchat.admin.api.star.UserStarRequest;
import com.zenronix.nbchat.train.api.bo.eums.PPTSortType;
import com.zenronix.nbchat.train.api.bo.eums.StateEnum;
import com.zenronix.nbchat.train.api.bo.eums.TemplateSourceType;
import com.zenronix.nbchat.train.api.bo.eums.VipFlagType;
import com.zenronix.nbchat.train.api.bo.ppt.ImageConversionReqBO;
import com.zenronix.nbchat.train.api.bo.ppt.ImageConversionRspBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTCounterQueryReqBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTCreationRecordBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTLayoutBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTLayoutWrapper;
import com.zenronix.nbchat.train.api.bo.ppt.PPTSortReqBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTThemeBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTThemeMatchReqBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTThemeReqBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTThemeRspBO;
import com.zenronix.nbchat.train.api.ppt.PPTApi;
import com.zenronix.nbchat.train.core.busi.PptCounterBusiService;
import com.zenronix.nbchat.train.core.service.impl.tdh.TdhAnalysisService;
import com.zenronix.nbchat.train.core.util.PptThemeMatcherProcessor;
import com.zenronix.nbchat.train.mapper.PptCreationRecordMapper;
import com.zenronix.nbchat.train.mapper.PptLayoutMapper;
import com.zenronix.nbchat.train.mapper.PptThemeMapper;
import com.zenronix.nbchat.train.mapper.RpPptUsageMapper;
import com.zenronix.nbchat.train.mapper.TdhTemplateMapper;
import com.zenronix.nbchat.train.mapper.po.PptCreationRecord;
import com.zenronix.nbchat.train.mapper.po.PptLayout;
import com.zenronix.nbchat.train.mapper.po.PptLayoutSelectCondition;
import com.zenronix.nbchat.train.mapper.po.PptTheme;
import com.zenronix.nbchat.train.mapper.po.RpPptUsage;
import com.zenronix.nbchat.train.mapper.po.TdhTemplate;
import com.zenronix.nicc.common.bo.file.FileManageSaveBO;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.common.nbchat.msg.SendMessageContext;
import com.zenronix.nicc.dc.base.annotions.MethodParamVerifyEnable;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;
import com.zenronix.nicc.mq.starter.api.KKMqProducerHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
public class PPTServiceImpl implements PPTApi {

    @Resource
    PptCreationRecordMapper pptCreationRecordMapper;
    @Resource
    PptLayoutMapper pptLayoutMapper;
    @Resource
    PptThemeMapper pptThemeMapper;
    @Resource
    private TdhTemplateMapper tdhTemplateMapper;

    @Resource
    private RpPptUsageMapper rpPptUsageMapper;


    @Resource
    private KKMqProducerHelper kkMqProducerHelper;

    /**
     * Remote favourites service used only by isStar; the 100000 ms timeout means each theme on a
     * page can hold themeQuery for that long.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 100000)
    private SysUserStarApi sysUserStarApi;

    /**
     * Remote file store used by imageDownload to re-host downloaded images and return their access
     * URL.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
    private FileManageService fileManageService;


    /**
     * Constructor-injected, unlike the field-injected mappers, so both must exist when the bean is
     * created.
     */
    private final TdhAnalysisService tdhAnalysisService;
    private final PptCounterBusiService pptCounterBusiService;


    public PPTServiceImpl(TdhAnalysisService tdhAnalysisService,
                          PptCounterBusiService pptCounterBusiService) {
        this.tdhAnalysisService = tdhAnalysisService;
        this.pptCounterBusiService = pptCounterBusiService;
    }

    /**
     * Inserts a new record when pptId is empty; otherwise updates the stored record, but only for
     * the user who created it. Both paths end by recording an analysis event and returning the
     * pptId.
     */
    @Override
    public Rsp save(PPTCreationRecordBO request) {
        PptCreationRecord po = new PptCreationRecord();
        BeanUtils.copyProperties(request, po);
        // An empty pptId marks a new creation, so the id and both timestamps are set here and not
        // taken from the request.
        if (StringUtils.isEmpty(po.getPptId())) {

            po.setPptId(IdWorker.nextAutoIdStr());
            po.setCreateTime(new Date());
            po.setUpdateTime(new Date());

            // A missing layout is stored as the empty JSON object "{}" so the column always holds
            // parseable JSON.
            if (StringUtils.isEmpty(request.getLayout())) {
                po.setLayout("{}");
            }
            int i = pptCreationRecordMapper.insertSelective(po);
            // The daily counter moves only when the insert affected a row and status is null or
            // anything but 2. For example, status 2 inserts the record but leaves the counter
            // unchanged.
            if (i > 0 && (request.getStatus() == null || 2 != request.getStatus())) {
                pptCounterBusiService.incrementPptCounter(po.getTenantCode(), po.getUserId(), po.getPptType());
            }
            // 发送站内消息
            try {
                // Message failures are caught and logged so that a completed insert is never
                // reported as an error.
                SendMessageContext context = SendMessageContext.buildForPptFinish(po.getTenantCode(), po.getUserId(), po.getPptId(), po.getCreationName());
                log.info("发送站内信通知事件消息: {}", context);
                kkMqProducerHelper.sendMsg("NBCHAT_SYS_MESSAGE_RECORD_TOPIC", context);
            } catch (Exception e) {
                log.error("发送站内信通知事件消息异常：", e);
            }
        } else {
            //判断ppt是否为本人创作
            PptCreationRecord ppt = pptCreationRecordMapper.queryById(po.getPptId());
            // An unknown pptId is reported as an error and is not turned into an insert.
            if (ObjectUtils.isNotEmpty(ppt)) {
                String userId = ppt.getUserId();
                // The stored userId is compared with the caller's, so the request must carry a
                // userId; a different user gets a permission error and nothing is written.
                if (!request.getUserId().equals(userId)) {
                    return BaseRspUtils.createErrorRsp("非本人创作记录，无权限修改");
                } else {
                    po.setUpdateTime(new Date());
                    // The update writes the request's copied fields, so callers must send the full
                    // record; only updateTime is set here.
                    pptCreationRecordMapper.update(po);
                }
            } else {
                return BaseRspUtils.createErrorRsp("未查询到该记录");
            }
        }
        //数据埋点
        tdhAnalysisService.savePptAnalysis(po.getTenantCode(), po.getUserId(), po.getPptId());
        // The returned id is the new generated id on insert, or the caller's pptId on update.
        return BaseRspUtils.createSuccessRsp(po.getPptId());
    }

    /**
     * Returns the stored record, enriched with scene, style and colour from the theme that the
     * usage statistics link to the pptId.
     */
    @Override
    public Rsp query(PPTCreationRecordBO request) {
        log.info("查询ppt内容-开始：{}", request);
        if (StringUtils.isEmpty(request.getPptId())) {
            return BaseRspUtils.createErrorRsp("pptId不得为空");
        }
        PptCreationRecord pptRecord = pptCreationRecordMapper.queryById(request.getPptId());
        // A missing record returns a success response whose payload is a message string, not a BO,
        // so callers must check the payload type.
        if (ObjectUtils.isEmpty(pptRecord)) {
            return BaseRspUtils.createSuccessRsp("无此ppt信息");
        }
        
        PPTCreationRecordBO rspBO = new PPTCreationRecordBO();
        BeanUtils.copyProperties(pptRecord,rspBO);
        
        // 查询PPT使用统计信息中的useThemeId，然后查询主题信息获取主题风格和配色风格
        try {
            // Enrichment is wrapped in try so that a missing usage row, a missing theme or any
            // exception only leaves scene, style and colour unset.
            RpPptUsage pptUsage = rpPptUsageMapper.queryByPptId(request.getPptId());
            if (ObjectUtils.isNotEmpty(pptUsage) && StringUtils.isNotBlank(pptUsage.getUseThemeId())) {
                PptTheme pptTheme = pptThemeMapper.queryById(pptUsage.getUseThemeId());
                if (ObjectUtils.isNotEmpty(pptTheme)) {
                    // 取场景、主题风格和配色风格字段填充到返回对象中
                    rspBO.setScene(pptTheme.getScene());
                    rspBO.setStyle(pptTheme.getStyle());
                    rspBO.setColor(pptTheme.getColor());
                    log.info("查询PPT主题信息成功：pptId={}, useThemeId={}, scene={}, style={}, color={}", 
                            request.getPptId(), pptUsage.getUseThemeId(), 
                            pptTheme.getScene(), pptTheme.getStyle(), pptTheme.getColor());
                } else {
                    log.info("未找到PPT主题信息：pptId={}, useThemeId={}", request.getPptId(), pptUsage.getUseThemeId());
                }
            } else {
                log.info("未找到PPT使用统计信息或useThemeId为空：pptId={}", request.getPptId());
            }
        } catch (Exception e) {
            log.warn("查询PPT使用统计信息异常：pptId={}, error={}", request.getPptId(), e.getMessage(), e);
            // 不影响主流程，继续返回ppt基本信息
        }
        
        return BaseRspUtils.createSuccessRsp(rspBO);
    }

    /**
     * Returns the theme's config together with its valid layouts; the theme must exist before
     * layouts are looked up.
     */
    @Override
    public Rsp layoutQuery(PPTLayoutBO request) {
        log.info("布局查询-开始:{}", request);
        //查询主题
        PptTheme pptTheme = pptThemeMapper.queryById(request.getThemeId());
        // A missing theme yields a success response carrying a message string rather than an
        // error.
        if (ObjectUtils.isEmpty(pptTheme)) {
            return BaseRspUtils.createSuccessRsp("未查询到该主题");
        }
        PptLayoutSelectCondition cond = new PptLayoutSelectCondition();
        // Request fields become filter values, and isValid is then forced so soft-deleted layouts
        // never appear even if the request sets another code.
        BeanUtils.copyProperties(request, cond);
        cond.setIsValid(EntityValidType.NORMAL.getCode());
        List<PptLayout> pptLayouts = pptLayoutMapper.selectAll(cond);
        List<PPTLayoutBO> res = new ArrayList<>();
        NiccCommonUtil.copyList(pptLayouts, res, PPTLayoutBO.class);
        PPTLayoutWrapper rsp = new PPTLayoutWrapper();
        // The config comes from the theme row, not from the layouts, so every layout in the list
        // shares it.
        rsp.setConfig(pptTheme.getConfig());
        rsp.setLayoutList(res);
        return BaseRspUtils.createSuccessRsp(rsp);
    }

    /**
     * Lists valid, available themes page by page and marks each one with the caller's favourite
     * status.
     */
    @Override
    public RspList themeQuery(PPTThemeBO request) {
        log.info("主题查询-开始:{}", request);
        PptTheme cond = new PptTheme();
        BeanUtils.copyProperties(request, cond);
        cond.setIsValid(EntityValidType.NORMAL.getCode());
        cond.setThemeState(StateEnum.STATE.AVAILABLE.getCode());
        // startPage binds pagination to the next mapper call on this thread, so the select must
        // follow immediately; results are read from page and not from the select's return value.
        Page<PptTheme> page = PageHelper.startPage(request.getPage(), request.getLimit());
        pptThemeMapper.selectAll(cond);
        // A zero total skips the copy and the favourite lookups and returns an empty list with
        // total 0.
        if (page.getTotal() > 0) {
            log.info("主题查询-查询到数据：{}", page.getTotal());
            List<PptTheme> result = page.getResult();
            List<PPTThemeBO> res = new ArrayList<>();
            // After the copy, each BO on the page triggers one remote isStar call, so a page of 20
            // themes makes 20 calls.
            NiccCommonUtil.copyList(result, res, PPTThemeBO.class);
            // 查询用户收藏状态
            res.forEach(rsp -> rsp.setIsStar(isStar(request, rsp.getThemeId())));
            return BaseRspUtils.createSuccessRspList(res, page.getTotal());
        }
        log.info("主题查询-未查询到数据");
        return BaseRspUtils.createSuccessRspList(new ArrayList<>(), 0L);
    }

    /**
     * Admin variant of themeQuery: it does not filter on theme state and does not look up
     * favourites.
     */
    @Override
    public RspList themeAdminList(PPTThemeBO request) {
        log.info("主题查询-开始:{}", request);
        PptTheme cond = new PptTheme();
        BeanUtils.copyProperties(request, cond);
        cond.setIsValid(EntityValidType.NORMAL.getCode());
        // Clearing tenantCode stops the caller's own tenant from restricting the list; only
        // targetTenant, if given, narrows it.
        cond.setTenantCode(null);
        cond.setTargetTenant(request.getTargetTenant());
        Page<PptTheme> page = PageHelper.startPage(request.getPage(), request.getLimit());
        pptThemeMapper.selectAll(cond);
        if (page.getTotal() > 0) {
            log.info("主题查询-查询到数据：{}", page.getTotal());
            List<PptTheme> result = page.getResult();
            List<PPTThemeBO> res = new ArrayList<>();
            NiccCommonUtil.copyList(result, res, PPTThemeBO.class);
            return BaseRspUtils.createSuccessRspList(res, page.getTotal());
        }
        log.info("主题查询-未查询到数据");
        return BaseRspUtils.createSuccessRspList(new ArrayList<>(), 0L);
    }

    /**
     * Single theme by id; unlike layoutQuery, a missing theme is returned as an error.
     */
    @Override
    public Rsp themeInfo(PPTThemeBO request) {
        log.info("主题查询-开始:{}", request);
        PptTheme cond = pptThemeMapper.queryById(request.getThemeId());
        if (ObjectUtils.isEmpty(cond)) {
            return BaseRspUtils.createErrorRsp("未查询到该主题");
        }
        PPTThemeBO res = new PPTThemeBO();
        BeanUtils.copyProperties(cond, res);
        return BaseRspUtils.createSuccessRsp(res, "查询成功");
    }

    /**
     * Lists the caller's favourited themes, using the same valid and available filters as
     * themeQuery.
     */
    @Override
    public RspList themeStarList(PPTThemeBO request) {
        log.info("主题查询-开始:{}", request);
        PptTheme cond = new PptTheme();
        BeanUtils.copyProperties(request, cond);
        cond.setIsValid(EntityValidType.NORMAL.getCode());
        cond.setThemeState(StateEnum.STATE.AVAILABLE.getCode());
        // The default busiType "ppt_theme" matches the type isStar sends, so favourites written
        // through that path are found.
        if (StringUtils.isEmpty(cond.getBusiType())) {
            cond.setBusiType("ppt_theme");
        }
        Page<PptTheme> page = PageHelper.startPage(request.getPage(), request.getLimit());
        pptThemeMapper.selectStarThemeByCondition(cond);
        if (page.getTotal() > 0) {
            log.info("主题查询-查询到数据：{}", page.getTotal());
            List<PptTheme> result = page.getResult();
            List<PPTThemeBO> res = new ArrayList<>();
            NiccCommonUtil.copyList(result, res, PPTThemeBO.class);
            return BaseRspUtils.createSuccessRspList(res, page.getTotal());
        }
        log.info("主题查询-未查询到数据");
        return BaseRspUtils.createSuccessRspList(new ArrayList<>(), 0L);
    }

    // 查询当日创建了多少ppt和视频
    @Override
    public long getPptCounterDay(PPTCounterQueryReqBO request) {
        // Only userId and pptType are passed on, so the count does not depend on the request's
        // tenant.
        return pptCounterBusiService.getPptCounter(request.getUserId(), request.getPptType());
    }

    /**
     * The transaction covers the theme write, every layout write and the invalidation, so an
     * exception in any step rolls all of them back.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Rsp themeSave(PPTThemeReqBO request) {
        // 记录请求的详细信息
        log.debug("保存PPT模板：{}", request);

        // 获取主题ID，如果未提供则生成一个新的
        String themeId = Optional.ofNullable(request.getThemeInfo().getThemeId()).orElse(IdWorker.nextAutoIdStr());
        // 初始化用于存储布局ID的列表
        List<String> layoutIdList = new ArrayList<>();

        // 获取请求中的主题信息和布局信息
        PPTThemeBO themeInfo = request.getThemeInfo();
        // themeInfo must be non-null, since its themeId was already read above; the themeId chosen
        // there is either the supplied one or a freshly generated one.
        List<PPTLayoutBO> layoutBOList = request.getLayoutBOList();

        // 创建或更新主题
        createOrUpdateTheme(themeInfo, themeId, request);

        // 创建或更新布局
        saveOrUpdateLayouts(layoutBOList, themeId, request, layoutIdList);
        //上架/下架布局
        invalidateLayoutsNotIn(layoutIdList, themeId);
        // Reached only after all three steps finish without throwing.
        log.info("成功保存PPT模板");

        PPTThemeRspBO response = new PPTThemeRspBO();

        // This id is the one the theme and every layout were written under, whether generated or
        // supplied.
        response.setThemId(themeId);

        // Ids are listed in the order the layouts were submitted, including ids generated for new
        // layouts.
        response.setLayoutId(layoutIdList);

        return BaseRspUtils.createSuccessRsp(response, "保存成功");
    }

    /**
     * Whether to insert or update depends on themeInfo's own themeId being blank, not on the
     * themeId argument, which is always set.
     */
    private PptTheme createOrUpdateTheme(PPTThemeBO themeInfo, String themeId, PPTThemeReqBO request) {

        PptTheme pptTheme = new PptTheme();
        BeanUtils.copyProperties(themeInfo, pptTheme);

        // 根据主题来源和目标租户确定主题的目标租户
        String themeTargetTenant = getTargetTenant(themeInfo.getThemeSource(), themeInfo.getTargetTenant(), request.getTenantCode());
        // Owner tenant and user come from getTargetTenant and getTargetUserId, so system built-in
        // themes can be stored under a target tenant instead of the caller's.
        String themeTargetUserId = getTargetUserId(themeInfo.getThemeSource(), themeInfo.getTargetTenant(), request.getUserId());

        pptTheme.setUserId(themeTargetUserId);
        pptTheme.setTenantCode(themeTargetTenant);
        pptTheme.setThemeId(themeId);
        // orderIndex comes from the outer request and overrides any value copied from themeInfo.
        pptTheme.setOrderIndex(request.getOrderIndex());
        pptTheme.setIsValid(EntityValidType.NORMAL.getCode());
        pptTheme.setUpdateTime(new Date());

        if (StringUtils.isBlank(themeInfo.getThemeId())) {

            //保存主题 判断ID是否为空
            pptTheme.setCreateTime(new Date());
            //若VipFlag 为空
            pptTheme.setVipFlag(Optional.ofNullable(pptTheme.getVipFlag()).orElse(VipFlagType.COMMON_USER.getCode()));

            // Only the insert path sets createTime and defaults vipFlag to the common-user code
            // when none was given.
            pptThemeMapper.insertSelective(pptTheme);
            log.info("保存ppt 模板-新增主题成功", pptTheme);
        } else {

            // The update writes isValid as NORMAL as well, so re-saving a soft-deleted theme makes
            // it valid again.
            pptThemeMapper.update(pptTheme);
            log.info("保存ppt 模板-更新主题成功", pptTheme);
        }
        return pptTheme;
    }

    /**
     * Writes each submitted layout under themeId and appends its id to layoutIdList, which the
     * caller later uses to keep those layouts and invalidate the rest.
     */
    private void saveOrUpdateLayouts(List<PPTLayoutBO> layoutBOList, String themeId, PPTThemeReqBO request, List<String> layoutIdList) {
        // A null or empty list writes nothing and leaves layoutIdList empty, which in turn makes
        // invalidateLayoutsNotIn skip all invalidation.
        if (CollectionUtils.isNotEmpty(layoutBOList)) {
            for (int i = 0; i < layoutBOList.size(); i++) {
                PPTLayoutBO layoutBO = layoutBOList.get(i);

                // The owner is computed the same way as for the theme, so the layouts and their
                // theme end up with the same tenant and user.
                String layoutTargetTenant = getTargetTenant(request.getThemeInfo().getThemeSource(), request.getThemeInfo().getTargetTenant(), request.getTenantCode());
                String layoutTargetUserId = getTargetUserId(request.getThemeInfo().getThemeSource(), request.getThemeInfo().getTargetTenant(), request.getUserId());

                PptLayout pptLayout = new PptLayout();
                BeanUtils.copyProperties(layoutBO, pptLayout);
                pptLayout.setUserId(layoutTargetUserId);
                pptLayout.setTenantCode(layoutTargetTenant);
                pptLayout.setThemeId(themeId);
                pptLayout.setComposeType(request.getThemeInfo().getComposeType());
                // sort is the position in the submitted list, so the third layout gets 2, and
                // resubmitting in a new order rewrites every sort value.
                pptLayout.setSort(i);
                pptLayout.setUpdateTime(new Date());


                // Only new layouts get a generated id, createTime, a default vipFlag and NORMAL
                // validity; updates keep whatever isValid was copied from the BO.
                if (StringUtils.isBlank(layoutBO.getLayoutId())) {
                    pptLayout.setLayoutId(IdWorker.nextAutoIdStr());
                    pptLayout.setCreateTime(new Date());
                    pptLayout.setVipFlag(Optional.ofNullable(pptLayout.getVipFlag()).orElse(VipFlagType.COMMON_USER.getCode()));
                    pptLayout.setIsValid(EntityValidType.NORMAL.getCode());
                    pptLayoutMapper.insertSelective(pptLayout);

                    log.info("保存ppt 模板-新增布局成功", pptLayout.getLayoutName());
                } else {
                    pptLayoutMapper.update(pptLayout);

                    log.info("保存ppt 模板-更新布局成功", pptLayout.getLayoutName());
                }
                // Both inserted and updated ids are collected, so any layout missing from the
                // request is the only kind invalidated afterwards.
                layoutIdList.add(pptLayout.getLayoutId());
            }
        }
    }

    /**
     * Built-in templates aimed at the public source code map to the fixed tenant "00000000";
     * built-in ones with a non-blank targetTenant use it; all other cases use defaultTenant. For
     * example, built-in with targetTenant "T1" gives "T1", and a non-built-in source gives
     * defaultTenant.
     */
    private String getTargetTenant(String sourceType, String targetTenant, String defaultTenant) {
        // 判断源类型是否为系统内置
        if (TemplateSourceType.SYSTEM_BUILT_IN.getCode().equals(sourceType)) {
            // 如果目标租户为公共资源，返回默认租户ID
            return StateEnum.SOURCE.PUBLIC.getCode().equals(targetTenant) ? "00000000" : Optional.ofNullable(targetTenant).filter(StringUtils::isNotBlank).orElse(defaultTenant);
        }
        // 返回默认租户ID
        return defaultTenant;
    }

    /**
     * Mirrors getTargetTenant: a public built-in template gets the public source code as its user
     * id, a non-blank targetTenant value is used as the user id, and otherwise defaultUserId is
     * returned.
     */
    private String getTargetUserId(String sourceType, String targetTenant, String defaultUserId) {
        // 判断源类型是否为系统内置
        if (TemplateSourceType.SYSTEM_BUILT_IN.getCode().equals(sourceType)) {
            // 如果目标租户为公共资源，返回公共资源标识
            return StateEnum.SOURCE.PUBLIC.getCode().equals(targetTenant) ? StateEnum.SOURCE.PUBLIC.getCode() : Optional.ofNullable(targetTenant).filter(StringUtils::isNotBlank).orElse(defaultUserId);
        }
        // 返回默认用户ID
        return defaultUserId;
    }

    /**
     * Downloads each image URL and re-uploads it to file storage, pairing the old URL with the new
     * one in input order.
     */
    @Override
    public RspList imageConversion(ImageConversionReqBO request) {
        log.info("图片转换-开始:{}", request);
        String tenantCode = request.getTenantCode();
        String userId = request.getUserId();
        List<ImageConversionRspBO> rspBOList = new ArrayList<>();
        // A null image list produces an empty result, not an error.
        Optional.ofNullable(request.getImages()).ifPresent(images -> images.forEach(image -> {
            ImageConversionRspBO rspBO = new ImageConversionRspBO();
            // A failed download or upload gives an empty newImage for that entry while the other
            // images are still processed.
            String newImage = imageDownload(image, tenantCode, userId);
            rspBO.setOldImage(image);
            rspBO.setNewImage(newImage);
            rspBOList.add(rspBO);
        }));

        return BaseRspUtils.createSuccessRspList(rspBOList);
    }

    /**
     * Pages the creation records of one user, or of a target user when both target fields are set.
     */
    @Override
    public RspList queryCreateHistory(PPTCreationRecordBO request) {
        log.info("ppt创作记录查询-开始:{}", request);
        PptCreationRecord record = new PptCreationRecord();
        record.setTenantCode(request.getTenantCode());
        record.setUserId(request.getUserId());
        record.setPptType(request.getPptType());
        record.setPptTypes(request.getPptTypes());
        record.setPptStatus(request.getPptStatus());
        record.setIsValid(EntityValidType.NORMAL.getCode());
        record.setStatusList(request.getStatusList());
        // Both targetTenant and targetUid must be non-blank to replace the caller's identity; if
        // only one is set, it is ignored.
        if (StringUtils.isNoneBlank(request.getTargetTenant(), request.getTargetUid())) {
            record.setUserId(request.getTargetUid());
            record.setTenantCode(request.getTargetTenant());
        }
        List<PPTCreationRecordBO> list = new ArrayList<>();
        // The select must directly follow startPage; there is no zero-total shortcut, so an empty
        // page copies an empty list.
        Page<PptCreationRecord> page = PageHelper.startPage(request.getPage(), request.getLimit());
        pptCreationRecordMapper.selectAll(record);
        log.info("ppt创作记录查询-查询到数据：{}", page.getTotal());
        NiccCommonUtil.copyList(page.getResult(), list, PPTCreationRecordBO.class);
        return BaseRspUtils.createSuccessRspList(list, page.getTotal());
    }

    /**
     * Sets the theme's state and validity and copies them onto its currently valid layouts.
     */
    @Override
    public Rsp releaseTemplate(PPTThemeReqBO request) {
        PptTheme pptTheme = new PptTheme();
        pptTheme.setThemeId(request.getThemeInfo().getThemeId());
        pptTheme.setThemeState(request.getThemeInfo().getThemeState());
        pptTheme.setUpdateTime(new Date());
        pptTheme.setIsValid(request.getThemeInfo().getIsValid());
        // No existence check is made; an unknown themeId updates nothing and still returns
        // success.
        pptThemeMapper.update(pptTheme);

        //同步修改布局
        PptLayoutSelectCondition pptLayout = new PptLayoutSelectCondition();
        pptLayout.setThemeId(request.getThemeInfo().getThemeId());
        // Only layouts that are valid now are selected, so after a call that invalidates them, a
        // later call cannot bring them back through this path.
        pptLayout.setIsValid(EntityValidType.NORMAL.getCode());
        pptLayoutMapper.selectAll(pptLayout).forEach(layout -> {
            layout.setThemeState(request.getThemeInfo().getThemeState());
            layout.setUpdateTime(new Date());
            layout.setIsValid(request.getThemeInfo().getIsValid());
            pptLayoutMapper.update(layout);
        });
        return BaseRspUtils.createSuccessRsp("操作成功");
    }


    /**
     * Duplicates a creation record under the caller's tenant and user with a new id; the copy
     * counts toward the caller's counter.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Rsp copyHistory(PPTCreationRecordBO request) {
        PptCreationRecord pptCreationRecord = pptCreationRecordMapper.queryById(request.getPptId());
        if (ObjectUtils.isEmpty(pptCreationRecord)) {
            return BaseRspUtils.createErrorRsp("未查询到该记录");
        }
        PptCreationRecord newRecord = new PptCreationRecord();
        BeanUtils.copyProperties(pptCreationRecord, newRecord);
        // Every other field, including status and layout, is copied from the source record.
        newRecord.setPptId(IdWorker.nextAutoIdStr());
        newRecord.setUserId(request.getUserId());
        newRecord.setTenantCode(request.getTenantCode());
        newRecord.setCreateTime(new Date());
        newRecord.setUpdateTime(new Date());
        int i = pptCreationRecordMapper.insertSelective(newRecord);
        // The counter moves only when the insert affected a row; unlike save, the record's status
        // is not checked.
        if (i > 0) {
            pptCounterBusiService.incrementPptCounter(newRecord.getTenantCode(), newRecord.getUserId(), newRecord.getPptType());
        }
        return BaseRspUtils.createSuccessRsp(newRecord, "复制成功");
    }

    /**
     * Soft-deletes a theme and then hands its layouts to updateByThemeId; the affected-row counts
     * are only logged.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Rsp delete(PPTCreationRecordBO request) {
        PptTheme pptTheme = new PptTheme();
        pptTheme.setThemeId(request.getThemeId());
        // Only themeId and the delete code are set, so this update changes validity and leaves
        // other columns unchanged.
        pptTheme.setIsValid(EntityValidType.DELETE.getCode());
        //删除主题
        int theme = pptThemeMapper.update(pptTheme);
        // A count of 0 means no theme matched, yet the layout step still runs and success is
        // returned.
        log.info("删除主题成功-{}|{}", theme, request.getThemeId());
        // 然后更新布局
        int layout = pptLayoutMapper.updateByThemeId(request.getThemeId());
        log.info("删除布局成功-{}|{}", layout, request.getThemeId());
        return BaseRspUtils.createSuccessRsp("删除成功");
    }

    /**
     * Copies a theme and its valid layouts to the caller's tenant and user, giving each copy a new
     * id.
     */
    @Override
    public Rsp copyTheme(PPTCreationRecordBO request) {
        PptTheme pptTheme = pptThemeMapper.queryById(request.getThemeId());
        if (ObjectUtils.isEmpty(pptTheme)) {
            return BaseRspUtils.createErrorRsp("未查询到该主题");
        }
        PptTheme newTheme = new PptTheme();
        // State, validity, order and VIP flag are copied from the source theme; only id, owner and
        // timestamps change.
        BeanUtils.copyProperties(pptTheme, newTheme);
        newTheme.setThemeId(IdWorker.nextAutoIdStr());
        newTheme.setUserId(request.getUserId());
        newTheme.setTenantCode(request.getTenantCode());
        newTheme.setCreateTime(new Date());
        newTheme.setUpdateTime(new Date());
        pptThemeMapper.insertSelective(newTheme);

        //查询布局
        PptLayoutSelectCondition cond = new PptLayoutSelectCondition();
        cond.setThemeId(request.getThemeId());
        cond.setIsValid(EntityValidType.NORMAL.getCode());

        // Soft-deleted layouts are not copied, so the copy holds only the layouts that are valid
        // now.
        List<PptLayout> pptLayouts = pptLayoutMapper.selectAll(cond);
        if (CollectionUtils.isNotEmpty(pptLayouts)) {
            pptLayouts.forEach(pptLayout -> {
                PptLayout newLayout = new PptLayout();
                BeanUtils.copyProperties(pptLayout, newLayout);
                // Each layout is re-pointed to the new theme's id so the copies never attach to
                // the source theme.
                newLayout.setLayoutId(IdWorker.nextAutoIdStr());
                newLayout.setThemeId(newTheme.getThemeId());
                newLayout.setUserId(request.getUserId());
                newLayout.setTenantCode(request.getTenantCode());
                newLayout.setCreateTime(new Date());
                newLayout.setUpdateTime(new Date());
                pptLayoutMapper.insertSelective(newLayout);
            });
        }


        return BaseRspUtils.createSuccessRsp(newTheme, "复制成功");
    }


    /**
     * Stores each id's position in pptIds as its order field, in the table chosen by sortType.
     */
    @Override
    @MethodParamVerifyEnable
    @Transactional(rollbackFor = Exception.class)
    public Rsp sort(PPTSortReqBO request) {
        // An unknown sortType is rejected before any write.
        if (!PPTSortType.isExist(request.getSortType())) {
            return BaseRspUtils.createErrorRsp("排序类型不存在");
        }
        List<String> idList = request.getPptIds();
        if (PPTSortType.PPT_THEME.getCode().equals(request.getSortType())) {
            //主题
            List<PptTheme> pptThemes = new ArrayList<>();
            // The order is the zero-based list position, so ids [a, b, c] get orderIndex 0, 1 and
            // 2.
            IntStream.range(0, idList.size()).forEach(i -> {
                String id = idList.get(i);
                PptTheme pptTheme = new PptTheme();
                pptTheme.setThemeId(id);
                pptTheme.setOrderIndex(i);
                pptThemes.add(pptTheme);
            });
            pptThemeMapper.updateList(pptThemes);
        } else if (PPTSortType.PPT_LAYOUT.getCode().equals(request.getSortType())) {
            //布局
            List<PptLayout> pptLayouts = new ArrayList<>();
            IntStream.range(0, idList.size()).forEach(i -> {
                String id = idList.get(i);
                PptLayout pptLayout = new PptLayout();
                pptLayout.setLayoutId(id);
                pptLayout.setSort(i);
                pptLayouts.add(pptLayout);
            });
            pptLayoutMapper.updateList(pptLayouts);
        } else if (PPTSortType.PPT_VIDEO.getCode().equals(request.getSortType()) || PPTSortType.PPT_ORAL.getCode().equals(request.getSortType())) {
            // Video and oral templates share the template table, so both use tdhTemplateSort.
            tdhTemplateSort(idList);
        }
        return BaseRspUtils.createSuccessRsp("排序成功");
    }

    /**
     * Picks the theme in the requested scene that PptThemeMatcherProcessor ranks best for the
     * given style and colour.
     */
    @Override
    public Rsp matchTheme(PPTThemeMatchReqBO request) {
        //根据场景查询对应的主题
        List<PptTheme> pptThemeList = pptThemeMapper.findByScene(request.getScene());
        // An empty scene is reported as an error instead of returning an empty theme.
        if (CollectionUtils.isEmpty(pptThemeList)) {
            log.warn("{}用户查询的{}场景下没有主题", request.getUserId(), request.getScene());
            return BaseRspUtils.createErrorRsp("该场景下没有主题,请联系运营人员!");
        }
        // 调用匹配处理器的主方法进行最佳匹配
        Optional<PptTheme> optionalPptTheme = PptThemeMatcherProcessor.findBestMatch(pptThemeList, request.getStyle(), request.getColor());
        // If no theme matches, an empty BO is still returned as success, so callers must check its
        // fields.
        PPTThemeBO rspBO = new PPTThemeBO();
        optionalPptTheme.ifPresent(theme -> BeanUtils.copyProperties(theme, rspBO));
        return BaseRspUtils.createSuccessRsp(rspBO);
    }


    /**
     * Fetches the image, following at most one redirect, and uploads the bytes; it returns the
     * stored access URL, or an empty string on any failure.
     */
    private String imageDownload(String imageUrl, String tenantCode, String userId) {

        try {
            // Every upload is named "a.jpg" whatever the source format.
            String fileName = "a.jpg";
            URL url = new URL(imageUrl);
            // Protocol and resolved addresses are checked before any connection is opened.
            checkRemoteHost(url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //设置为false不允许重定向，按照需求自己设定
            conn.setInstanceFollowRedirects(false);
            //重定向后的真实地址
            String redirectUrl = conn.getHeaderField("Location");
            // A Location header replaces the original URL with the redirect target, which is
            // checked again before it is opened.
            URL redirectURL = redirectUrl == null ? url : new URL(redirectUrl);
            checkRemoteHost(redirectURL);
            HttpURLConnection redirectConn = (HttpURLConnection) redirectURL.openConnection();
            // The second connection does not follow redirects either, so at most one hop is taken.
            redirectConn.setInstanceFollowRedirects(false);
            InputStream in = new BufferedInputStream(redirectConn.getInputStream());
            System.out.println(redirectUrl);
            // 读取完整的图片内容
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The response is read in 4096-byte chunks until end of stream, so the whole image is
            // held in memory before the upload.
            byte[] chunk = new byte[4096];
            int len;
            try {
                while ((len = in.read(chunk)) != -1) {
                    out.write(chunk, 0, len);
                }
            } finally {
                in.close();
                redirectConn.disconnect();
                conn.disconnect();
            }
            byte[] buffer = out.toByteArray();

            FileUploadRequest uploadRequest = new FileUploadRequest();
            uploadRequest.setTenantCode(tenantCode);
            uploadRequest.setUploadUser(userId);
            uploadRequest.setFileName(fileName);
            uploadRequest.setFile(buffer);
            in.close();
            RspList<FileManageSaveBO> fileManageSaveBOS = fileManageService.fileUploadRequest(uploadRequest);
            log.info("文件上传完毕，信息：{}", JSON.toJSONString(fileManageSaveBOS));
            // An unsuccessful upload response yields an empty string, just like an exception.
            if (!fileManageSaveBOS.isSuccess()) {
                return "";
            }
            // Only the first returned row is used, and it must be present when the upload reports
            // success.
            return fileManageSaveBOS.getRows().get(0).getAccessUrl();
        } catch (Exception e) {
            // Any exception, including a rejected host, ends here and falls through to the
            // empty-string return.
            e.printStackTrace();
        }

        return "";

    }

    /**
     * Throws IOException unless the URL is http or https and every address its host resolves to is
     * outside the blocked ranges.
     */
    private static void checkRemoteHost(URL url) throws IOException {
        String protocol = url.getProtocol();
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
            throw new IOException("不支持的协议：" + protocol);
        }
        // Every resolved address is checked, so a host with one public and one private address is
        // still rejected.
        for (InetAddress address : InetAddress.getAllByName(url.getHost())) {
            // The blocked ranges are wildcard, loopback, site-local, link-local and multicast,
            // plus IPv6 fc00::/7; masking the first byte with 0xfe maps both 0xfc and 0xfd to
            // 0xfc, so fd12::1 is rejected.
            if (address.isAnyLocalAddress() || address.isLoopbackAddress() || address.isSiteLocalAddress()
                    || address.isLinkLocalAddress() || address.isMulticastAddress()
                    || (address instanceof Inet6Address && (address.getAddress()[0] & 0xfe) == 0xfc)) {
                throw new IOException("不允许访问的地址：" + url.getHost());
            }
        }
    }

    /**
     * Soft-deletes the theme's valid layouts whose ids are not in list. When called from themeSave
     * it runs inside that method's transaction.
     */
    @Transactional(rollbackFor = Exception.class)
    public void invalidateLayoutsNotIn(List<String> list, String themeId) {
        PptLayoutSelectCondition cond = new PptLayoutSelectCondition();
        cond.setThemeId(themeId);
        cond.setIsValid(EntityValidType.NORMAL.getCode());
        List<PptLayout> pptLayouts = pptLayoutMapper.selectAll(cond);
        log.info("上架/下架布局-查询到的布局|传入布局：{}|{}", pptLayouts.size(), list.size());
        // Nothing is invalidated when list is empty, so saving a theme with no layouts keeps all
        // of its existing ones.
        if (CollectionUtils.isNotEmpty(pptLayouts) && CollectionUtils.isNotEmpty(list)) {
            pptLayouts.forEach(pptLayout -> {
                // Membership is a linear scan of list for each layout, which is fine for the small
                // sizes of a theme's layouts.
                if (!list.contains(pptLayout.getLayoutId())) {
                    log.info("删除不存在的布局：{}", pptLayout.getLayoutName());
                    pptLayout.setIsValid(EntityValidType.DELETE.getCode());
                    pptLayoutMapper.update(pptLayout);
                }
            });
        }
    }

    /**
     * Gives each template id its list position as orderIndex and writes them in one batch update.
     */
    public void tdhTemplateSort(List<String> idList) {
        List<TdhTemplate> tdhTemplates = new ArrayList<>();
        IntStream.range(0, idList.size()).forEach(i -> {
            String id = idList.get(i);
            TdhTemplate tdhTemplate = new TdhTemplate();
            tdhTemplate.setTpId(id);
            tdhTemplate.setOrderIndex(i);
            tdhTemplates.add(tdhTemplate);
        });
        tdhTemplateMapper.updateList(tdhTemplates);
    }


    /**
     * Returns the favourited code only when the remote call succeeds and reports success; an
     * exception or an unsuccessful result gives the unfavourited code.
     */
    public String isStar(PPTThemeBO reqBO, String busiId) {
        UserStarRequest request = new UserStarRequest();
        request.setBusiId(busiId);
        request.setBusiType("ppt_theme");
        request.setUserId(reqBO.getUserId());
        request.setTenantCode(reqBO.getTenantCode());
        Rsp rsp = null;
        try {
            // Exceptions are logged and swallowed so that one failed lookup does not fail the
            // theme list.
            rsp = sysUserStarApi.getStar(request);
        } catch (Exception e) {
            log.warn("数字人面板-获取用户模板-查询收藏状态异常：{}", e.getMessage());
        }
        return rsp != null && rsp.isSuccess()
                ? StarType.FAVORITED.getCode()
                : StarType.UNFAVORITED.getCode();
    }

    /**
     * 根据pptId查询作品详情服务
     *
     * @param request PPT创作记录请求BO，包含pptId
     * @return 查询结果
     */
    @Override
    public Rsp<?> queryByPptId(PPTCreationRecordBO request) {
        log.info("根据pptId查询作品详情-开始：{}", request.getPptId());

        if (StringUtils.isEmpty(request.getPptId())) {
            return BaseRspUtils.createErrorRsp("pptId不得为空");
        }

        // Same lookup and BO copy as query, but without the theme enrichment; a missing record
        // also returns success with a message string.
        PptCreationRecord pptRecord = pptCreationRecordMapper.queryById(request.getPptId());
        if (ObjectUtils.isEmpty(pptRecord)) {
            return BaseRspUtils.createSuccessRsp("无此ppt信息");
        }

        PPTCreationRecordBO rspBO = new PPTCreationRecordBO();
        BeanUtils.copyProperties(pptRecord, rspBO);

        return BaseRspUtils.createSuccessRsp(rspBO);
    }

}
