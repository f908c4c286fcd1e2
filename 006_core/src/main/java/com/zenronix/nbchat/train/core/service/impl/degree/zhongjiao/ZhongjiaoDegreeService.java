/*
 * Produces the certificate image for one degree record and returns the path of the generated file.
 * It loads the degree, the user's personal data and department ancestors, and returns "" if either
 * is missing. It then resolves post names, date and score texts, an avatar and a QR code, and
 * computes the expiry. Everything is passed through one ImageProcessor chain.
 */
package com.zenronix.nbchat.train.core.service.impl.degree.zhongjiao;

import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.api.bo.eums.ProjectType;
import com.zenronix.nbchat.train.api.bo.train.task.ImageBuilder;
import com.zenronix.nbchat.train.api.bo.train.task.ImageInfo;
import com.zenronix.nbchat.train.api.bo.train.task.TextBuilder;
import com.zenronix.nbchat.train.api.bo.train.task.TextInfo;
import com.zenronix.nbchat.train.core.config.NbchatTrainConfigProperties;
import com.zenronix.nbchat.train.core.service.impl.degree.DegreeApi;
import com.zenronix.nbchat.train.core.util.QRCodeGenerator;
import com.zenronix.nbchat.train.mapper.NameMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainTaskDegreeMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskDegree;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ZhongjiaoDegreeService implements DegreeApi {
    private static final Logger log = LoggerFactory.getLogger(ZhongjiaoDegreeService.class);
    @Resource
    NbchatTrainTaskDegreeMapper nbchatTrainTaskDegreeMapper;
    @Resource
    NameMapper nameMapper;

    private final NbchatTrainConfigProperties nbchatTrainConfigProperties;

    public ZhongjiaoDegreeService(NbchatTrainConfigProperties nbchatTrainConfigProperties) {
        this.nbchatTrainConfigProperties = nbchatTrainConfigProperties;
    }

    @Override
    public String projectType() {
        return ProjectType.Zhongjiao.getCode();
    }

    @Override
    public String createDegree(String degreeId) throws Exception {
        NbchatTrainTaskDegree taskDegree = nbchatTrainTaskDegreeMapper.queryById(degreeId);
        log.info("证书信息：{}", taskDegree);


        JSONObject userInfo = nameMapper.queryUserInfo(taskDegree.getUserId(), taskDegree.getTenantCode());
        // All five fields, avatar included, must be non-empty, because the avatar is drawn as an
        // image later.
        if (isAnyEmpty(userInfo)) {
            log.error("制作证书-用户信息非法，请检查：{}", userInfo);
            return "";
        }

        String ancestors = nameMapper.queryDeptAncestors(taskDegree.getDeptId());
        log.info("用户所属机构祖先：{}", ancestors);
        if (StringUtils.isEmpty(ancestors)) {
            log.error("用户所属机构祖先为空");
            return "";
        }

        // Insertion order sets the row positions: these five fill rows 0–4, followed by two
        // department names and a group(post) row.
        List<String> texts = new ArrayList<>();
        texts.add(userInfo.getString("user_reality_name"));
        texts.add(userInfo.getString("gender"));
        texts.add(userInfo.getString("birthday"));
        texts.add(userInfo.getString("id_card"));
        texts.add(degreeId);

        String group = "";
        String postName = "";
        // With no post IDs on the degree, all of the user's posts are named; otherwise only the
        // user's post IDs found inside the degree's postId string are kept.
        List<String> userPostIds = nameMapper.queryPostId(taskDegree.getUserId(), taskDegree.getTenantCode());
        String postIds = taskDegree.getPostId();
        if (StringUtils.isEmpty(postIds)) {
            postName = nameMapper.queryPostNameList(userPostIds);
        } else {
            List<String> pids = new ArrayList<>();
            for (String pid : userPostIds) {
                // The lookarounds require a whole-token match: pid "12" matches in "3,12,45" but
                // not in "112,45" or "12a".
                if (Pattern.compile("(?<![0-9A-Za-z])" + Pattern.quote(pid) + "(?![0-9A-Za-z])").matcher(postIds).find()) {
                    pids.add(pid);
                }
            }
            // If none of the user's posts match, postName stays "" and the parentheses are left
            // empty.
            if (CollectionUtils.isNotEmpty(pids)) {
                // 按照岗位证书包含的岗位ID查询名称（这里可能是一个名字，也可能是多个岗位名称）
                postName = nameMapper.queryPostNameList(pids);
            }
        }

        /**
         * 部门返回的格式：(institution_id,productions_id,公司ID,用户所在所有成的组ID)
         * 例如：(1,552,683,684,705,689)
         */
        String[] arr = ancestors.split(",");
        // Indexes 1 and 2 give the two department rows, and a missing level yields an empty row.
        // For "1,552,683,684", the rows come from 552 and 683, and the group from 684.
        texts.add((arr.length >= 2 ? nameMapper.queryDeptName(arr[1]) : ""));
        texts.add((arr.length >= 3 ? nameMapper.queryDeptName(arr[2]) : ""));
        // The group is looked up only when there are at least four ancestors. A null post name
        // becomes " " only on this path.
        if (arr.length >= 4) {
            group = Optional.ofNullable(nameMapper.queryDeptName(arr[3])).orElse("");
            postName = Optional.ofNullable(postName).orElse(" ");
        }
        // For group "A" and post "B" this yields "A(B)"; with fewer than four ancestors it yields
        // "(B)", and with no post name "A()".
        texts.add(group + "(" + (StringUtils.isEmpty(postName) ? "" : postName) + ")");

        List<TextInfo> textInfos = new ArrayList<>();
        // 用户证书颁发日期
        LocalDate localDate = taskDegree.getIssueDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        textInfos.add(TextBuilder.year(String.valueOf(localDate.getYear())));
        textInfos.add(TextBuilder.month(String.valueOf(localDate.getMonthValue())));
        textInfos.add(TextBuilder.day(String.valueOf(localDate.getDayOfMonth())));
        // 用户得分信息
        Integer score = nameMapper.queryUserScore(taskDegree.getUserId(), taskDegree.getTaskId());
        textInfos.add(TextBuilder.score(score + "分"));
        textInfos.add(TextBuilder.level(getScoreLevel(score)));
        // 证书的扫描码地址来自于配置
        String urlPrefix = nbchatTrainConfigProperties.getDegreeTaskUrlPrefix();
        // The configured URL template has its {TASKID} and {USERID} placeholders filled, and the
        // resulting address is encoded as a QR image file.
        urlPrefix = urlPrefix.replace("{TASKID}", taskDegree.getTaskId()).replace("{USERID}", taskDegree.getUserId());
        String qrImgPath = QRCodeGenerator.generateQRCodeImage(urlPrefix);

        List<ImageInfo> imageInfos = new ArrayList<>();
        imageInfos.add(ImageBuilder.avatar(userInfo.getString("avatar")));
        imageInfos.add(ImageBuilder.qrCode(qrImgPath));

        // 若证书的有效期 大于等于99个月  这里用来标记证书永久有效
        if (taskDegree.getValidityPeriod() >= 99) {
            localDate = localDate.withYear(2099).withMonth(1).withDayOfYear(1);
        } else {
            localDate = localDate.plusMonths(taskDegree.getValidityPeriod());
        }
        // Values are not zero-padded, so March appears as "3月".
        String issueDate = localDate.getYear() + "年" + localDate.getMonthValue() + "月" + localDate.getDayOfMonth() + "日";
        // Order matters: texts uses the default font, textInfos draws bold black, issueDate sets
        // white, and title switches to blue last.
        String imgPath = new ImageProcessor().texts(texts).textInfos(textInfos).imageInfos(imageInfos).issueDate(issueDate).title(taskDegree.getDegreeName()).build();
        log.info("生成图片成功，图片路径：{}", imgPath);
        return imgPath;
    }

    /**
     * 通过分数获得等级
     */
    public static String getScoreLevel(Integer score) {
        // At least 90 gives 优秀, 70–89 gives 良好, 60–69 gives 合格, and below 60 gives 不合格.
        if (score >= 90) {
            return "优秀";
        } else if (score >= 70) {
            return "良好";
        } else if (score >= 60) {
            return "合格";
        } else {
            return "不合格";
        }
    }

    /**
     * 判空，要求都不能为空
     */
    public static boolean isAnyEmpty(JSONObject userInfo) {
        // Returns true when any field is null or an empty string.
        return StringUtils.isAnyEmpty(
                userInfo.getString("user_reality_name"),
                userInfo.getString("gender"),
                userInfo.getString("birthday"),
                userInfo.getString("id_card"),
                userInfo.getString("avatar")
        );
    }
}
