/*
 * Keeps per-user gray relations in the database and serves each user's enabled ones through a
 * Redis cache keyed by tenant and user. userGray reads the cache and falls back to the mapper's
 * enabled-rows query, and getGrayMap flattens that result into code-to-enable pairs. saveGray
 * writes a row, then rebuilds that user's cache entry so readers see the change. grayList bypasses
 * the cache and uses the request's fields as the query filter.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.api.bo.gray.SysUserGrayRelBO;
import com.zenronix.nbchat.user.mapper.SysUserGrayRelMapper;
import com.zenronix.nbchat.user.mapper.po.SysUserGrayRel;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.redis.RedisHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class UserGrayService {

    private static final Logger log = LoggerFactory.getLogger(UserGrayService.class);

    @Resource
    SysUserGrayRelMapper sysUserGrayRelMapper;

    /**
     * Cache keys are this prefix plus tenant, a colon and user id; for example, tenant T1 and user
     * u9 give nbchat-user:gray:T1:u9. refreshGrayCache must build the same key as userGray.
     */
    private final String gray_key_prefix = "nbchat-user:gray:";

    private final RedisHelper redisHelper;

    public UserGrayService(RedisHelper redisHelper) {
        this.redisHelper = redisHelper;
    }

    public RspList<SysUserGrayRelBO> grayList(SysUserGrayRelBO request) {
        SysUserGrayRel cond = new SysUserGrayRel();
        BeanUtils.copyProperties(request, cond);
        List<SysUserGrayRel> grayRels = sysUserGrayRelMapper.selectAll(cond);
        List<SysUserGrayRelBO> res = new ArrayList<>();
        NiccCommonUtil.copyList(grayRels, res, SysUserGrayRelBO.class);
        return BaseRspUtils.createSuccessRspList(res);
    }

    public Map<String, Object> getGrayMap(String tenantCode, String uid) {
        try {
            RspList<SysUserGrayRelBO> rspList = userGray(tenantCode, uid);
            // If two rows share a gray code, the first one listed wins. Any exception, whether
            // from the cache, the database or the stream, is logged and turned into an empty map.
            return (Map) rspList.getRows().stream()
                    .collect(Collectors.toMap(SysUserGrayRelBO::getGrayCode,
                            SysUserGrayRelBO::getGrayEnable,
                            (existing, replacement) -> existing));
        } catch (Exception e) {
            log.error("获取灰度用户关系异常: {}|{}", tenantCode, uid, e);
            return Map.of();
        }
    }

    public RspList<SysUserGrayRelBO> userGray(String tenantCode, String uid) {
        String key = gray_key_prefix + tenantCode + ":" + uid;
        List<SysUserGrayRelBO> list = (List<SysUserGrayRelBO>)redisHelper.get(key);
        // allNull with this single argument is true only when the cache has no value. An empty
        // query result is never stored, so such users reach the database on every call.
        if (ObjectUtils.allNull(list)) {
            list = new ArrayList<>();
            List<SysUserGrayRel> grayRels = queryList(tenantCode, uid);
            if (CollectionUtils.isNotEmpty(grayRels)) {
                NiccCommonUtil.copyList(grayRels, list, SysUserGrayRelBO.class);
                // The copied list is cached for 24 * 3600 = 86400 seconds, one day.
                redisHelper.set(key, list, 24 * 3600);
            }
        }
        return BaseRspUtils.createSuccessRspList(list);
    }

    public Rsp saveGray(SysUserGrayRelBO request) {
        SysUserGrayRel po = new SysUserGrayRel();
        BeanUtils.copyProperties(request, po);
        // The target uid and tenant overwrite whatever copyProperties put in userId and
        // tenantCode, so the row belongs to the target user while the caller's userId is recorded
        // as its creator.
        po.setUserId(request.getTargetUid());
        po.setTenantCode(request.getTargetTenant());
        po.setCreateUser(request.getUserId());
        // A missing or empty id means a new row; otherwise the row with that id is updated.
        if (ObjectUtils.isEmpty(po.getId())) {
            sysUserGrayRelMapper.insertSelective(po);
        } else {
            sysUserGrayRelMapper.update(po);
        }
        refreshGrayCache(po.getTenantCode(), po.getUserId());
        return BaseRspUtils.createSuccessRsp("保存成功");
    }

    /**
     * Deleting before reloading makes userGray miss the cache and refill it from the enabled-rows
     * query instead of returning the old list.
     */
    private void refreshGrayCache(String tenantCode, String uid) {
        String key = gray_key_prefix + tenantCode + ":" + uid;
        redisHelper.del(key);
        userGray(tenantCode, uid);
    }

    private List<SysUserGrayRel> queryList(String tenantCode, String uid) {
        return sysUserGrayRelMapper.selectEnableList(tenantCode, uid);
    }

}
