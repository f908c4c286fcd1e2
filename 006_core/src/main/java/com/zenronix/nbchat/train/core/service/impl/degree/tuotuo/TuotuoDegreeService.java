/*
 * Certificate maker registered for the Tuotuo project type. It loads the degree record by id,
 * formats the issue date as Chinese year-month-day text, and passes holder name, course title and
 * date to ImageProcessor. It returns the path of the generated PNG.
 */
package com.zenronix.nbchat.train.core.service.impl.degree.tuotuo;

import com.zenronix.nbchat.train.api.bo.eums.ProjectType;
import com.zenronix.nbchat.train.core.service.impl.degree.DegreeApi;
import com.zenronix.nbchat.train.mapper.NbchatTrainTaskDegreeMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainTaskDegree;

import java.time.LocalDate;
import java.time.ZoneId;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TuotuoDegreeService implements DegreeApi {

    private static final Logger log = LoggerFactory.getLogger(TuotuoDegreeService.class);
    @Resource
    NbchatTrainTaskDegreeMapper nbchatTrainTaskDegreeMapper;

    @Override
    public String projectType() {
        // DegreeFactory compares requests against this code to route Tuotuo certificates here.
        return ProjectType.Tuotuo.getCode();
    }

    @Override
    public String createDegree(String degreeId) throws Exception {

        // 查询证书信息
        NbchatTrainTaskDegree taskDegree = nbchatTrainTaskDegreeMapper.queryById(degreeId);

        log.info("证书信息：{}", taskDegree);

        // The calendar day is taken in the server's default time zone, so an issue time close to
        // midnight can fall on a different day depending on where the service runs.
        LocalDate localDate = taskDegree
                .getIssueDate()
                .toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate();

        // Numbers are not zero-padded, so month 3 and day 5 render as 3月 and 5日.
        String issueDate = localDate.getYear() + "年"
                + localDate.getMonthValue() + "月"
                + localDate.getDayOfMonth() + "日";
        // 构建图片
        return new ImageProcessor()
                .userName(taskDegree.getUserName())
                .projectName("《" + taskDegree.getDegreeName() + "》课程")
                .issueTime(issueDate)
                .build();
    }
}
