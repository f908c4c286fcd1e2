/*
 * Runs the compute-point expiry sweep. It asks the detail mapper for rows expired as of the given
 * time and hands each one to ScoreDeductService.expiredDeduct.
 */
package com.zenronix.nbchat.user.core.busi;

import com.zenronix.nbchat.user.mapper.NbchatUserScoreDetailMapper;
import com.zenronix.nbchat.user.mapper.po.NbchatUserScoreDetail;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @Description: 算力点过期检查
 */
@Service
public class ScoreExpiredCheckService {

    private static final Logger log = LoggerFactory.getLogger(ScoreExpiredCheckService.class);
    @Resource
    private NbchatUserScoreDetailMapper nbchatUserScoreDetailMapper;

    private final ScoreDeductService scoreDeductService;

    public ScoreExpiredCheckService(ScoreDeductService scoreDeductService) {
        this.scoreDeductService = scoreDeductService;
    }

    /**
     * 扫描明细中已过期（相对检查时间）的数据，进行过期
     *
     * @param checkTime 检查时间
     */
    public void doScoreExpiredCheck(Date checkTime) {
        log.info("用户积分过期任务，开始执行:{}", checkTime);
        List<NbchatUserScoreDetail> scoreDetails = nbchatUserScoreDetailMapper.selectExpiredScore(checkTime);
        // Each call goes through the injected bean, so each detail is expired in its own
        // transaction; a failure rolls back only that detail, is logged, and the loop goes on.
        for (NbchatUserScoreDetail scoreDetail : scoreDetails) {
            try {
                log.info("用户积分过期任务，处理过期账户:{}", scoreDetail);
                scoreDeductService.expiredDeduct(scoreDetail);
            } catch (Exception e) {
                log.error("用户积分过期任务，处理异常:{}", scoreDetail, e);
            }
        }
        // The count logged is of the rows found, including any that failed.
        log.info("用户积分过期任务，执行完成:{}", scoreDetails.size());
    }
}
