/*
 * Serves digital-human records: paged lists for tenants, users and the operations platform, plus
 * admin writes that save, reorder, change status or delete them. Each list method starts a
 * PageHelper page, runs one mapper query, copies the rows into response objects, then enriches
 * them with a display group and, through setFavoriteStatus, with favorite flags fetched from the
 * remote star service. getVirtualHumanList also reads the customization record behind each order
 * number to set expiry and to drop unfinished or rejected rows. All four write methods evict every
 * entry of the "nbchat-train:tdh_virtual_human" cache, so no cached list outlives a change made
 * here.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zenronix.nbchat.admin.api.SysUserStarApi;
import com.zenronix.nbchat.admin.api.bo.SysUserStarBo;
import com.zenronix.nbchat.admin.api.bo.eum.OrderStatusEnum;
import com.zenronix.nbchat.admin.api.star.UserStarListRequest;
import com.zenronix.nbchat.train.api.bo.eums.CustomizePayType;
import com.zenronix.nbchat.train.api.bo.eums.CustomizeStatusEnum;
import com.zenronix.nbchat.train.api.bo.eums.QCStateEnum;
import com.zenronix.nbchat.train.api.bo.eums.TdhHumanType;
import com.zenronix.nbchat.train.api.bo.eums.TdhVirtualHumanType;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualHumanQueryReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualHumanQueryRspBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualHumanSortReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhVirtualHumanUpdateReqBO;
import com.zenronix.nbchat.train.api.tdh.TdhVirtualHumanApi;
import com.zenronix.nbchat.train.core.entity.ExpireEnum;
import com.zenronix.nbchat.train.mapper.TdhCustomizeRecordMapper;
import com.zenronix.nbchat.train.mapper.TdhVirtualHumanMapper;
import com.zenronix.nbchat.train.mapper.po.TdhCustomizeRecord;
import com.zenronix.nbchat.train.mapper.po.TdhVirtualHuman;
import com.zenronix.nbchat.user.api.NbchatUserApi;
import com.zenronix.nbchat.user.api.bo.NbchatUserInfo;
import com.zenronix.nbchat.user.api.bo.eums.UserVipType;
import com.zenronix.nbchat.user.api.bo.vip.UserVipBO;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.annotation.Resource;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 虚拟人实现类
 */
@Service
public class TdhVirtualHumanServiceImpl implements TdhVirtualHumanApi {
    private static final Logger log = LoggerFactory.getLogger(TdhVirtualHumanServiceImpl.class);

