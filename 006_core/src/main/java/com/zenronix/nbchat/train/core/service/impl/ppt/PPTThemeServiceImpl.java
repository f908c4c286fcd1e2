/*
 * Picks a PPT theme template and an image material package for a request by asking a robot chat
 * model twice and parsing JSON out of each reply. aiMatchTheme first runs theme matching under the
 * request's own preset id, then passes the parsed JSON and the user's VIP flag to
 * CommonTemplateMatchProcessor. It then overwrites the request's preset id with the image prompt
 * id (or a default) and appends to the preset prompts a JSON catalogue built from valid material
 * packages and category names from the tree category service. With that it asks the model again
 * for a package name. getChatResult serves both steps, so the theme step must run before the
 * request is changed. Package matching falls back to a package with a fixed name, then to a random
 * one.
 */
package com.zenronix.nbchat.train.core.service.impl.ppt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.nacos.common.utils.CollectionUtils;
import com.zenronix.nbchat.admin.api.SysTreeCategoryApi;
import com.zenronix.nbchat.admin.api.bo.category.SysTreeCategoryReqBO;
import com.zenronix.nbchat.admin.api.bo.category.SysTreeCategoryRsqBO;
import com.zenronix.nbchat.robot.api.NbchatRobotToolsApi;
import com.zenronix.nbchat.robot.api.bo.tools.RobotPromptMessageRequest;
import com.zenronix.nbchat.robot.api.bo.tools.RobotToolsChatResponse;
import com.zenronix.nbchat.train.api.bo.ppt.PPTThemeMatchReqBO;
import com.zenronix.nbchat.train.api.bo.ppt.PPTThemeMatchRspBO;
import com.zenronix.nbchat.train.api.ppt.PPTThemeApi;
import com.zenronix.nbchat.train.core.service.UserVipService;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.matcher.CommonTemplateMatchProcessor;
import com.zenronix.nbchat.train.core.service.tdh.aimatch.matcher.PptThemeMatchStrategy;
import com.zenronix.nbchat.train.core.util.RegularUtil;
import com.zenronix.nbchat.train.mapper.TdhMaterialPackageMapper;
import com.zenronix.nbchat.train.mapper.po.TdhMaterialPackage;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * PPT主题模板服务实现类
 */
@Service
public class PPTThemeServiceImpl implements PPTThemeApi {

    private static final Logger log = LoggerFactory.getLogger(PPTThemeServiceImpl.class);

    private static final String SCENE_KEY = "scene";
    private static final String STYLE_KEY = "style";

    private static final String COLOR_KEY = "color";

    /**
     * Key for the first-level category name in the catalogue JSON.
     */
    private static final String CATEGORY_KEY = "m";

    /**
     * Key for the second-level category name of each catalogue entry.
     */
    private static final String SUB_CATEGORY_KEY = "n";

    /**
     * Key for the package name; the same key is read back from the model's reply when picking a
     * package.
     */
    private static final String MATERIAL_NAME_KEY = "a";

    /**
     * Key for the keyword array of each catalogue entry.
     */
    private static final String MATERIAL_KEYWORDS_KEY = "k";

    /**
     * Key under which a first-level category holds its list of package entries.
     */
    private static final String MATERIAL_KEY = "s";

    /**
     * Preset used for the package-matching call when the request has no image prompt id.
     */
    private static final String DEFAULT_IMAGE_PROMPT_ID = "ppt_picture_filter";

    /**
     * Name of the package used when the model gives no usable match.
     */
    private static final String DEFAULT_IMAGE_PKG_NAME = "概念图形";

    /**
     * Business type and row limit sent with the category query that supplies names for the
     * catalogue.
     */
    private static final String MATERIAL_CATEGORY_BUSI_TYPE = "material_pack";
    private static final int MATERIAL_CATEGORY_NUM = 9999999;
    @Resource
    private TdhMaterialPackageMapper tdhMaterialPackageMapper;

    @Resource
    private PptThemeMatchStrategy pptThemeMatchStrategy;

    @Resource
    private UserVipService userVipService;

