/*
 * Reads and writes user VIP membership rows and assembles a merged UserVipBO that is cached
 * through UserSettingHelper. getVipInfoBO serves the cached BO unless asked to reload, and
 * otherwise rebuilds it from the database and caches the result. getVipInfoBO and isVip both take
 * the first row returned by selectByUserId as the user's main membership. delayVip and createVip
 * write rows and set the experienced flag for experience-type memberships.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.api.bo.eums.UserVipStatusType;
import com.zenronix.nbchat.user.api.bo.eums.UserVipType;
import com.zenronix.nbchat.user.api.bo.vip.UserVipBO;
import com.zenronix.nbchat.user.core.utils.UserSettingHelper;
import com.zenronix.nbchat.user.mapper.NbchatUserVipMapper;
import com.zenronix.nbchat.user.mapper.po.NbchatUserVip;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class UserVipService {

    private static final Logger log = LoggerFactory.getLogger(UserVipService.class);

    @Resource
    private NbchatUserVipMapper nbchatUserVipMapper;

    private final UserSettingHelper userSettingHelper;


    public UserVipService(UserSettingHelper userSettingHelper){
        this.userSettingHelper = userSettingHelper;
    }

    /**
     * Goes through the decorated list overload and returns the first row whose vipType equals the
     * given code, or null when none matches.
     */
    public NbchatUserVip getVipInfo(String tenantCode,String userId,String vipType) {
        List<NbchatUserVip> vipInfo = getVipInfo(tenantCode, userId);
        return vipInfo.stream()
                .filter(vip -> vip.getVipType().equals(vipType))
                .findFirst()
                .orElse(null);
    }


    /**
     * Each row gets a description looked up from its type code. Expired rows have it blanked, so
     * an expired membership shows no label.
     */
    public List<NbchatUserVip> getVipInfo(String tenantCode,String userId) {
        List<NbchatUserVip> vips = nbchatUserVipMapper.selectByUserId(tenantCode, userId);
        for(NbchatUserVip vip : vips){
            vip.setVipDesc(UserVipType.getDescByCode(vip.getVipType()));
            if(UserVipStatusType.EXPIRED.getCode().equals(vip.getVipStatus())){
                vip.setVipDesc("");
            }
        }
        return vips;
    }

    /**
     * 融合了不同等级的会员信息
     */
    public UserVipBO getVipInfoBO(String tenantCode,String userId) {
        return getVipInfoBO(tenantCode, userId, false);
    }

    /**
     * With reload, both the VIP cache entry and the general user info entry are cleared, so the
     * rebuild below is fresh. Without reload, any cached BO is returned as is and the database is
     * not read.
     */
    public UserVipBO getVipInfoBO(String tenantCode,String userId, Boolean reload) {
        if (reload){
            // 清除缓存
            userSettingHelper.removeVipInfo(tenantCode, userId);
            userSettingHelper.removeInfo(userId);
        }else {
            UserVipBO vipBO = userSettingHelper.getVipInfo(tenantCode, userId);
            if (vipBO != null){
                return vipBO;
            }
        }


        // Defaults describe a free, never-experienced, non-company user. They are returned
        // unchanged when the user has no rows or the query fails.
        final UserVipBO vipBO = new UserVipBO();
        vipBO.setVipDesc(UserVipStatusType.FREE.getDesc());
        vipBO.setVipStatus(UserVipStatusType.FREE.getCode());
        vipBO.setIsExperienced("0");
        vipBO.setIsCompany("0");
        try {
            log.info("查询用户会员信息: {}|{}", tenantCode, userId);

            List<NbchatUserVip> vipList = nbchatUserVipMapper.selectByUserId(tenantCode, userId);
            if (CollectionUtils.isNotEmpty(vipList)) {
                List<UserVipBO> bos = new ArrayList<>();
                // The whole list is kept in vipList. The first row's properties are then copied
                // onto the top-level BO, overwriting the free defaults, and start, end and status
                // are set again explicitly.
                NiccCommonUtil.copyList(vipList, bos, UserVipBO.class);
                vipBO.setVipList(bos);

                NbchatUserVip vip = vipList.get(0);
                BeanUtils.copyProperties(vip, vipBO);
                vipBO.setVipStart(vip.getVipStart());
                vipBO.setVipEnd(vip.getVipEnd());
                vipBO.setVipStatus(vip.getVipStatus());
            }
            // An empty result is cached too, so a free user's BO is reused. If anything above
            // throws, the cache write is skipped and the uncached defaults are returned.
            userSettingHelper.cacheVipInfo(tenantCode, userId, vipBO);
        }catch (Exception e){
            log.error("查询用户会员信息异常: {}|{}", tenantCode, userId,e);
        }

        return vipBO;
    }


    public boolean isVip(String tenantCode,String userId) {
        // 仅以第一条会员记录的状态判断
        List<NbchatUserVip> vip = nbchatUserVipMapper.selectByUserId(tenantCode, userId);
        // No membership rows means not a VIP.
        if(CollectionUtils.isEmpty(vip)){
            return false;
        }

        Iterator<NbchatUserVip> iterator = vip.iterator();
        if(iterator.hasNext()){
            NbchatUserVip userVip = iterator.next();
            return userVip.getVipStatus().equals(UserVipStatusType.NORMAL.getCode());
        }

        return false;
    }

    /**
     * Updates an existing row by id with a selective update. The row is reset to normal status
     * with the given period, type, version and the description for that type, and its update time
     * is set to now.
     */
    public void delayVip(Long vipId,Date vipStart,Date endTime,String vipType,String version){
        NbchatUserVip vip = new NbchatUserVip();
        vip.setId(vipId);
        vip.setVipStart(vipStart);
        vip.setVipEnd(endTime);
        vip.setVipStatus(UserVipStatusType.NORMAL.getCode());
        vip.setUpdateTime(new Date());
        vip.setVipType(vipType);
        vip.setVipVersion(version);
        vip.setVipDesc(UserVipType.getDescByCode(vipType));
        // Moving a membership to the experience type also marks the user as having used the trial.
        if(vip.getVipType().equals(UserVipType.EXPERIENCE.getCode())){
            vip.setIsExperienced(EntityValidType.NORMAL.getCode());
        }
        nbchatUserVipMapper.updateByPrimaryKeySelective(vip);
    }

    public void createVip(NbchatUserVip vip){
        // Sets the flag on the caller's object before inserting, so the caller sees the change.
        if(vip.getVipType().equals(UserVipType.EXPERIENCE.getCode())){
            vip.setIsExperienced(EntityValidType.NORMAL.getCode());
        }
        nbchatUserVipMapper.insertSelective(vip);
    }
}