    @Resource
    TdhVirtualHumanMapper tdhVirtualHumanMapper;
    @Resource
    TdhCustomizeRecordMapper tdhCustomizeRecordMapper;
    /**
     * Remote Dubbo user service, with version and group read from configuration. Calls wait up to
     * 10 seconds.
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 10000)
    NbchatUserApi nbchatUserApi;

    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 10000)
    SysUserStarApi sysUserStarApi;
    /**
     * Builds the tenant-facing list in four passes: query one page, mark and sort favorites,
     * classify and work out expiry per row, then filter. Sorting and filtering act only on the
     * rows of the current page, not on the whole result set.
     */
    @Override
    public RspList<TdhVirtualHumanQueryRspBO> getVirtualHumanList(TdhVirtualHumanQueryReqBO reqBO) {
        log.info("查询虚拟人列表 - 租户: {}, 类型: {}", reqBO.getTenantCode(), reqBO.getTdhType());

        TdhVirtualHuman cond = new TdhVirtualHuman();
        BeanUtils.copyProperties(reqBO, cond);
        // Forces the valid-record filter whatever isValid the request carried, since
        // copyProperties may have copied one in.
        cond.setIsValid(EntityValidType.NORMAL.getCode());
        // startPage binds paging to the next query on this thread, so selectAll's return value is
        // not needed: the Page object collects the rows and the total. That total is counted
        // before the later filter, so it can be larger than the number of rows returned.
        Page<TdhVirtualHuman> page = PageHelper.startPage(reqBO.getPage(), reqBO.getLimit());
        tdhVirtualHumanMapper.selectAll(cond);
        ArrayList<TdhVirtualHumanQueryRspBO> rspList = new ArrayList<>();
        NiccCommonUtil.copyList(page.getResult(), rspList, TdhVirtualHumanQueryRspBO.class);
        // Fills favoriteTime, which the sort below uses: newest favorite first, rows without a
        // time last. List.sort is stable, so those rows keep query order. Example: times 10:00,
        // none, 12:00 become 12:00, 10:00, none.
        setFavoriteStatus(rspList,reqBO.getUserId(), reqBO.getTenantCode());
        // 排序：收藏的靠前（按收藏时间倒序），未收藏的保持原顺序
        rspList.sort(Comparator.comparing(
                TdhVirtualHumanQueryRspBO::getFavoriteTime,
                Comparator.nullsLast(Comparator.reverseOrder())
        ));
        //设置数据分类
        for (TdhVirtualHumanQueryRspBO bo : rspList) {
            //新增数字人，直接取定制形象数据
            if("1".equals(bo.getTdhSource())){
                // Source "1" decides the group before any type check.
                bo.setTdhGroup("定制形象");
            }else {
                // The branch order matters: CUSTOM or CUSTOM2 with source "2" is caught as cartoon
                // before the broader realistic test. Example: type CUSTOM with source "2" is
                // cartoon, and type CUSTOM with source "3" falls through to realistic.
                if(TdhHumanType.GIF.getName().equals(bo.getTdhType())) {
                    bo.setTdhGroup("卡通形象");
                }else if(TdhHumanType.CUSTOM.getName().equals(bo.getTdhType()) && "2".equals(bo.getTdhSource())){
                    bo.setTdhGroup("卡通形象");
                }else if(TdhHumanType.CUSTOM2.getName().equals(bo.getTdhType()) && "2".equals(bo.getTdhSource())){
                    bo.setTdhGroup("卡通形象");
                }else if(TdhHumanType.CUSTOM.getName().equals(bo.getTdhType()) || TdhHumanType.RAIN.getName().equals(bo.getTdhType()) || TdhHumanType.CUSTOM2.getName().equals(bo.getTdhType())){
                    bo.setTdhGroup("写实形象");
                }else if(TdhHumanType.CUSTOM_PHOTO.getName().equals(bo.getTdhType())){
                    bo.setTdhGroup("照片形象");
                }else{
                    bo.setTdhGroup("其他形象");
                }
            }
            // Every row starts as not expired; only the branches below can switch it to expired.
            bo.setIsExpire(ExpireEnum.no.getCode());
            if(StringUtils.isNotEmpty(bo.getOrderNo())){
                // One database lookup per row that has an order number. Rows without one skip
                // expiry and status copying entirely.
                TdhCustomizeRecord record = tdhCustomizeRecordMapper.findByOrderNo(bo.getOrderNo());
                if(ObjectUtils.isNotEmpty(record)){
                    // These status fields are copied so the filter after this loop can judge the
                    // row.
                    bo.setCustomizeStatus(record.getCustomizeStatus());
                    bo.setOrderStatus(record.getOrderStatus());
                    bo.setQcStatus(record.getQcStatus());
                    bo.setPayType(record.getPayType());
                    // Platform tenant "00000000" judges expiry by the customization pay type;
                    // every other tenant uses only the record's end time.
                    if("00000000".equals(reqBO.getTenantCode())){
                        //判断是否过期
                        try {
                            if(CustomizePayType.isProfess(record.getPayType())){
                                // Looks up the user who owns the customization record, not the
                                // requesting user.
                                Rsp<NbchatUserInfo> userInfo = nbchatUserApi.getUserInfo(record.getUserId());
                                if(userInfo.isSuccess()){
                                    UserVipBO vipInfo = userInfo.getData().getVipInfo();
                                    String vipType = vipInfo.getVipType();
                                    if(UserVipType.isProfessional(vipType)){
                                        String vipStatus = vipInfo.getVipStatus();
                                        // A professional VIP counts as active only when vipStatus
                                        // is "1". Any other status, or a non-professional VIP
                                        // type, marks the row expired. If the call is
                                        // unsuccessful, the row stays not expired.
                                        bo.setIsExpire(vipStatus.equals("1") ? ExpireEnum.no.getCode():ExpireEnum.yes.getCode());
                                    }else{
                                        bo.setIsExpire(ExpireEnum.yes.getCode());
                                    }
                                }
                            }else{
                                // Non-professional pay types expire by end time; a null end time
                                // never expires.
                                if(isExpire(record.getEndTime())){
                                    bo.setIsExpire(ExpireEnum.yes.getCode());
                                }
                            }
                        }catch (Exception e){
                            // Any exception here, such as a remote failure or missing VIP data, is
                            // only logged, and the row stays not expired.
                            log.error("获取用户信息异常: ", e);
                        }
                    }else{
                        // Other tenants: expired only when an end time exists and has passed.
                        if(isExpire(record.getEndTime())){
                            bo.setIsExpire(ExpireEnum.yes.getCode());
                        }
                    }
                }
            }
        }
        // 过滤：质检违规的过滤掉；有订单号但定制未完成（非平台租户还需支付成功）的也过滤掉
        rspList = rspList.stream().filter(bo -> {
            // 条件1：质检违规时过滤掉（返回false）
            if (QCStateEnum.VIOLATION.getCode().equals(bo.getQcStatus())) {
                // A QC violation removes the row whether or not it has an order number.
                return false;
            }
            // 条件2：orderNo不为空，检查定制是否完成
            if (StringUtils.isNotEmpty(bo.getOrderNo())) {
                // For the platform tenant, finished customization is enough. Other tenants also
                // need the order status to be pay-success. Rows without an order number pass.
                if("00000000".equals(reqBO.getTenantCode())){
                    return CustomizeStatusEnum.CUSTOMIZE_COMPLETED.getCode().equals(bo.getCustomizeStatus());
                }else{
                    return CustomizeStatusEnum.CUSTOMIZE_COMPLETED.getCode().equals(bo.getCustomizeStatus()) && OrderStatusEnum.PAY_SUCCESS.getCode().equals(bo.getOrderStatus());
                }
            }
            // orderNo为空时，保留
            return true;
        }).collect(Collectors.toCollection(ArrayList::new));
        // Returns the filtered rows with the total counted before filtering.
        return BaseRspUtils.createSuccessRspList(rspList, page.getTotal());
    }

