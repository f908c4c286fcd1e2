/*
 * Builds student archives for reports. Each archive joins an archive row, a shortened department
 * name, and the student's finished training tasks with per-course scores and study hours.
 * getStudentArchive reads the department name and the archive through the mappers, asks
 * TrainTaskApi for the student's tasks, and keeps tasks whose finish status is "1". It turns each
 * course's video seconds into study hours through calculateVideoDuration. getStudentArchiveList
 * calls getStudentArchive once per student, either for the caller's id list or for the rows the
 * mapper finds for a department, and keeps only the successful results.
 */
package com.zenronix.nbchat.train.report.service.impl;

import com.zenronix.nbchat.train.api.NbchatTrainStudentsArchiveReportApi;
import com.zenronix.nbchat.train.api.bo.course.NbchatTrainStudentCourseBO;
import com.zenronix.nbchat.train.api.bo.course.NbchatTrainStudentTrainingBO;
import com.zenronix.nbchat.train.api.bo.course.TranStudentArchiveQueryReqBO;
import com.zenronix.nbchat.train.api.bo.course.TranStudentArchiveRspBO;
import com.zenronix.nbchat.train.api.bo.task.NbchatTaskRecordBO;
import com.zenronix.nbchat.train.api.bo.train.scene.NbchatTrainTaskBO;
import com.zenronix.nbchat.train.api.trainTask.TrainTaskApi;
import com.zenronix.nbchat.train.mapper.NameMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainRpStudentsArchiveMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainStudentArchivePO;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;
import com.zenronix.nicc.framework.utils.NiccCommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 学员档案服务实现类
 * <p>
 * 该类是学员档案报表服务接口的实现，提供学员档案查询和管理功能。
 * 主要功能包括：
 * 1. 单个学员档案查询，包含学员基本信息和培训历史
 * 2. 批量学员档案查询，支持按部门或指定学员ID查询
 * 3. 部门名称处理和格式化
 * 4. 视频时长计算和培训完成状态统计
 * 5. 培训任务和课程信息的汇总展示
 * </p>
 * <p>
 * 档案内容包括：
 * - 学员基本信息：档案记录属性、入职时间、项目名称等
 * - 培训记录：完成的培训任务列表
 * - 课程信息：每个培训任务下的具体课程表现
 * - 学习成果：考试成绩、视频学习时长等
 * </p>
 *
 */
@Service
public class NbchatTrainRpStudentsArchiveServiceImpl implements NbchatTrainStudentsArchiveReportApi {

    /**
     * 日志记录器，用于记录学员档案查询的执行过程和结果
     */
    private static final Logger log = LoggerFactory.getLogger(NbchatTrainRpStudentsArchiveServiceImpl.class);

    /**
     * 学员档案数据访问层，用于查询学员基本档案信息
     * 提供学员信息查询和视频时长统计功能
     */
    @Resource
    private NbchatTrainRpStudentsArchiveMapper nbchatTrainRpStudentsArchiveMapper;

    /**
     * 名称映射器，用于查询部门名称等基础信息
     * 提供部门和组织机构名称的查询功能
     */
    @Resource
    private NameMapper nameMapper;

    /**
     * 培训任务API服务，用于查询学员的培训任务完成情况
     * 提供任务记录查询和课程完成情况统计
     */
    @Resource
    private TrainTaskApi trainTaskApi;

