/*
 * Builds video creation requests for a course. It fills stored JSON video templates with course
 * text or with key points from a chat model, and collects each filled template as one entry of a
 * "parts" array. That request object also carries ids and a "config" block, and is either saved as
 * a creation draft or posted to the configured video API. A second flow posts a PDF URL to an
 * analysis service and asks the chat model to rewrite each page's text. Each page becomes a part
 * sized to its image, and the draft record is then updated or marked deleted. Helpers change
 * tmpType, cataNum and keyNum on the shared request before each getTemplate call, so call order
 * decides which template is matched.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.admin.api.SysRobotConfigApi;
import com.zenronix.nbchat.robot.api.NbchatRobotToolsApi;
import com.zenronix.nbchat.robot.api.bo.eums.RobotType;
import com.zenronix.nbchat.robot.api.bo.tools.RobotPromptMessageRequest;
import com.zenronix.nbchat.robot.api.bo.tools.RobotToolsChatResponse;
import com.zenronix.nbchat.train.api.NbchatTrainSectionApi;
import com.zenronix.nbchat.train.api.bo.eums.AiCourseGeneType;
import com.zenronix.nbchat.train.api.bo.eums.ElementEnum;
import com.zenronix.nbchat.train.api.bo.tdh.ReplaceTempBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhAutoCreateBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhPDFAnalysisBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhPartGeneratorReqBO;
import com.zenronix.nbchat.train.api.bo.tdh.TdhPartsAutoBO;
import com.zenronix.nbchat.train.api.bo.train.catalog.TrainCatalogBO;
import com.zenronix.nbchat.train.api.bo.train.catalog.TrainCatalogQueryReqBO;
import com.zenronix.nbchat.train.api.tdh.TdhAutoCreateApi;
import com.zenronix.nbchat.train.core.config.NbchatTrainConfigProperties;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainSectionsMapper;
import com.zenronix.nbchat.train.mapper.TdhCreationRecordMapper;
import com.zenronix.nbchat.train.mapper.TdhTemplateMapper;
import com.zenronix.nbchat.train.mapper.TdhVideoTempMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourse;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSections;
import com.zenronix.nbchat.train.mapper.po.TdhCreationRecord;
import com.zenronix.nbchat.train.mapper.po.TdhTemplate;
import com.zenronix.nbchat.train.mapper.po.TdhVideoTemp;
import com.zenronix.nicc.common.eums.EntityValidType;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.base.bo.RspList;
import com.zenronix.nicc.dc.boot.starter.http.RestApiHelper;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.zenronix.nicc.framework.utils.HttpClientHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 模板服务实现
 */
@Service
public class TdhAutoCreateServiceImpl implements TdhAutoCreateApi {

	private static final Logger log = LoggerFactory.getLogger(TdhAutoCreateServiceImpl.class);
	@Resource
	TdhVideoTempMapper tdhVideoTempMapper;

	@Resource
	NbchatTrainCourseMapper nbchatTrainCourseMapper;

	@Resource
	TdhCreationRecordMapper tdhCreationRecordMapper;

	@Resource
	NbchatTrainSectionsMapper nbchatTrainSectionsMapper;

	@Resource
	TdhTemplateMapper tdhTemplateMapper;

    @Resource
    RestApiHelper restApiHelper;

	@Resource
	NbchatTrainSectionApi nbchatTrainSectionApi;

	@Resource
	NbchatTrainConfigProperties nbchatTrainConfigProperties;