    /**
     * 设置收藏状态
     */
    private void setFavoriteStatus(List<TdhVirtualHumanQueryRspBO> rspList, String userId, String tenantCode) {
        // Marks each row favorite or not, and sets favoriteTime, using one batched call to the
        // star service for type "tdh_human". IDs are trimmed so that they match the stored keys.
        UserStarListRequest starRequest = new UserStarListRequest();
        starRequest.setUserId(userId);
        starRequest.setTenantCode(tenantCode);
        starRequest.setBusiType("tdh_human");

        // 获取所有虚拟人ID（处理可能存在的空格）
        starRequest.setBusiIds(
                rspList.stream()
                        .map(TdhVirtualHumanQueryRspBO::getTdhId)
                        .filter(StringUtils::isNotBlank)
                        .map(String::trim)
                        .collect(Collectors.toList())
        );

        // With no usable IDs, returns before the remote call, leaving isFavorite unset on every
        // row.
        if (starRequest.getBusiIds().isEmpty()) {
            return;
        }

        // A null or unsuccessful response leaves the map empty, so every row with an ID is marked
        // "false".
        RspList<SysUserStarBo> starRsp = sysUserStarApi.getStarList(starRequest);
        log.info("获取用户收藏数据 - 响应: {}", starRsp);

        // 使用安全的方式构建Map（处理key冲突）
        Map<String, SysUserStarBo> favoriteMap = new HashMap<>();

        if (starRsp != null && starRsp.isSuccess() && starRsp.getRows() != null && !starRsp.getRows().isEmpty()) {
            // Entries with blank busiId are dropped. If two entries share a busiId, the first one
            // is kept instead of toMap throwing.
            favoriteMap = starRsp.getRows().stream()
                    .filter(bo -> bo != null && StringUtils.isNotBlank(bo.getBusiId()))
                    .collect(Collectors.toMap(
                            SysUserStarBo::getBusiId,
                            Function.identity(),
                            (existing, replacement) -> existing
                    ));
        }

        // 设置收藏状态和收藏时间
        for (TdhVirtualHumanQueryRspBO bo : rspList) {
            // Rows with blank IDs keep isFavorite unset rather than "false".
            if (StringUtils.isBlank(bo.getTdhId())) {
                continue;
            }

            String cleanTdhId = bo.getTdhId().trim();
            boolean isFavorite = favoriteMap.containsKey(cleanTdhId);
            // Stored as the text "true" or "false".
            bo.setIsFavorite(String.valueOf(isFavorite));

            if (isFavorite) {
                SysUserStarBo favoriteInfo = favoriteMap.get(cleanTdhId);
                // A favorite without a create time has no favoriteTime, so the list sort places it
                // among the non-favorites.
                if (favoriteInfo != null && favoriteInfo.getCreateTime() != null) {
                    bo.setFavoriteTime(favoriteInfo.getCreateTime());
                }
            }
        }
    }

