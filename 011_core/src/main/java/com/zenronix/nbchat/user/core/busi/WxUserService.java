/*
 * A thin persistence service over WxUserMapper, keyed by openid: it inserts, updates by openid and
 * selects by openid, and each method logs its input before the mapper call.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.mapper.WxUserMapper;
import com.zenronix.nbchat.user.mapper.po.WxUserPO;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class WxUserService {

	private static final Logger log = LoggerFactory.getLogger(WxUserService.class);

	@Resource
	private WxUserMapper wxUserMapper;

    public void save(WxUserPO po) {
		log.info("保存微信用户信息:{}",po);
        wxUserMapper.insertSelective(po);
    }


	public void update(WxUserPO po) {
		log.info("更新微信用户信息:{}",po);
		wxUserMapper.updateByOpenid(po);
	}

	public WxUserPO query(String openId) {
		log.info("查询微信用户信息:{}",openId);
		// Returns whatever the mapper yields for the openid, with no not-found handling at this
		// level.
		return wxUserMapper.selectByOpenid(openId);
	}
}
