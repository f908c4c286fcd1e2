package com.zenronix.nbchat.train.api.ppt;

import com.zenronix.nbchat.train.api.bo.ppt.ImageConversionReqBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTCreationRecordBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTLayoutBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTSortReqBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTThemeBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTThemeMatchReqBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTThemeReqBO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nbchat.train.api.bo.ppt.PPTCounterQueryReqBO;

/**
 * Several endpoints share one request type. PPTCreationRecordBO serves save, query,
 * queryCreateHistory, copyHistory, delete and copyTheme. PPTThemeBO serves themeQuery,
 * themeAdminList, themeInfo and themeStarList. PPTThemeReqBO serves themeSave and releaseTemplate.
 * A field added to or changed in one of these types reaches every endpoint that uses it. Results
 * come back as raw Rsp or RspList, so callers must know each payload type.
 */
public interface PPTApi {

    /**
     * 用户保存自己编辑的PPT
     * @param reqBo
     * @return
     */
    Rsp save(PPTCreationRecordBO reqBo);

    /**
     * 用户获取自己编辑的PPT
     * @param reqBo
     * @return
     */
    Rsp query(PPTCreationRecordBO reqBo);

    /**
     * ai获取当前用户的所有模板对应的PPT布局和详细描述
     * @param reqBo
     */
    Rsp layoutQuery(PPTLayoutBO reqBo);

    /**
     * ai或用户获取当前用户的所有PPT模板描述
     * @param reqBo
     * @return
     */
    RspList themeQuery(PPTThemeBO reqBo);

    /**
     * 用户保存PPT主题
     * @param reqBo
     * @return
     */
    Rsp themeSave(PPTThemeReqBO reqBo);

    /**
     * 图片插入-图片转换
     * @param reqBo
     * @return
     */
    RspList imageConversion(ImageConversionReqBO reqBo);

    /**
     * PPT操作记录列表
     * @param recordBO
     * @return
     */
    RspList queryCreateHistory(PPTCreationRecordBO recordBO);

    /**
     * 发布模板
     * @param reqBo
     * @return
     */
    Rsp releaseTemplate(PPTThemeReqBO reqBo);

    /**
     * 复用当前填写的个性化信息对创作记录进行升序
     * @param reqBo
     * @return
     */
    Rsp copyHistory(PPTCreationRecordBO reqBo);

    /**
     * 根据查询(创作)历史逻辑删除数据
     * @param reqBo
     * @return
     */
    Rsp delete(PPTCreationRecordBO reqBo);

    /**
     * 复制模板
     * @param reqBo
     * @return
     */
    Rsp copyTheme(PPTCreationRecordBO reqBo);

    /**
     * 智能排序
     * @param reqBo
     * @return
     */
    Rsp sort(PPTSortReqBO reqBo);

    /**
     * AI一键匹配
     * @param reqBo
     * @return
     */
    Rsp matchTheme(PPTThemeMatchReqBO reqBo);
    /**
     * 个人主页-主题列表
     * @param reqBo
     * @return
     */
    RspList themeAdminList(PPTThemeBO reqBo);

    /**
     * 获取主题信息
     * @param reqBo
     * @return
     */
    Rsp themeInfo(PPTThemeBO reqBo);

    /**
     * 主题收藏
     * @param reqBo
     * @return
     */
    RspList themeStarList(PPTThemeBO reqBo);

    /**
     * 查询用户当天的PPT制作次数
     * @param request
     * @return
     */
    long getPptCounterDay(PPTCounterQueryReqBO request);

    /**
     * 根据PPT ID查询PPT
     * @param request
     * @return
     */
    Rsp<?> queryByPptId(PPTCreationRecordBO request);
}