    /**
     * True only when the date is non-null and strictly before now; a null date means never
     * expired.
     */
    public boolean isExpire(Date date){
        boolean expire = ObjectUtils.isNotEmpty(date) && date.before(new Date());
        return expire;

    }
    /**
     * Runs in one transaction rolled back on any exception. Non-GIF sources need a caller-supplied
     * ID; GIF records get a generated ID when no stored record matches.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    @CacheEvict(cacheNames = "nbchat-train:tdh_virtual_human", allEntries = true)
    public Rsp saveOrUpdateVirtualHuman(TdhVirtualHumanUpdateReqBO request) {
        log.info("保存或更新虚拟人 - ID: {}, 类型: {}", request.getTdhId(), request.getTdhType());
        // Rejects a blank ID unless the source is GIF.
        if ((!TdhVirtualHumanType.GIF.getCode().equals(request.getTdhSource()))
                && StringUtils.isBlank(request.getTdhId())) {
            return BaseRspUtils.createErrorRsp("非GIF类型数字人必须传入ID");
        }
        TdhVirtualHuman tdhVirtualHuman = new TdhVirtualHuman();
        BeanUtils.copyProperties(request, tdhVirtualHuman);
        //卡通形象
        if(TdhVirtualHumanType.GIF.getCode().equals(request.getTdhSource())){
            //来源固定为2
            tdhVirtualHuman.setTdhSource("2");
            // A GIF record belongs to the specified tenant if one is given, otherwise to platform
            // tenant "00000000". userId and tenantCode both take that code.
            if(StringUtils.isNotBlank(request.getSpecifyTenantCode())){
                tdhVirtualHuman.setUserId(request.getSpecifyTenantCode());
                tdhVirtualHuman.setTenantCode(request.getSpecifyTenantCode());
            }else{
                tdhVirtualHuman.setUserId("00000000");
                tdhVirtualHuman.setTenantCode("00000000");
            }
        }else if(TdhVirtualHumanType.CUSTOM.getCode().equals(request.getTdhSource())){
            if(StringUtils.isBlank(request.getSpecifyTenantCode())){
                // Changes the request itself, so the fallback tenant code is also what the lines
                // below read.
                request.setSpecifyTenantCode(request.getTenantCode());
            }
            tdhVirtualHuman.setUserId(request.getSpecifyTenantCode());
            tdhVirtualHuman.setTenantCode(request.getSpecifyTenantCode());
        }else{
            // Any other source is owned by the platform tenant.
            tdhVirtualHuman.setUserId("00000000");
            tdhVirtualHuman.setTenantCode("00000000");
        }
        TdhVirtualHuman human = tdhVirtualHumanMapper.queryById(request.getTdhId());
        if(ObjectUtils.isEmpty(human)){
            // Only GIF records get a generated ID. Other sources insert with the ID from the
            // request.
            if(TdhVirtualHumanType.GIF.getCode().equals(request.getTdhSource())){
                //分配唯一不重复id
                tdhVirtualHuman.setTdhId(IdWorker.nextAutoIdStr());
            }
            // New records are inserted with DELETE status, so list queries that require NORMAL
            // skip them until updateStatus changes isValid.
            tdhVirtualHuman.setIsValid(EntityValidType.DELETE.getCode());
            tdhVirtualHuman.setCreateTime(new Date());
            tdhVirtualHumanMapper.insertSelective(tdhVirtualHuman);
        }else {
            //自动把order_no 清空
            tdhVirtualHuman.setOrderIndex(null);
            // Existing records have orderNo set to "", so getVirtualHumanList treats them as
            // having no order and skips the customization checks.
            tdhVirtualHuman.setOrderNo("");
            tdhVirtualHumanMapper.update(tdhVirtualHuman);
        }
        return BaseRspUtils.createSuccessRsp("操作成功");
    }

    /**
     * Writes list position as orderIndex. Example: IDs [a, b, c] become a=0, b=1, c=2. IDs not in
     * the list keep their old index.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    @CacheEvict(cacheNames = "nbchat-train:tdh_virtual_human", allEntries = true)
    public Rsp sort(TdhVirtualHumanSortReqBO request) {
        log.info("虚拟人排序 - 数量: {}", request.getVirtualHumanIds().size());

        List<TdhVirtualHuman> humanList = new ArrayList<>();
        IntStream.range(0, request.getVirtualHumanIds().size()).forEach(i -> {
            TdhVirtualHuman human = new TdhVirtualHuman();
            human.setTdhId(request.getVirtualHumanIds().get(i));
            human.setOrderIndex(i);
            humanList.add(human);
        });

        tdhVirtualHumanMapper.updateBatchSelective(humanList);
        return BaseRspUtils.createSuccessRsp("操作成功");
    }

    /**
     * Updates only isValid for the given ID. Unlike save and sort, it runs without a transaction
     * annotation.
     */
    @Override
    @CacheEvict(cacheNames = "nbchat-train:tdh_virtual_human", allEntries = true)
    public Rsp updateStatus(TdhVirtualHumanUpdateReqBO request) {
        log.info("更新虚拟人状态 - ID: {}, 状态: {}", request.getTdhId(), request.getIsValid());

        TdhVirtualHuman tdhVirtualHuman = new TdhVirtualHuman();
        tdhVirtualHuman.setTdhId(request.getTdhId());
        tdhVirtualHuman.setIsValid(request.getIsValid());
        tdhVirtualHumanMapper.update(tdhVirtualHuman);
        return BaseRspUtils.createSuccessRsp("操作成功");
    }