    /**
     * 查询学员档案信息
     * <p>
     * 该方法用于查询单个学员的完整档案信息，包括基本信息、培训记录等。
     * 返回的档案内容包括学员基本信息和完成的培训任务列表。
     * </p>
     * <p>
     * 处理步骤：
     * 1. 查询部门名称并进行格式化处理
     * 2. 查询学员基本信息并设置入职时间
     * 3. 查询学员的培训任务记录
     * 4. 统计每个已完成培训任务的课程情况
     * 5. 计算视频学习时长和考试成绩
     * 6. 组装完整的学员档案信息
     * </p>
     *
     * @param reqBO 学员档案查询请求参数，包含学员ID、部门ID等查询条件
     * @return Rsp<TranStudentArchiveRspBO> 学员档案信息，包含完整的档案数据
     */
    @Override
    public Rsp getStudentArchive(TranStudentArchiveQueryReqBO reqBO) {
        // This requires an archive record for the id. A missing record returns an error response.
        log.info("学员档案查询请求参数：{}", reqBO);

        // 根据部门ID查询部门名称
        String deptName = nameMapper.queryOrganizeName(reqBO.getDeptId());

        // 查询学员基本档案信息
        NbchatTrainStudentArchivePO nbchatTrainStudentArchivePO = nbchatTrainRpStudentsArchiveMapper.queryArchive(reqBO.getId(), null);
        if (nbchatTrainStudentArchivePO == null) {
            return BaseRspUtils.createErrorRsp("学员档案不存在");
        }

        // 格式化入职时间
        String formattedDate = DateTimeUtil.getTimeShortString(nbchatTrainStudentArchivePO.getCreateTime(), "yyyy-MM-dd");
        // Entry time is taken from the archive's create time and stored as a yyyy-MM-dd string.
        nbchatTrainStudentArchivePO.setEntryTime(formattedDate);

        // 分割部门名称（不足3级取最后一级，否则取第二、三级）
        String name = splitDeptName(deptName);
        // The project name comes from the department of the request's deptId, which was looked up
        // before the archive, not from the archive row itself.
        nbchatTrainStudentArchivePO.setProjectName(name);

        // 构建返回对象
        TranStudentArchiveRspBO rspBO = new TranStudentArchiveRspBO();
        // The copy must happen before the task query, because the user id and the tenant code used
        // below are read from the archive row, not from the request.
        BeanUtils.copyProperties(nbchatTrainStudentArchivePO, rspBO);

        // 构建培训任务查询条件
        NbchatTrainTaskBO taskBO = new NbchatTrainTaskBO();
        taskBO.setUserId(rspBO.getUserId());
        taskBO.setDeptId(reqBO.getDeptId());
        // The task query mixes sources: the user id comes from the archive, while the dept id and
        // tenant code come from the request.
        taskBO.setTenantCode(reqBO.getTenantCode());

        // 查询学员的培训任务记录
        RspList<NbchatTaskRecordBO> rspList = trainTaskApi.queryTask(taskBO);
        List<NbchatTaskRecordBO> rows = rspList.getRows();

        // 初始化培训列表
        rspBO.setTrainingList(new ArrayList<>());
        // Finished tasks are collected here first and are moved into the response's training list
        // only after the filter further down.
        List<NbchatTrainStudentTrainingBO> list = new ArrayList<>();

        // 遍历每个培训任务记录
        rows.forEach(s -> {
            // 只处理已完成的任务
            if (s.getFinishStatus().equals("1") && s.getInfoList() != null) {
                // Only tasks with finish status "1" and a non-null info list reach here. Each one
                // gets a training entry whose course list is created on its first course.
                NbchatTrainStudentTrainingBO bo = new NbchatTrainStudentTrainingBO();

                // 设置培训任务ID和名称
                bo.setTaskId(s.getTaskId());
                bo.setTaskName(s.getTaskName());

                // 处理每个培训任务下的课程信息
                s.getInfoList().forEach(item -> {
                    NbchatTrainStudentCourseBO courseBO = new NbchatTrainStudentCourseBO();
                    courseBO.setTaskId(s.getTaskId());
                    courseBO.setCourseId(item.getCourseId());
                    courseBO.setCourseName(item.getCourseName());
                    courseBO.setScore(item.getTestScore());

                    // 查询课程视频时长
                    Double videoDuration = nbchatTrainRpStudentsArchiveMapper.queryVideoDuration(item.getCourseId(), rspBO.getTenantCode());
                    // Video duration is looked up per course using the archive's tenant code. When
                    // the mapper returns null, the course gets no video duration rather than a
                    // zero.
                    if (videoDuration != null) {
                        // 计算视频学习时长（按45分钟为一个学时，不足20分钟取0.2学时，否则取0.5学时）
                        Double hours = calculateVideoDuration(videoDuration);
                        courseBO.setVideoDuration(hours);
                    }

                    // 将课程信息添加到培训任务中
                    if (bo.getCourseList() == null) {
                        bo.setCourseList(new ArrayList<>());
                    }
                    bo.getCourseList().add(courseBO);
                });

                // 将培训任务添加到列表中
                list.add(bo);
            }
        });

        // 过滤并添加有效的培训记录到返回对象中
        list.forEach(item -> {
            // A finished task whose info list was empty never got a course list, so this check
            // drops it from the response.
            if (item.getCourseList() != null && !item.getCourseList().isEmpty()) {
                rspBO.getTrainingList().add(item);
            }
        });

        return BaseRspUtils.createSuccessRsp(rspBO, "查询成功");
    }

