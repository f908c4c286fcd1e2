/*
 * Utility endpoints under /train/utils with no role checks. One lists the fonts available to the
 * server's Java runtime, one backfills user catalog study rows from training records, and one
 * imports a scene dialogue script. The two writing endpoints call the mappers directly and insert
 * rows with no duplicate check, so running either twice inserts everything again.
 */
package com.zenronix.nbchat.train.core.web;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson2.JSON;
import com.zenronix.nbchat.train.api.bo.train.SceneDialogueContent;
import com.zenronix.nbchat.train.mapper.NbchatTrainCatalogMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainRecordMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainSceneDialogueMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainUserRecordMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCatalog;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainRecord;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSceneDialogue;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainUserRecord;

import java.awt.GraphicsEnvironment;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 工具类
 */
@RestController
@RequestMapping("/train/utils")
public class UtilsController {
    private static final Logger log = LoggerFactory.getLogger(UtilsController.class);

    @Resource
    NbchatTrainRecordMapper nbchatTrainRecordMapper;
    @Resource
    NbchatTrainCatalogMapper nbchatTrainCatalogMapper;
    @Resource
    NbchatTrainUserRecordMapper nbchatTrainUserRecordMapper;
    @Resource
    NbchatTrainSceneDialogueMapper nbchatTrainSceneDialogueMapper;

    @GetMapping("/fonts")
    public String fonts() {
        // Reads font families from the local graphics environment, so the result shows what Java
        // rendering on this server can use; each name is followed by <br>, so two fonts A and B
        // give A<br>B<br>.
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontNames = ge.getAvailableFontFamilyNames();
        StringBuilder sb = new StringBuilder();
        for (String fontName : fontNames) {
            sb.append(fontName).append("<br>");
        }
        return sb.toString();
    }

    @PostMapping("studied")
    public void doStudied() {
        //查询所有的目录
        List<NbchatTrainCatalog> catalogs = nbchatTrainCatalogMapper.selectByCondition();
        // Maps each section id to the catalog that lists it; putIfAbsent keeps the first catalog
        // when two catalogs share a section.
        Map<String, String> map = new HashMap<>();
        for (NbchatTrainCatalog catalog : catalogs) {
            // Strips quotes and square brackets so a value like ["s1", "s2"] becomes s1, s2 and
            // can be split on commas; the change affects only the loaded entity, since no update
            // is issued.
            catalog.setSectionIds(catalog.getSectionIds().replaceAll("\"|\\[|\\]",""));
            for (String sectionId : catalog.getSectionIds().split(",")) {
                // Trimming removes the space left after each comma, so " s2" is stored under the
                // key s2.
                map.putIfAbsent(sectionId.trim(), catalog.getCatalogId());
            }
        }
        //查询所有的学习中的数据
        List<NbchatTrainRecord> records = nbchatTrainRecordMapper.selectTrainRecord(null);
        for (NbchatTrainRecord record : records) {
            // trainSections is parsed as a JSON array of section id strings, and each id is looked
            // up as is, without trimming.
            List<String> sections = JSON.parseArray(record.getTrainSections(), String.class);
            for (String section : sections) {
                String s = map.get(section);
                // Sections with no catalog are skipped, and one row is inserted per matching
                // section, so two sections of one catalog give the same user two rows for that
                // catalog.
                if(StringUtils.isNotEmpty(s)){
                    NbchatTrainUserRecord insert = new NbchatTrainUserRecord();
                    insert.setCreateTime(new Date());
                    insert.setUserId(record.getUserId());
                    insert.setCatalogId(s);
                    nbchatTrainUserRecordMapper.insert(insert);
                }

            }
        }
    }
    /**
     * 导入场景模拟的对话流
     */
    @PostMapping("importDialogue")
    public String importDialogue(@RequestBody JSONObject obj) {
        // The three fields are cast to String, so a non-string value such as a numeric courseId
        // fails here with a ClassCastException.
        String courseId = (String) obj.get("courseId");
        String content = (String) obj.get("content");
        String tenantCode = (String) obj.get("tenantCode");
        // content is itself a JSON array in text form, and each element holds one user line and
        // one assistant reply.
        List<SceneDialogueContent> dialogueContents = JSONObject.parseArray(content, SceneDialogueContent.class);
        for (SceneDialogueContent dialogueContent : dialogueContents) {
            NbchatTrainSceneDialogue dialogue = new NbchatTrainSceneDialogue();
            // Each pair becomes two rows, user first and then assistant, so three pairs insert six
            // rows in that order; both rows share the course and tenant codes.
            dialogue.setRole("user");
            dialogue.setContent(dialogueContent.getUser());
            dialogue.setDateTime(new Date());
            dialogue.setCourseId(courseId);
            dialogue.setTenantCode(tenantCode);
            nbchatTrainSceneDialogueMapper.insertSelective(dialogue);

            NbchatTrainSceneDialogue dialogue1 = new NbchatTrainSceneDialogue();
            dialogue1.setRole("assistant");
            dialogue1.setContent(dialogueContent.getAssistant());
            dialogue1.setDateTime(new Date());
            dialogue1.setCourseId(courseId);
            dialogue1.setTenantCode(tenantCode);
            nbchatTrainSceneDialogueMapper.insertSelective(dialogue1);
        }
        return "导入对话流完成";
    }
}