    @Override
    @CacheEvict(cacheNames = "nbchat-train:tdh_virtual_human", allEntries = true)
    public Rsp delete(TdhVirtualHumanUpdateReqBO request) {
        log.info("删除虚拟人 - ID: {}", request.getTdhId());

        TdhVirtualHuman tdhVirtualHuman = new TdhVirtualHuman();
        tdhVirtualHuman.setTdhId(request.getTdhId());
        // Removes the record by ID through the mapper.
        tdhVirtualHumanMapper.deleteById(request.getTdhId());
        return BaseRspUtils.createSuccessRsp("操作成功");
    }

    /**
     * Operations-platform list: no forced validity filter, no favorites, grouping, expiry or
     * filtering. Rows come back as the query returns them.
     */
    @Override
    public RspList<TdhVirtualHumanQueryRspBO> getQueryVirtualHumanList(TdhVirtualHumanQueryReqBO request) {
        log.info("运营平台查询虚拟人列表 - 租户: {}", request.getSpecifyTenantCode());

        TdhVirtualHuman queryRspBO = new TdhVirtualHuman();
        BeanUtils.copyProperties(request, queryRspBO);
        // A specified tenant code restricts both tenant and owner. Otherwise both fields are
        // cleared, which also removes any values copyProperties brought in.
        if(StringUtils.isNotEmpty(request.getSpecifyTenantCode())){
            queryRspBO.setTenantCode(request.getSpecifyTenantCode());
            queryRspBO.setUserId(request.getSpecifyTenantCode());
        }else{
            queryRspBO.setTenantCode(null);
            queryRspBO.setUserId(null);
        }

        // Paging binds to selectByConditions, the next query on this thread.
        Page<TdhVirtualHumanQueryRspBO> page = PageHelper.startPage(request.getPage(), request.getLimit());
        List<TdhVirtualHuman> resultList = tdhVirtualHumanMapper.selectByConditions(queryRspBO);
        List<TdhVirtualHumanQueryRspBO> rspList = new ArrayList<>();
        NiccCommonUtil.copyList(resultList, rspList, TdhVirtualHumanQueryRspBO.class);
        return BaseRspUtils.createSuccessRspList(rspList, page.getTotal());
    }