    /**
     * 批量查询学员档案列表
     * <p>
     * 该方法用于批量查询学员档案信息，支持两种查询模式：
     * 1. 按部门查询：提供部门ID，自动查询该部门下的所有学员
     * 2. 按ID列表查询：提供学员ID列表，批量查询指定学员的档案
     * </p>
     * <p>
     * 查询模式说明：
     * - 当提供ID列表时，按ID列表批量查询
     * - 未提供ID列表时，按部门ID查询该部门下的所有学员
     * </p>
     *
     * @param reqBO 学员档案查询请求参数，包含部门ID、学员ID列表等查询条件
     * @return RspList 学员档案列表，包含多个学员的档案信息
     */
    public RspList getStudentArchiveList(TranStudentArchiveQueryReqBO reqBO) {
        log.info("批量查询学员档案请求参数：{}", reqBO);

        // Holds only successful archive lookups. A student whose archive is missing is left out,
        // and the total is this list's size, not the number of students requested.
        List<TranStudentArchiveRspBO> list = new ArrayList<>();

        // 如果提供了学员ID列表，按ID列表批量查询
        if (reqBO.getIds() != null) {
            reqBO.getIds().forEach(item -> {
                // The caller's request object is reused: its id is overwritten for each entry. All
                // lookups therefore share the same dept id and tenant code, and the request ends
                // up holding the last id.
                reqBO.setId(item);
                Rsp studentArchive = getStudentArchive(reqBO);
                if (studentArchive.isSuccess()) {
                    list.add((TranStudentArchiveRspBO) studentArchive.getData());
                }
            });
            return BaseRspUtils.createSuccessRspList(list, list.size());
        } else {
            // 如果没有提供学员ID列表，按部门查询
            List<NbchatTrainStudentArchivePO> nbchatTrainStudentArchivePOS = nbchatTrainRpStudentsArchiveMapper.queryIds(reqBO.getDeptId(), reqBO.getTenantCode(), reqBO.getSupportSubDept());

            List<TranStudentArchiveQueryReqBO> reqBOList = new ArrayList<>();
            // Each per-student request is filled only from the PO's same-named properties. The
            // single lookup then uses whatever id, dept id and tenant code the PO carries, not the
            // caller's.
            NiccCommonUtil.copyList(nbchatTrainStudentArchivePOS, reqBOList, TranStudentArchiveQueryReqBO.class);

            // 单个处理每个学员的档案查询
            reqBOList.forEach(item -> {
                Rsp studentArchive = getStudentArchive(item);
                if (studentArchive.isSuccess()) {
                    list.add((TranStudentArchiveRspBO) studentArchive.getData());
                }
            });
            return BaseRspUtils.createSuccessRspList(list, list.size());
        }
    }


    /**
     * 分割部门名称
     * <p>
     * 该方法用于将完整的部门层级名称进行分割和简化处理。
     * 如果部门名称包含3级及以上（如"销售中心-渠道一部-岗位"），
     * 则只保留第二、三级名称（如"渠道一部-岗位"），便于归档显示。
     * </p>
     * <p>
     * 处理规则：
     * - 少于3级部门：使用最后一级部门名称
     * - 3级及以上部门：使用第二、三级部门名称组合
     * </p>
     *
     * @param deptName 原始部门名称，如"销售中心-渠道一部-岗位"
     * @return String 分割后的部门名称，如"渠道一部-岗位"
     */
    public String splitDeptName(String deptName) {
        // 检查部门名称是否为空
        if (deptName != null && !deptName.isEmpty()) {
            // 按"-"分割部门名称
            String[] split = deptName.split("-");

            // 根据层级数量进行不同的处理
            if (split.length < 3) {
                // 少于3级，使用最后一级部门名称
                deptName = split[split.length - 1];
            } else {
                // 3级及以上，使用第二、三级部门名称组合
                String[] strings = Arrays.copyOfRange(split, 1, 3);
                // Example: "A-B-C-D" splits into four parts and copyOfRange(1, 3) keeps "B" and
                // "C", giving "B-C". "A-B" gives "B", and "A" stays "A". Null or empty names are
                // returned unchanged.
                deptName = String.join("-", strings);
            }
        }
        return deptName;
    }

    /**
     * 计算视频学习时长
     * <p>
     * 该方法用于根据实际视频时长计算学员的学习时长，按照特定的学时规则进行转换。
     * 学时计算规则：
     * - 20分钟以内：记为0.2学时
     * - 45分钟以内：记为0.5学时
     * - 45分钟以上：每45分钟记为1学时，剩余时间不足20分钟记0.2学时，否则记0.5学时
     * </p>
     * <p>
     * 计算示例：
     * - 视频时长为150分钟：3学时 + 15分钟（记为0.2学时）= 3.2学时
     * - 视频时长为60分钟：1学时 + 15分钟（记为0.2学时）= 1.2学时
     * - 视频时长为10分钟：记为0.2学时
     * </p>
     *
     * @param videoDuration 视频时长（秒）
     * @return Double 计算后的学习学时
     */
    public Double calculateVideoDuration(Double videoDuration) {
        // 将秒转换为分钟
        double video = videoDuration / 60;
        double score = 0.0;

        // 根据时长范围进行学时计算
        if (video < 20) {
            // 20分钟以内，记为0.2学时
            score = 0.2;
        } else if (video < 45) {
            // 45分钟以内，记为0.5学时
            score = 0.5;
        } else {
            // 45分钟以上，按45分钟为单位计算
            double full45s = Math.floor(video / 45);  // 完整的45分钟单位数
            // Worked cases: 2700 seconds is 45 minutes, one full unit with remainder 0, giving
            // 1.2. 4200 seconds is 70 minutes, one unit with remainder 25, giving 1.5. Anything
            // under 20 minutes, including 0 seconds, gives 0.2.
            double rem = video % 45;                  // 剩余分钟数
            // 剩余时间按规则计算（20分钟以内0.2学时，否则0.5学时）
            score = full45s + (rem < 20 ? 0.2 : 0.5);
        }
        return score;
    }
}