	/**
	 * Chat client used by getRobotKeyRes and getPartsContentRes; its 180 s timeout allows for slow
	 * model replies.
	 */
	@DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 180_000)
	private NbchatRobotToolsApi nbchatRobotToolsApi;

	/**
	 * Gives the robot type for a tenant and user, which selects the model for each chat call here.
	 */
	@DubboReference(version = "${nicc-dc-config.dubbo-provider.version}", group = "${nicc-dc-config.dubbo-provider.group}", timeout = 3000)
	private SysRobotConfigApi sysRobotConfigApi;



	/**
	 * Validates the course and its catalogs, then builds either the intro video (intro part plus
	 * catalog part) or one catalog's video (section intro plus one part per subtitle). The
	 * autoCreateType selects which. The create* helpers return an error Rsp when no template
	 * matches, but their results are not checked here, so an unmatched part is left out and the
	 * rest is still sent or saved.
	 */
	@Override
	public Rsp autoCreate(TdhAutoCreateBO request) {
		log.info("自动生成视频：{}", request);

		NbchatTrainCourse course = nbchatTrainCourseMapper.selectByPrimaryKey(request.getCourseId());

        // A course with no description is rejected, because the catalog template needs that text
        // for its course_desc token.
        if (ObjectUtils.isEmpty(course) || StringUtils.isEmpty(course.getCourseDesc())) {
            return BaseRspUtils.createErrorRsp("无简介文字内容，请先生成简介内容");
        }

		RspList<TrainCatalogBO> cataRsp = queryCatalogs(request);

		if(cataRsp.getCount() == 0) {
			return BaseRspUtils.createErrorRsp("无章节文字内容，请先生成章节内容");
		}

        //判断是否为ppt生成
        Boolean isPPT = false;
        // extInfo is parsed as JSON; a createType of "ppt" makes the intro and catalog lookups use
        // cataNum 0.
        if(StringUtils.isNotEmpty(course.getExtInfo())) {
            JSONObject obj = JSONObject.parseObject(course.getExtInfo());
            if("ppt".equals(obj.get("createType"))) isPPT = true;
        }
		List<TrainCatalogBO> catalogs = cataRsp.getRows();

		//定义存放参数
		JSONObject jsonObject = new JSONObject();
		// Must run before any create* helper, since they append to the "parts" array that
		// addCommonArgs puts in place.
		addCommonArgs(request, jsonObject);

        String tdhApi = nbchatTrainConfigProperties.getTdhApi();

		// Parts are appended in call order, so the intro part comes before the catalog part in the
		// final request.
		if(video_intro.equals(request.getAutoCreateType())) {
			//自动生成课程简介
			cleanVideoUrl(request);
			jsonObject.put("creationName", createName(course.getCourseName(), "简介"));

			createCourseIntroTemp(request, course, jsonObject, isPPT);

			createCatalogTemp(request, course, catalogs, jsonObject, isPPT);

			//预览，保存草稿
			if(Objects.equals(request.getPreview(), preview_request)) return saveCreationRecord(request, jsonObject);

			return postApi(tdhApi, jsonObject);
		} else if(video_section.equals(request.getAutoCreateType())) {
			//自动生成章节视频
			cleanVideoUrl(request);
			// orderNum counts every catalog in the list, not only matched ones. For example, if
			// the requested catalog is third, its section number is 3.
			int orderNum = 1;
			for(TrainCatalogBO catalog : catalogs) {
				//自动生成文本内容
				if(request.getCatalogId().equals(catalog.getCatalogId())) {
					jsonObject.put("creationName", createName(course.getCourseName(), catalog.getCatalogTitle()));
					createSectionIntro(request, catalog, orderNum, jsonObject);
					createSectionKey(request, catalog, jsonObject);
				}
				orderNum++;
			}
			//预览，保存草稿
			if(Objects.equals(request.getPreview(), preview_request)) return saveCreationRecord(request, jsonObject);

			return postApi(tdhApi, jsonObject);
		}

		// An unknown autoCreateType still returns a success response, with only a message and no
		// request built.
		return BaseRspUtils.createSuccessRsp("未预设此配置模板类型");
	}

	/**
	 * Copies matching fields of the request (tmpType, cataNum, keyNum and so on) into the query
	 * condition, so the match depends on what the caller last set on the request.
	 */
	public Rsp getTemplate(TdhAutoCreateBO request) {
		log.info("查询模板: {}", request);
		TdhVideoTemp cond = new TdhVideoTemp();
		BeanUtils.copyProperties(request, cond);

		// tenantCode is cleared so the template lookup is not limited to the caller's tenant; only
		// valid rows are matched.
		cond.setTenantCode(null);
		cond.setIsValid(Integer.parseInt(EntityValidType.NORMAL.getCode()));

		//查询完全匹配的

		TdhVideoTemp videoTemp = tdhVideoTempMapper.selectTmp(cond);

		// When there is no exact match, section content pages retry with keyNum 6 and course
		// catalog pages retry with cataNum 6. A retry that finds a template is returned as success;
		// otherwise, and for other template types, this fails here.
		if(!Optional.ofNullable(videoTemp).isPresent()) {//匹配不到则增加条件
			//按照类型分别处理
			if(request.getTmpType().equals(section_content_temp_code)) {
				//章节内容页继续按照keyNum查询模板
				cond.setKeyNum(6);
				videoTemp = tdhVideoTempMapper.selectTmp(cond);
				if(videoTemp != null) return BaseRspUtils.createSuccessRsp(videoTemp);
			} else if (request.getTmpType().equals(course_cata_temp_code)) {
				//课程目录页继续按照cataNum查询模板
				cond.setCataNum(6);
				videoTemp = tdhVideoTempMapper.selectTmp(cond);
				if(videoTemp != null) return BaseRspUtils.createSuccessRsp(videoTemp);
			}
			return BaseRspUtils.createErrorRsp("未匹配到模板");
		}

		return BaseRspUtils.createSuccessRsp(videoTemp);
	}

	/**
	 * Only templates flagged replaceable are accepted. The video template they point to gives the
	 * content, which is filled with key points drawn from request.content. It becomes the only
	 * part in the returned JSON.
	 */
	@Override
	public Rsp replaceTemp(ReplaceTempBO request){
		log.info("替换模板:{}", request);
		TdhTemplate cond = new TdhTemplate();
		cond.setReplaceTag(EntityValidType.NORMAL.getCode());
		cond.setTpId(request.getTpId());
		//判断是否为可替换模板
		TdhTemplate tdhTemplate = tdhTemplateMapper.selectTemp(cond);
		if(ObjectUtils.isEmpty(tdhTemplate)){
			return BaseRspUtils.createErrorRsp("该模板非可替换模板");
		}
		//查询模板配置
		TdhVideoTemp tdhVideoTemp = tdhVideoTempMapper.queryById(tdhTemplate.getTmpId());
		// queryById must find a row for this tmpId, or getContent fails.
		String tempContent = tdhVideoTemp.getContent();
		//为图解优化功能
		//获取用户选中文字列表
		if (CollectionUtils.isNotEmpty(request.getTextList())){
			return BaseRspUtils.createSuccessRsp("");
		}
		//获取大模型配置
		String robotType = sysRobotConfigApi.getRobotValue(request.getTenantCode(), request.getUserId());
		// The content is wrapped as an entity named "未定义", so parseKeys prompts with that name
		// line followed by the text.
		if(StringUtils.isNotEmpty(request.getContent())){
			JSONObject entity = new JSONObject();
			entity.put("content",request.getContent());
			entity.put("name","未定义");
			//定义存放参数
			HashMap<String, String> map = parseKeys(entity, robotType);
			JSONObject keyTempRes = buildTemplate(map, tempContent);
			//从请求参数中获得原JSON配置，将keyTempRes替换到parts中
			JSONObject jsonObject = new JSONObject();

			// Without a supplied JSON, a default config is used (quality "1", "1080p", "16:9")
			// with an empty parts list. A supplied JSON must contain a "parts" array, since it is
			// cleared and refilled below.
			if (StringUtils.isEmpty(request.getJsonObject())){
				defaultConfig(jsonObject,"1","1080p","16:9");
			}else{
				jsonObject = JSONObject.parseObject(request.getJsonObject());
			}
			JSONArray parts = jsonObject.getJSONArray("parts");
			parts.clear();
			parts.add(keyTempRes);
			//更新请求结果
			return BaseRspUtils.createSuccessRsp(jsonObject);
		}else{
			return BaseRspUtils.createErrorRsp("参数异常");
		}

	}

	/**
	 * Saves a draft in state "2" first, then runs the PDF analysis in the same thread. createParts
	 * later marks that draft deleted, or stores the built parts with state "0". The returned
	 * string is empty on failure.
	 */
	@Override
	public Rsp autoParts(TdhPartsAutoBO request){
		log.info("自动创建片段：{}", request);
		//保存草稿，更改状态，识别中
		TdhCreationRecord rec = new TdhCreationRecord();
		BeanUtils.copyProperties(request, rec);
		rec.setCreationId(IdWorker.nextAutoIdStr());
		rec.setCreationState("2");

		//保存创作草稿
		saveCreationRecord(rec);

		// The generated id is copied back so createParts updates the same draft row.
		request.setCreationId(rec.getCreationId());

		String parts = createParts(request);

		return BaseRspUtils.createSuccessRsp(parts);
	}

	@Override
	public Rsp partGenerator(TdhPartGeneratorReqBO request) {
		// An empty parts list is answered with a success response carrying a message text, not
		// with an error.
		if(CollectionUtils.isEmpty(request.getParts())) {
			return BaseRspUtils.createSuccessRsp("内容不得为空");
		}
		// Round-trips the parts through JSON text so each becomes a JSONObject that buildPartTemp
		// can read.
		List<JSONObject> pdfParts = JSONObject.parseArray(JSON.toJSONString(request.getParts()), JSONObject.class);
		String parts = buildPartTemp(pdfParts, request.getTenantCode(), request.getUserId());

		return BaseRspUtils.createSuccessRsp(parts);
	}

	/**
	 * Posts the PDF URL to the analysis service, with a 120 s timeout, and expects an RspList
	 * whose rows describe the pages.
	 */
	public String createParts(TdhPartsAutoBO request) {
		log.info("自动创建片段-任务开始：{}", request);
		JSONObject body = new JSONObject();
		body.put("url", request.getPdfUrl());

		HashMap<String, String> headers = new HashMap<>();
		headers.put("Content-Type", "application/json;charset=UTF-8");
		String response = HttpClientHelper.doPost(nbchatTrainConfigProperties.getTdhAnalysisPdfUrl(), headers, body.toJSONString(), 120_000);

		log.info("自动创建片段-调用tdh接口解析pdf结果:{}", response);
		RspList rspList = JSONObject.parseObject(response, RspList.class);
		// On a failed analysis the draft is marked deleted and an empty string signals failure to
		// the caller.
		if(!rspList.isSuccess()) {
			log.warn("自动创建片段-任务失败，删除草稿：{}", request.getCreationId());
			updateCreation(request.getCreationId(), EntityValidType.DELETE.getCode(), "", "");
			return "";
		}

		List<JSONObject> rows = rspList.getRows();
		//取最基础的横屏模板
		String partTemp = buildPartTemp(rows, request.getTenantCode(), request.getUserId());
		if(StringUtils.isEmpty(partTemp)) {
			log.warn("自动创建片段-任务失败，删除草稿：{}", request.getCreationId());
			updateCreation(request.getCreationId(), EntityValidType.DELETE.getCode(), "", "");
			return "";
		}
		// On success the draft gets state "0" and the full parts JSON as its content.
		updateCreation(request.getCreationId(), "", "0", partTemp);

		return partTemp;
	}

	/**
	 * Builds one part per analysed page. Both the horizontal and vertical part templates must
	 * exist. The horizontal template's root JSON and config are reused as the result, and its
	 * first part is the landscape base. Returns an empty string when a template is missing or the
	 * model gives no text.
	 */
	public String buildPartTemp(List<JSONObject> rows, String tenantCode, String userId) {
		TdhVideoTemp cond = new TdhVideoTemp();
		cond.setTmpType(parts_content_horizontal_temp_code);
		TdhVideoTemp horizontalTemp = tdhVideoTempMapper.selectTmp(cond);

		cond.setTmpType(parts_content_vertical_temp_code);
		TdhVideoTemp verticalTemp = tdhVideoTempMapper.selectTmp(cond);

		if(ObjectUtils.anyNull(horizontalTemp, verticalTemp)) {
			log.warn("未配置横屏、竖屏片段内容模板");
			return "";
		}

		String content = horizontalTemp.getContent();

		JSONObject jsonObject = JSONObject.parseObject(content);
		JSONObject config = jsonObject.getJSONObject("config");
		JSONArray jsonArray = jsonObject.getJSONArray("parts");

		JSONObject part = jsonArray.getJSONObject(0);

		//提取返回数据中文字{P1:text1, P2:text2}
		LinkedHashMap<String, TdhPDFAnalysisBO> urlMap = new LinkedHashMap<>();
		StringBuilder strB = new StringBuilder();

		// Each row adds a prompt line such as 【P3】:"text" and maps the page to its image data.
		// Page order in the LinkedHashMap follows the rows; a repeated page keeps its first
		// position with the later row's data.
		for (JSONObject row : rows) {
			TdhPDFAnalysisBO bo = JSONObject.parseObject(row.toJSONString(), TdhPDFAnalysisBO.class);
			String text = bo.getText();
			String page = bo.getPage();
			String arg = "【P" + page + "】:\"" + text + "\"";
			strB.append(arg).append("\n");
			urlMap.put(page, bo);
		}

		//调用大模型，整理文字
		String robotType = sysRobotConfigApi.getRobotValue(tenantCode, userId);
		String partsContentRes = getPartsContentRes(strB.toString(), robotType);
		if(StringUtils.isEmpty(partsContentRes)) {
			log.warn("自动创建片段-ai处理数据为空：{}", partsContentRes);
			return "";
		}
		HashMap<String, String> aiResMap = new HashMap<>();
		// Splits the model output on "【P". For example, "【P1】:A【P2】：B" gives "1】:A" and "2】：B",
		// which map 1→"A" and 2→"B" after the colon is dropped. Pieces without "】" are skipped.
		List<String> split = Arrays.stream(partsContentRes.trim().split("【P")).filter(StringUtils::isNotEmpty).collect(Collectors.toList());
		for(String row : split) {
			if(!row.contains("】")) continue;
			String num = row.substring(0, row.indexOf("】"));
			String partContent = row.substring(row.indexOf("】") + 1);

			if(StringUtils.isNotEmpty(partContent)) {
				// Drops one leading ASCII or full-width colon that follows the page marker.
				if(partContent.charAt(0) == ':' || partContent.charAt(0) == '：') {
					partContent = partContent.substring(1);
				}
			}
			aiResMap.put(num, partContent);
		}

		log.info("自动创建片段-待处理页数：{}", split.size());
		//整理素材，填入模板
		//横屏视频拼装片段
		JSONArray array = new JSONArray();

		// Iterates the analysed pages, not the model output, so every page yields a part even when
		// the model skipped it.
		for(Map.Entry<String, TdhPDFAnalysisBO> entry : urlMap.entrySet()) {
			String num = entry.getKey();
			TdhPDFAnalysisBO imageInfo = entry.getValue();

			// w and h must be numeric strings, since they are parsed with Integer.parseInt.
			int w = Integer.parseInt(imageInfo.getW());
			int h = Integer.parseInt(imageInfo.getH());
			String url = imageInfo.getUrl();
			String partContent = aiResMap.get(num);
			String partStr= part.toJSONString();

			// Taller-than-wide images use the vertical template and its first video's y margin.
			// Square and wide images use the horizontal base and its first video's x margin.
			if(w < h) {
				//竖屏处理
				JSONObject verticalPart = matchTemp(verticalTemp);
				partStr = verticalPart.toJSONString();
				Integer y = Integer.parseInt(verticalPart.getJSONArray("videos").getJSONObject(0).getString("y"));
				int[] widthHeight = getSize(config, null, y, w, h);
				log.debug("竖版-计算图片尺寸大小结果:{}|{}", widthHeight[0], widthHeight[1]);
				partStr = partStr.replace(ElementEnum.image_w.getCode(), widthHeight[0] + "");
				partStr = partStr.replace(ElementEnum.image_h.getCode(), widthHeight[1] + "");
			} else {
				//横屏处理
				Integer x = Integer.parseInt(part.getJSONArray("videos").getJSONObject(0).getString("x"));
				int[] widthHeight = getSize(config, x, null, w, h);
				log.debug("横版-计算图片尺寸大小结果:{}|{}", widthHeight[0], widthHeight[1]);
				partStr = partStr.replace(ElementEnum.image_w.getCode(), widthHeight[0] + "");
				partStr = partStr.replace(ElementEnum.image_h.getCode(), widthHeight[1] + "");
			}

			// A page with no model text gets the placeholder "未生成，请补充" but keeps its background
			// image.
			if(StringUtils.isEmpty(partContent)) {
				partStr = partStr.replace(ElementEnum.parts_content.getCode(), "未生成，请补充").replace(ElementEnum.bg_url.getCode(), url);
				array.add(JSONObject.parseObject(partStr));
				continue;
			}
			// Escapes double quotes because the text is inserted inside a JSON string before the
			// part is parsed again.
			partContent = partContent.replaceAll("\"", "\\\\\"");
			partStr = partStr.replace(ElementEnum.parts_content.getCode(), partContent).replace(ElementEnum.bg_url.getCode(), url);
			array.add(JSONObject.parseObject(partStr));
		}

		// The horizontal template's parts are replaced in place, so the returned JSON keeps that
		// template's config.
		jsonArray.clear();
		jsonArray.addAll(array);

		return jsonObject.toJSONString();
	}

	//接受配置标尺，计算图片尺寸
	public int[] getSize(JSONObject config, Integer x, Integer y, Integer originW, Integer originH) {
		log.debug("计算图片尺寸大小:{}|{}|{}|{}|{}", config, x, y, originW, originH);
		String resolution = config.getString("resolution");
		String size = config.getString("size");

		if(resolution.equals("1080p")) {
			if(!ObjectUtils.isEmpty(y)) {//竖屏计算
				return calWH(1920, 1080, originW, originH, null, y);

			} else if(!ObjectUtils.isEmpty(x)) {//横屏计算
				return calWH(1920, 1080, originW, originH, x, null);
			}
		}
		return new int[]{1920, 1080};
	}

	/**
	 * Horizontal: width is the standard width minus both x margins, and height keeps the aspect
	 * ratio. For example, x=160 with a 1600×900 image gives 1600×900. Vertical: height is the
	 * standard height minus both y margins. For example, y=90 with a 600×800 image gives 675×900.
	 * Integer division truncates, and a zero original width or height would throw.
	 */
	public int[] calWH(Integer standW, Integer standH, Integer originW, Integer originH, Integer x, Integer y) {
		if(!ObjectUtils.isEmpty(x)) {//横屏计算
			int imageW = standW - (2 * x);
			int imageH = imageW * originH / originW;
			return new int[] {imageW, imageH};
		} else if(!ObjectUtils.isEmpty(y)) {//竖屏计算
			int imageH = standH - (2 * y);
			int imageW = imageH * originW / originH;
			return new int[] {imageW, imageH};
		}
		return new int[] {1920, 1080};
	}

	/**
	 * Returns the first entry of the template's parts array.
	 */
	public JSONObject matchTemp(TdhVideoTemp temp) {
		JSONObject jsonObject = JSONObject.parseObject(temp.getContent());
		JSONArray jsonArray = jsonObject.getJSONArray("parts");
		return jsonArray.getJSONObject(0);
	}

	/**
	 * Runs only when courseId is set. With a sectionId it blanks that section's videoUrl;
	 * otherwise it blanks the course's videoUrl.
	 */
	public void cleanVideoUrl(TdhAutoCreateBO request) {
		//清除旧视频链接
		if(StringUtils.isNotEmpty(request.getCourseId())) {
			//课程简介和目录统一更新课程视频链接
			if(StringUtils.isNotEmpty(request.getSectionId())) {//章节更新
				NbchatTrainSections cond = new NbchatTrainSections();
				cond.setSectionId(request.getSectionId());
				cond.setVideoUrl("");
				nbchatTrainSectionsMapper.updateByPrimaryKeySelective(cond);
			} else {//更新课程视频地址
				NbchatTrainCourse cond = new NbchatTrainCourse();
				cond.setCourseId(request.getCourseId());
				cond.setVideoUrl("");
				nbchatTrainCourseMapper.updateByPrimaryKeySelective(cond);
			}
		}
	}

	/**
	 * Stores the whole request JSON as the draft's content under a newly generated creationId.
	 * That id is separate from the creationId that addCommonArgs put in the JSON.
	 */
	public Rsp saveCreationRecord(TdhAutoCreateBO request, JSONObject jsonObject){
		TdhCreationRecord save = new TdhCreationRecord();
		BeanUtils.copyProperties(request, save);
		save.setCreationId(IdWorker.nextAutoIdStr());
		save.setCreationName(jsonObject.getString("creationName"));
		save.setCreationContent(jsonObject.toJSONString());
		return saveCreationRecord(save);
	}

	/**
	 * Returns the creationId when at least one row was inserted, otherwise an error response.
	 */
	public Rsp saveCreationRecord(TdhCreationRecord save) {
		int i = tdhCreationRecordMapper.insertSelective(save);
		if(i > 0) {
			JSONObject rsp = new JSONObject();
			rsp.put("creationId", save.getCreationId());
			return BaseRspUtils.createSuccessRsp(rsp);
		}
		return BaseRspUtils.createErrorRsp("生成草稿失败");
	}

	public void updateCreation(String creationId, String isValid, String creationState, String content) {
		TdhCreationRecord cond = new TdhCreationRecord();
		cond.setCreationId(creationId);
		cond.setIsValid(isValid);
		cond.setCreationState(creationState);
		cond.setCreationContent(content);
		tdhCreationRecordMapper.update(cond);
	}

	/**
	 * Fills the course-intro template's course_name token. cataNum is set to 0 only for PPT
	 * courses; otherwise it keeps whatever value the request already held.
	 */
	public Rsp createCourseIntroTemp(TdhAutoCreateBO request, NbchatTrainCourse course, JSONObject jsonObject, Boolean isPPT) {
		log.info("创建课程简介模板");
		request.setTmpType(course_intro_temp_code);

        if(isPPT) request.setCataNum(0);

		Rsp introTempRsp = getTemplate(request);

		if(!introTempRsp.isSuccess()) {
			log.info("课程简介未匹配到模板");
			return introTempRsp;
		}

		String tempContent = ((TdhVideoTemp)introTempRsp.getData()).getContent();

		//定义存放参数
		HashMap<String, String> map = new HashMap<>();
		map.put(ElementEnum.course_name.getCode(), course.getCourseName());
		JSONObject introTempRes = buildTemplate(map, tempContent);
		JSONArray parts = jsonObject.getJSONArray("parts");
		parts.add(introTempRes);

		return BaseRspUtils.createSuccessRsp("创建课程简介模板成功");
	}

	/**
	 * Looks up the catalog template by catalog count, or by 0 for PPT courses, with getTemplate
	 * retrying a count of 6. Fills the description and one numbered catalog token per catalog.
	 */
	public Rsp createCatalogTemp(TdhAutoCreateBO request, NbchatTrainCourse course, List<TrainCatalogBO> catalogs, JSONObject jsonObject, Boolean isPPT) {
		log.info("创建课程目录模板");
		request.setTmpType(course_cata_temp_code);
		request.setCataNum(catalogs.size());

        //判断是否为ppt生成
        if(isPPT) request.setCataNum(0);

		Rsp catalogTempRsp = getTemplate(request);

		if(!catalogTempRsp.isSuccess()) {
			log.info("课程目录未匹配到模板");
			return catalogTempRsp;
		}

		//定义存放参数
		String tempContent = ((TdhVideoTemp)catalogTempRsp.getData()).getContent();

		HashMap<String, String> map = new HashMap<>();
		map.put(ElementEnum.course_desc.getCode(), course.getCourseDesc());

		for(TrainCatalogBO catalog : catalogs) {
			// indexOf gives the 1-based position, so with three catalogs the tokens are numbered
			// 1, 2 and 3.
			map.put(ElementEnum.course_catalog.concatNum(catalogs.indexOf(catalog) + 1), catalog.getCatalogTitle());
		}
		JSONObject catalogTempRes = buildTemplate(map, tempContent);
		JSONArray parts = jsonObject.getJSONArray("parts");
		parts.add(catalogTempRes);

		return BaseRspUtils.createSuccessRsp("创建课程目录模板成功");
	}

	/**
	 * Fills the section-intro template with the section number passed in and the catalog title.
	 */
	public Rsp createSectionIntro(TdhAutoCreateBO request, TrainCatalogBO catalog, Integer sectionNum, JSONObject jsonObject) {
		log.info("自动生成章节介绍页模板");
		request.setTmpType(section_intro_temp_code);

		Rsp sectionTempRsp = getTemplate(request);

		if(!sectionTempRsp.isSuccess()) {
			log.info("章节介绍页未匹配到模板");
			return sectionTempRsp;
		}

		//定义存放参数
		String tempContent = ((TdhVideoTemp)sectionTempRsp.getData()).getContent();

		HashMap<String, String> map = new HashMap<>();
		map.put(ElementEnum.section_num.getCode(), sectionNum.toString());
		map.put(ElementEnum.catalog_level_1_name.getCode(), catalog.getCatalogTitle());

		JSONObject sectionTempRes = buildTemplate(map, tempContent);
		JSONArray parts = jsonObject.getJSONArray("parts");
		parts.add(sectionTempRes);

		return BaseRspUtils.createSuccessRsp("创建课程目录模板成功");
	}

	/**
	 * The section's content JSON must hold a "subtitle" array. Each subtitle is sent to the model
	 * for key points, and the key count picks a content template. The first unmatched template
	 * ends the loop with an error, leaving the parts already added in place.
	 */
	public Rsp createSectionKey(TdhAutoCreateBO request, TrainCatalogBO catalog, JSONObject jsonObject) {
		log.info("自动生成章节关键点模板");
		NbchatTrainSections section = nbchatTrainSectionsMapper.selectByPrimaryKey(catalog.getSectionId());
		JSONObject sectionObj = JSONObject.parseObject(section.getContent());
		if(ObjectUtils.isEmpty(sectionObj)) {
			return BaseRspUtils.createErrorRsp("章节内容不得为空");
		}

		// The robot type is fetched once and reused for every subtitle.
		String robotType = sysRobotConfigApi.getRobotValue(request.getTenantCode(), request.getUserId());
		JSONArray jsonArray = sectionObj.getJSONArray("subtitle");
		for(Object o : jsonArray) {
			JSONObject obj = (JSONObject) o;

			//定义存放参数
			HashMap<String, String> map = new HashMap<>();
			Integer keyNums = parseKeys(obj, map, robotType);

			request.setTmpType(section_content_temp_code);
			request.setKeyNum(keyNums);

			Rsp keyTempRsp = getTemplate(request);

			if (!keyTempRsp.isSuccess()) {
				log.info("章节介绍页未匹配到模板");
				return keyTempRsp;
			}
			String tempContent = ((TdhVideoTemp) keyTempRsp.getData()).getContent();
			JSONObject keyTempRes = buildTemplate(map, tempContent);
			JSONArray parts = jsonObject.getJSONArray("parts");
			parts.add(keyTempRes);
		}

		return BaseRspUtils.createSuccessRsp("创建课程目录模板成功");
	}

	/**
	 * Convenience form that returns a fresh map filled by the overload below.
	 */
	public HashMap<String, String> parseKeys(JSONObject entity, String robotType){
		HashMap<String, String> map = new HashMap<>();
		parseKeys(entity, map, robotType);
		return map;
	}

	/**
	 * Puts the entity's name and content under their tokens, then numbers each key point from 1.
	 * For example, two points give key/key_content tokens 1 and 2 and a return value of 2. An
	 * empty model reply returns 0.
	 */
	public Integer parseKeys(JSONObject entity, HashMap<String, String> map, String robotType) {
		String content = entity.getString("content");
		String name = entity.getString("name");
		map.put(ElementEnum.catalog_level_2_content.getCode(), content);
		map.put(ElementEnum.catalog_level_2_name.getCode(), name);
		String param = name + "\n" + content;
		JSONArray keys = getRobotKeyRes(param, robotType);
		Integer keyNum = 0;
		for(Object key : keys) {
			keyNum++;
			JSONObject entity1 = (JSONObject) key;
			map.put(ElementEnum.key.concatNum(keyNum), entity1.getString("title"));
			map.put(ElementEnum.key_content.concatNum(keyNum), entity1.getString("content"));
		}
		return keyNum;
	}

	/**
	 * Asks the model with the train_ppt_extract preset and expects a JSON array of objects with
	 * title and content. A failed call or a non-array reply yields an empty array.
	 */
	public JSONArray getRobotKeyRes(String args, String robotType) {

        RobotPromptMessageRequest msgRequest = new RobotPromptMessageRequest();
		msgRequest.setRobotType(robotType);
		msgRequest.setTrim(true);
		msgRequest.setPresetId(AiCourseGeneType.train_ppt_extract.getCode());
		msgRequest.setPresetPrompts(new ArrayList<>(Collections.singletonList(args)));
		Rsp<RobotToolsChatResponse> chatResult = nbchatRobotToolsApi.getChatResult(msgRequest);

		log.info("获取关键点-内容结果:{}", chatResult);
		if(!chatResult.isSuccess()){
			return new JSONArray();
		}
		String content;
		content = chatResult.getData().getContent();
		// For ZP_AI, full-width commas are turned into ASCII commas before the reply is checked as
		// JSON; commas inside the text are changed too.
		if (RobotType.ZP_AI.getCode().equals(robotType)) {
			content = content.replaceAll("，", ",");
		}
		if(JSONArray.isValidArray(content)){
			return JSONArray.parseArray(content);
		}else {
			log.warn("非法格式json");
			return new JSONArray();
		}
	}

	/**
	 * Sends the page lines with the tdh_pdf_parts_content preset and returns the trimmed reply, or
	 * an empty string when the call fails.
	 */
	public String getPartsContentRes(String args, String robotType) {

        log.info("整理pdf片段内容-原始数据:{}", args);
        RobotPromptMessageRequest msgRequest = new RobotPromptMessageRequest();
		msgRequest.setRobotType(robotType);
		msgRequest.setTrim(true);
		msgRequest.setPresetId(AiCourseGeneType.tdh_pdf_parts_content.getCode());
		msgRequest.setPresetPrompts(Collections.singletonList(args));
		Rsp<RobotToolsChatResponse> chatResult = nbchatRobotToolsApi.getChatResult(msgRequest);

		log.info("整理pdf片段内容结果:{}", JSON.toJSONString(chatResult));
		if(!chatResult.isSuccess()){
			return "";
		}
		String content;
		content = chatResult.getData().getContent();

		return content.trim();
	}

	/**
	 * Catalogs are queried by course id only; the caller checks the returned count.
	 */
	public RspList<TrainCatalogBO> queryCatalogs(TdhAutoCreateBO request) {
		TrainCatalogQueryReqBO queryCatalog = new TrainCatalogQueryReqBO();
		queryCatalog.setCourseId(request.getCourseId());
		return nbchatTrainSectionApi.getSectionCatalogs(queryCatalog);
	}

	/**
	 * Puts ids and the config block on the request JSON, along with an empty parts list.
	 */
	public void addCommonArgs(TdhAutoCreateBO request, JSONObject jsonObject) {
		jsonObject.put("creationId", IdWorker.nextAutoIdStr());
		jsonObject.put("tenantCode", request.getTenantCode());
		jsonObject.put("userId", request.getUserId());
		jsonObject.put("courseId", request.getCourseId());
		jsonObject.put("sectionId", request.getSectionId());

		defaultConfig(jsonObject, request.getQuality(), request.getResolution(), request.getSize());
	}

	/**
	 * Replaces any existing config and parts on the object with the given values and an empty
	 * list.
	 */
	public void defaultConfig(JSONObject jsonObject, String quality, String resolution, String size){
        JSONObject config = new JSONObject();
        config.put("quality", quality);
        config.put("resolution", resolution);
        config.put("size", size);
        jsonObject.put("config", config);

        jsonObject.put("parts", new ArrayList<>());
	}

    /**
     * Posts the request JSON to the given URL and returns the reply parsed as an Rsp.
     */
    public Rsp postApi(String url, JSONObject jsonObject) {

		log.info("请求模板：{}", jsonObject.toJSONString());

        String response = restApiHelper.post(url, jsonObject.toJSONString());

        log.info("调用数字人生成接口-返回结果:{}", response);


		return JSON.parseObject(response, Rsp.class);
    }

	/**
	 * 片段动态构建模板
	 * @param maps map："#course_name#" --> "电池内部结构"
	 * @param tempCon json模板
	 * @return 替换后的模板
	 */
	public static JSONObject buildTemplate(Map<String, String> maps, String tempCon){
		log.info("开始构建模板：{}|{}", maps, tempCon);
		String content = tempCon;
		for (Map.Entry<String, String> entry : maps.entrySet()) {
			String value = entry.getValue();
			// Backslashes are removed and quotes escaped so the value fits inside a JSON string.
			// quoteReplacement keeps any $ or \ in the value literal.
			String s = value.replaceAll("\\\\", "");
			s = s.replaceAll("\"", "\\\\\"");
			// The key is used as a regular expression, so tokens such as "#course_name#" must not
			// hold regex metacharacters.
			content = content.replaceAll(entry.getKey(), Matcher.quoteReplacement(s));
		}

		//将未定义数据用未定义补充
		content = content.replaceAll("#(\\w+)#", "未定义");
		JSONObject jsonObject = JSONObject.parseObject(content);
		log.info("模板内容:{}", jsonObject.toJSONString());
		return jsonObject;
	}

}