    /**
     * User-facing list: same paging and grouping as the tenant list, but without the source "1"
     * rule, expiry checks, favorite sort or filtering.
     */
    @Override
    public RspList<TdhVirtualHumanQueryRspBO> getUserVirtualHumanList(TdhVirtualHumanQueryReqBO reqBO){
        log.info("用户虚拟人列表查询 - 用户: {}, 租户: {}", reqBO.getUserId(), reqBO.getTenantCode());
        TdhVirtualHuman cond = new TdhVirtualHuman();
        BeanUtils.copyProperties(reqBO, cond);
        cond.setIsValid(EntityValidType.NORMAL.getCode());
        Page<TdhVirtualHuman> page = PageHelper.startPage(reqBO.getPage(), reqBO.getLimit());
        tdhVirtualHumanMapper.selectUserVirtualHumans(cond);
        ArrayList<TdhVirtualHumanQueryRspBO> rspList = new ArrayList<>();
        NiccCommonUtil.copyList(page.getResult(), rspList, TdhVirtualHumanQueryRspBO.class);
        //设置数据分类
        for(TdhVirtualHumanQueryRspBO bo:rspList){
            if(TdhHumanType.GIF.getName().equals(bo.getTdhType())) {
                bo.setTdhGroup("卡通形象");
            }else if(TdhHumanType.CUSTOM.getName().equals(bo.getTdhType()) && "2".equals(bo.getTdhSource())){
                bo.setTdhGroup("卡通形象");
            }else if(TdhHumanType.CUSTOM2.getName().equals(bo.getTdhType()) && "2".equals(bo.getTdhSource())){
                bo.setTdhGroup("卡通形象");
            }else if(TdhHumanType.CUSTOM.getName().equals(bo.getTdhType()) || TdhHumanType.RAIN.getName().equals(bo.getTdhType()) || TdhHumanType.CUSTOM2.getName().equals(bo.getTdhType())){
                bo.setTdhGroup("写实形象");
            }else if(TdhHumanType.CUSTOM_PHOTO.getName().equals(bo.getTdhType())){
                bo.setTdhGroup("照片形象");
            }else{
                bo.setTdhGroup("其他形象");
            }
        }
        // Favorites are set after grouping here; the row order is left as the query returned it.
        setFavoriteStatus(rspList,reqBO.getUserId(), reqBO.getTenantCode());
        return BaseRspUtils.createSuccessRspList(rspList, page.getTotal());

    }
}