    /**
     * 树形分类映射信息
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
    private SysTreeCategoryApi sysTreeCategoryApi;

    /**
     * 机器人大模型工具接口
     */
    @DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 5000)
    private NbchatRobotToolsApi nbchatRobotToolsApi;

    @Override
    public Rsp aiMatchTheme(PPTThemeMatchReqBO request) {
        // 构建默认返回对象
        PPTThemeMatchRspBO rspBO = new PPTThemeMatchRspBO();
        // Preset id and robot type are copied before the preset id on the request is overwritten
        // for the package step.
        rspBO.setPresetId(request.getPresetId());
        rspBO.setRobotType(request.getRobotType());

        // 处理主题匹配
        rspBO.setContent(processThemeMatching(request, rspBO));

        // 处理图片素材包匹配
        request.setPresetId(request.getImagePromptId() == null ? DEFAULT_IMAGE_PROMPT_ID : request.getImagePromptId());
        // The prompt list is changed in place, with the package catalogue added after the caller's
        // prompts, so the second model call sees both.
        List<String> presetPrompts = request.getPresetPrompts();
        presetPrompts.add(getCompleteMaterialPacks());
        request.setPresetPrompts(presetPrompts);
        rspBO.setPkgId(processImagePackageMatching(request));

        return BaseRspUtils.createSuccessRsp(rspBO);
    }

    /**
     * 处理主题匹配逻辑
     *
     * @param request PPT主题匹配请求对象
     * @param rspBO 响应对象
     * @return 模板ID
     */
    private String processThemeMatching(PPTThemeMatchReqBO request, PPTThemeMatchRspBO rspBO) {
        // The model is called with the request's original preset id. The raw JSON is kept as
        // aiRecommend only when parsing succeeded, but a null result is still passed on to the
        // matcher.
        JSONObject jsonObject = getChatResult(request);
        if (jsonObject != null) {
            rspBO.setAiRecommend(jsonObject.toString());
        }

        // 获取用户VIP状态
        String userVipFlag = userVipService.getUserVipFlag(request.getUserId());
        log.info("PPT主题匹配 - 用户VIP状态: userId={}, vipFlag={}", 
                request.getUserId(), userVipFlag);
        
        // 使用通用方法处理AI匹配
        return CommonTemplateMatchProcessor.matchTemplateWithAi(
                pptThemeMatchStrategy,
                request.getTenantCode(),
                request.getUserId(),
                userVipFlag,
                jsonObject,
                null, // 文档解析服务 PPT不需要
                null, // 文件路径 PPT不需要
                null  // 解析内容 PPT不需要
        );
    }

    /**
     * 处理图片素材包匹配逻辑
     *
     * @param request PPT主题匹配请求对象
     * @return 素材包ID
     */
    private String processImagePackageMatching(PPTThemeMatchReqBO request) {
        // This call runs with the image preset id and the catalogue prompt that aiMatchTheme set
        // on the request.
        JSONObject imageJsonObject = getChatResult(request);
        if (imageJsonObject != null) {
            try {
                // The model is expected to answer with a package name under the same key the
                // catalogue uses for package names.
                String materialPackageName = imageJsonObject.getString( MATERIAL_NAME_KEY);
                
                // 通过素材包名称查询素材包信息
                TdhMaterialPackage record = new TdhMaterialPackage();
                record.setPkgName(materialPackageName);
                record.setStatus(EntityValidType.NORMAL.getCode());
                record.setIsValid(EntityValidType.NORMAL.getCode());
                List<TdhMaterialPackage> packageList = tdhMaterialPackageMapper.selectByCondition(record);
                
                // A blank name, or no valid package with that exact name, falls through to the
                // fallback; if several match, the first row wins.
                if (StringUtils.isNotBlank(materialPackageName) && !packageList.isEmpty()) {
                    return packageList.get(0).getPkgId();
                }
            } catch (Exception e) {
                // Any exception while reading the reply or querying packages also leads to the
                // fixed-name fallback instead of failing the request.
                log.error("AI匹配素材包-解析素材包JSON响应时出错: {}", e.getMessage(), e);
            }
        }

        log.info("AI匹配素材包-无法获取AI匹配素材包，将采用固定素材包：{}", DEFAULT_IMAGE_PKG_NAME);
        // 获取固定素材包ID
        String pkgId = tdhMaterialPackageMapper.findByPkgName(DEFAULT_IMAGE_PKG_NAME);
        log.info("AI匹配素材包-固定素材包ID: {}", pkgId);

        // 未找到固定素材包时，随机返回一个素材包
        return pkgId == null ? tdhMaterialPackageMapper.findRandomMaterialPackageId() : pkgId;
    }

    private JSONObject getChatResult(PPTThemeMatchReqBO request) {
        // 验证请求参数
        if (request == null || StringUtils.isEmpty(request.getPresetId())) {
            log.warn("AI匹配-请求无效预设ID为空");
            return null;
        }

        try {
            // 将请求转换为机器人提示消息请求
            RobotPromptMessageRequest promptMessageRequest = new RobotPromptMessageRequest();
            // Properties are copied by matching names, so the preset id and preset prompts set on
            // the match request reach the prompt request.
            BeanUtils.copyProperties(request, promptMessageRequest);

            // 调用AI模型获取结果
            Rsp rsp = nbchatRobotToolsApi.getChatResult(promptMessageRequest);

            // 检查AI调用是否成功
            if (!rsp.isSuccess() || rsp.getData() == null) {
                log.warn("AI匹配-失败，预设ID: {}", request.getPresetId());
                return null;
            }

            // 解析返回的JSON内容
            RobotToolsChatResponse data = (RobotToolsChatResponse) rsp.getData();
            // RegularUtil pulls the JSON text out of the model's free-form reply; if none is
            // found, the result is null and nothing is parsed.
            String content = RegularUtil.extractJsonString(data.getContent());
            if(StringUtils.isBlank(content)){
                log.warn("AI匹配-模型返回内容中未找到合法的JSON，预设ID: {}", request.getPresetId());
                return null;
            }else{
                log.info("AI匹配-模型返回内容中找到合法的JSON，预设ID: {}, 内容: {}", request.getPresetId(), content);
                return JSON.parseObject(content);
            }
        } catch (Exception e) {
            // Remote, cast or JSON parse errors are logged and turned into null, so neither
            // matching step throws from here.
            log.error("AI匹配-处理AI聊天结果时出错: {}", e.getMessage(), e);
            return null;
        }
    }

    /**
     * 获取完整的素材包分组列表
     * 该方法通过查询素材包信息和分类映射信息，构建出完整的素材包层级结构
     * 
     * @return JSON格式的素材包数据，包含分类层级信息
     */
    private String getCompleteMaterialPacks() {

        log.info("开始构建素材包完整数据");
        
        // 查询所有有效素材包
        TdhMaterialPackage record = new TdhMaterialPackage();
        record.setStatus(EntityValidType.NORMAL.getCode());
        record.setIsValid(EntityValidType.NORMAL.getCode());
        // Packages are matched on normal status and valid flag only, so every usable package
        // enters the catalogue.
        List<TdhMaterialPackage> packageList = tdhMaterialPackageMapper.selectByCondition(record);

        log.info("AI匹配素材包-查询到素材包数量: {}", packageList.size());

        // 查询分类信息
        SysTreeCategoryReqBO sysTreeCategoryReqBO = new SysTreeCategoryReqBO();
        sysTreeCategoryReqBO.setBusiType(MATERIAL_CATEGORY_BUSI_TYPE);
        sysTreeCategoryReqBO.setLimit(MATERIAL_CATEGORY_NUM);
        RspList rspList = sysTreeCategoryApi.getCategoryList(sysTreeCategoryReqBO);
        // A failed category query or an empty category list ends the build with null.
        if (!rspList.isSuccess() || CollectionUtils.isEmpty(rspList.getRows())) {
            log.error("AI匹配素材包-查询素材包分类失败: {}", rspList);
            return null;
        }
        
        List<SysTreeCategoryRsqBO> treeCategoryRsqBOList = rspList.getRows();
        log.info("AI匹配素材包-查询到素材包分类数量: {}", treeCategoryRsqBOList != null ? treeCategoryRsqBOList.size() : 0);
        
        // 创建分类ID到分类名称的映射，方便后续查找
        Map<String, String> categoryMap = treeCategoryRsqBOList.stream()
                .collect(Collectors.toMap(SysTreeCategoryRsqBO::getCateId, SysTreeCategoryRsqBO::getCateName));
        
        // 构建树形结构 - 按第一级分类进行分组
        JSONArray resultArray = new JSONArray();
        
        // 获取所有一级分类并提前过滤空值
        Map<String, List<TdhMaterialPackage>> categoryPackageMap = packageList.stream()
                .filter(pkg -> StringUtils.isNotBlank(pkg.getCategory1()))
                .collect(Collectors.groupingBy(TdhMaterialPackage::getCategory1));
        
        // 处理每个一级分类
        categoryPackageMap.forEach((mainCategory, packages) -> {
            JSONObject mainCategoryObj = new JSONObject();
            mainCategoryObj.put(CATEGORY_KEY, categoryMap.get(mainCategory));
            
            // 按第二级分类进行分组
            Map<String, List<TdhMaterialPackage>> subCategoryPackageMap = packages.stream()
                    .filter(pkg -> StringUtils.isNotBlank(pkg.getCategory2()))
                    .collect(Collectors.groupingBy(TdhMaterialPackage::getCategory2));
            
            JSONArray subCategoriesArray = new JSONArray();
            
            // 处理每个二级分类及其素材包
            subCategoryPackageMap.forEach((subCategory, subPackages) -> {
                // One entry is made per package, not per subcategory, so the subcategory name
                // repeats. For example, packages P1 and P2 under category B give
                // {"n":B,"a":"P1",...} and {"n":B,"a":"P2",...}.
                subPackages.forEach(pkg -> {
                    JSONObject subCategoryObj = new JSONObject();
                    subCategoryObj.put(SUB_CATEGORY_KEY, categoryMap.get(subCategory));
                    subCategoryObj.put(MATERIAL_NAME_KEY, pkg.getPkgName());
                    
                    // 添加关键词
                    JSONArray keywordsArray = new JSONArray();
                    // The keyword string is added as one array element without being split.
                    if (StringUtils.isNotBlank(pkg.getKeywords())) {
                        keywordsArray.add(pkg.getKeywords());
                    }
                    subCategoryObj.put(MATERIAL_KEYWORDS_KEY, keywordsArray);
                    
                    subCategoriesArray.add(subCategoryObj);
                });
            });
            
            // 添加素材包信息到一级分类
            mainCategoryObj.put(MATERIAL_KEY, subCategoriesArray);
            
            // 添加到结果数组
            resultArray.add(mainCategoryObj);
        });
        
        // The result is a JSON array of first-level objects, each of the form
        // {"m":name,"s":[entries]}, and it goes to the model as one prompt string.
        String result = resultArray.toJSONString();
        log.info("AI匹配素材包-完整素材包数据为: {}", result);
        return result;
    }
}
