/*
 * Declares three feedback statistics queries: counts of useful versus not useful, counts of
 * satisfied versus unsatisfied, and counts of evaluation reasons.
 */
package com.zenronix.nbchat.admin.api.rp;

import com.zenronix.nbchat.admin.api.bo.rp.RpUserUpvoteReasonReqBO;
import com.zenronix.nbchat.admin.api.bo.rp.RpUserUpvoteReasonRspBO;
import com.zenronix.nbchat.admin.api.bo.rp.RpUserUpvoteVideoReqBO;
import com.zenronix.nbchat.admin.api.bo.rp.RpUserUpvoteVideoRspBO;
import com.zenronix.nicc.dc.base.bo.Rsp;

/**
 * The two video count queries share the same request and response types, so a caller can switch
 * between like and rating statistics without changing the payload.
 */
public interface RpUserUpvoteService {

    /**
     * 有用/没用
     * @param rpUserUpvoteVideoReqBO
     */
    Rsp<RpUserUpvoteVideoRspBO> selectCountByIsLike(RpUserUpvoteVideoReqBO rpUserUpvoteVideoReqBO);


    /**
     * 满意/不满意
     * @param rpUserUpvoteVideoReqBO
     */
    Rsp<RpUserUpvoteVideoRspBO> selectCountByRating(RpUserUpvoteVideoReqBO rpUserUpvoteVideoReqBO);


    /**
     * 评价理由统计
     * @param rpUserUpvoteReasonReqBO
     */
    Rsp<RpUserUpvoteReasonRspBO> selectCountUserReason(RpUserUpvoteReasonReqBO rpUserUpvoteReasonReqBO);

}
