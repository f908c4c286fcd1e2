/*
 * Classifies videos by the text of their oral drafts through a batch inference service and stores
 * the scene and content labels it returns. Each draft becomes one JSONL request line keyed by its
 * task id in custom_id, and the lines are put in object storage either as one object or through a
 * multipart upload. A batch job is then created that reads that object and writes under a dated
 * output prefix. Later calls list job states, read each job's results file and match the returned
 * labels against two category maps loaded from dictionary config. Each matched result is then
 * inserted or updated in the analysis table. init must run first because it builds both clients;
 * multipart calls go create, upload parts, then complete or abort, sharing one key and upload id.
 */
package com.zenronix.nbchat.train.core.service.impl.tdh;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenronix.nbchat.train.api.bo.eums.AnalysisEnum;
import com.zenronix.nbchat.train.api.bo.tdh.TdhAnalysisBO;
import com.zenronix.nbchat.train.core.bo.BatchJobReportBO;
import com.zenronix.nbchat.train.mapper.NameMapper;
import com.zenronix.nbchat.train.mapper.SysDictConfigMapper;
import com.zenronix.nbchat.train.mapper.TdhCreationAnalysisMapper;
import com.zenronix.nbchat.train.mapper.po.SysDictConfig;
import com.zenronix.nbchat.train.mapper.po.TdhAnalysisDTO;
import com.zenronix.nbchat.train.mapper.po.TdhCreationAnalysis;
import com.zenronix.nicc.dc.base.bo.Rsp;
import com.zenronix.nicc.dc.boot.starter.util.BaseRspUtils;
import com.zenronix.nicc.dc.boot.starter.util.DateTimeUtil;
import com.zenronix.nicc.dc.boot.starter.util.IdWorker;
import com.volcengine.ApiClient;
import com.volcengine.ApiException;
import com.volcengine.ark.ArkApi;
import com.volcengine.ark.model.CreateBatchInferenceJobRequest;
import com.volcengine.ark.model.CreateBatchInferenceJobResponse;
import com.volcengine.ark.model.FilterForListBatchInferenceJobsInput;
import com.volcengine.ark.model.FoundationModelForCreateBatchInferenceJobInput;
import com.volcengine.ark.model.InputFileTosLocationForCreateBatchInferenceJobInput;
import com.volcengine.ark.model.ListBatchInferenceJobsRequest;
import com.volcengine.ark.model.ListBatchInferenceJobsResponse;
import com.volcengine.ark.model.ModelReferenceForCreateBatchInferenceJobInput;
import com.volcengine.ark.model.OutputDirTosLocationForCreateBatchInferenceJobInput;
import com.volcengine.sign.Credentials;
import com.volcengine.tos.TOSV2;
import com.volcengine.tos.TOSV2ClientBuilder;
import com.volcengine.tos.TosClientException;
import com.volcengine.tos.TosServerException;
import com.volcengine.tos.model.object.AbortMultipartUploadInput;
import com.volcengine.tos.model.object.AbortMultipartUploadOutput;
import com.volcengine.tos.model.object.CompleteMultipartUploadV2Input;
import com.volcengine.tos.model.object.CompleteMultipartUploadV2Output;
import com.volcengine.tos.model.object.CreateMultipartUploadInput;
import com.volcengine.tos.model.object.CreateMultipartUploadOutput;
import com.volcengine.tos.model.object.GetObjectV2Input;
import com.volcengine.tos.model.object.GetObjectV2Output;
import com.volcengine.tos.model.object.PutObjectInput;
import com.volcengine.tos.model.object.PutObjectOutput;
import com.volcengine.tos.model.object.UploadPartV2Input;
import com.volcengine.tos.model.object.UploadPartV2Output;
import com.volcengine.tos.model.object.UploadedPartV2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class TdhAnalysisService {

    private static final Logger log = LoggerFactory.getLogger(TdhAnalysisService.class);

    /**
     * Usage-scene category name mapped to its allowed subcategory names. It is filled in init by
     * putAll and read only through analysisCategory, so a repeated init replaces entries with the
     * same name.
     */
    private static final Map<String, List<String>> VIDEO_SCENE_MAP = new HashMap<>();

    /**
     * Content-classification category name mapped to its allowed subcategory names, built and read
     * the same way as the scene map.
     */
    private static final Map<String, List<String>> VIDEO_CONTENT_MAP = new HashMap<>();

    /**
     * Input key from a date string and a millisecond count; for example "D" and 123 give
     * video_class/D/input_123.jsonl.
     */
    private static final String INPUT_OBJECT = "video_class/%s/input_%d.jsonl";

    /**
     * Output prefix given to the batch job. It ends in a slash so OUTPUT_FILE can append the job
     * id directly.
     */
    private static final String OUTPUT_OBJECT = "video_class/%s/";

    /**
     * Results path built from the output prefix and the job id; for example prefix video_class/D/
     * and job id J give video_class/D/J/output/results.jsonl.
     */
    private static final String OUTPUT_FILE = "%s%s/output/results.jsonl";

    /**
     * Both clients are null until init runs, so no storage or job method works before that.
     */
    private TOSV2 tos;
    private ArkApi api;

    @Resource
    private NameMapper nameMapper;

    @Resource
    private SysDictConfigMapper sysDictConfigMapper;

    @Resource
    private TdhCreationAnalysisMapper tdhCreationAnalysisMapper;

    /**
     * The key pair is used to sign requests for both the storage client and the inference API
     * client.
     */
    @Value("${nbchat-train.config.video-analysis.doubao.accessKey:YOUR_ACCESS_KEY}")
    private String accessKey;

    @Value("${nbchat-train.config.video-analysis.doubao.secretKey:YOUR_SECRET_KEY}")
    private String secretKey;

    @Value("${nbchat-train.config.video-analysis.doubao.tos.endpoint:tos-cn-beijing.volces.com}")
    private String endpoint;

    /**
     * Region is shared by both clients, while endpoint above only configures the storage client.
     */
    @Value("${nbchat-train.config.video-analysis.doubao.tos.region:cn-beijing}")
    private String region;

    @Value("${nbchat-train.config.video-analysis.doubao.tos.bucketName:example-bucket}")
    private String bucketName;

    @Value("${nbchat-train.config.video-analysis.doubao.ark.endpoint:open.volcengineapi.com}")
    private String arkEndpoint;

    /**
     * Passed to the inference ApiClient; it does not affect the storage client.
     */
    @Value("${nbchat-train.config.video-analysis.doubao.ark.disableSSL:false}")
    private boolean arkDisableSSL;

    /**
     * The category maps are loaded before the clients are built. A dictionary query that fails
     * here throws and stops the bean from starting.
     */
    @PostConstruct
    public void init() {
        VIDEO_SCENE_MAP.putAll(videoAnalysisCategoryMapInit("videoUsageScenarios"));
        VIDEO_CONTENT_MAP.putAll(videoAnalysisCategoryMapInit("videoContentClassification"));
        tos = new TOSV2ClientBuilder().build(region, endpoint, accessKey, secretKey);
        api = new ArkApi(new ApiClient().setCredentials(Credentials.getCredentials(accessKey, secretKey))
                .setRegion(region).setEndpoint(arkEndpoint).setDisableSSL(arkDisableSSL));
    }

    /**
     * Reads a two-level dictionary. Rows under dicCode are the top categories, and each row's
     * dictValue is used as a second code whose rows give the subcategory names. The result is
     * keyed by dictName, so a repeated name keeps the last list read. The method issues one query
     * for the categories plus one per category.
     */
    private Map<String, List<String>> videoAnalysisCategoryMapInit(String dicCode) {
        Map<String, List<String>> result = new HashMap<>();
        List<SysDictConfig> categories = sysDictConfigMapper.selectByCode(dicCode);
        categories.forEach(category -> {
            List<SysDictConfig> categorySubs = sysDictConfigMapper.selectByCode(category.getDictValue());
            result.put(category.getDictName(), categorySubs.stream().map(SysDictConfig::getDictName).collect(Collectors.toList()));
        });
        return result;
    }



    /**
     * Records a PPT-type analysis row for the task with the given id. The Rsp returned by save is
     * discarded, so a failure shows up only in the logs.
     */
    public void savePptAnalysis(String tenantCode,String userId,String id) {
        TdhAnalysisBO req = TdhAnalysisBO.builder().
                userId(userId).
                tenantCode(tenantCode).
                taskId(id).
                analysisType(AnalysisEnum.PPT.getCode()).
                build();
        this.save(req);
    }

    /**
     * Starts from the VIP-days query result, or a new row when it is null, then sets register
     * days, create time, type and task id. It inserts when no row exists for that task id and
     * updates otherwise. The result counts as success when the mapper reports more than zero rows;
     * any exception is logged and turned into an error Rsp.
     */
    public Rsp<String> save(TdhAnalysisBO request) {
        try {
            TdhCreationAnalysis analysis = nameMapper.queryVipDays(request.getUserId(), request.getTenantCode());
            Integer regDays = nameMapper.queryRegDays(request.getUserId(), request.getTenantCode());
            if(analysis == null) {
                analysis = new TdhCreationAnalysis();
            }
            // regDays may be null; the value is stored as returned.
            analysis.setRegisterDays(regDays);
            analysis.setCreateTime(new Date());
            analysis.setAnalysisType(request.getAnalysisType());
            analysis.setTaskId(request.getTaskId());
            log.info("保存视频分析数据: {}", request);
            // The existence check uses the task id set just above, so the same task id always
            // targets one row on repeated calls.
            int i = (tdhCreationAnalysisMapper.queryById(analysis.getTaskId()) == null)
                    ? tdhCreationAnalysisMapper.insertSelective(analysis)
                    : tdhCreationAnalysisMapper.update(analysis);
            if (i > 0) {
                return BaseRspUtils.createSuccessRsp("保存视频分析数据成功");
            }
            return BaseRspUtils.createErrorRsp("保存视频分析数据失败");
        } catch (Exception e) {
            log.error("保存视频分析数据异常: {}|", request, e);
            return BaseRspUtils.createErrorRsp("保存视频分析数据失败异常");
        }
    }

    /**
     * Creates a batch job that reads inputObjectKey and writes under video_class/<dateStr>/, and
     * returns the job id. It returns null for a blank key or when the API throws.
     */
    public String analysisTdh(String inputObjectKey, String dateStr) {
        if (StringUtils.isBlank(inputObjectKey)) {
            log.error("视频分析任务列表数据上传至TOS失败");
            return null;
        }
        String outputObjectKey = String.format(OUTPUT_OBJECT, dateStr);
        FoundationModelForCreateBatchInferenceJobInput foundationModel = new FoundationModelForCreateBatchInferenceJobInput();
        // The job always uses this fixed foundation model name and version; inputs are not used to
        // pick one.
        foundationModel.setName("doubao-1-5-lite-32k");
        foundationModel.setModelVersion("250115");
        InputFileTosLocationForCreateBatchInferenceJobInput inputFileTosLocation = new InputFileTosLocationForCreateBatchInferenceJobInput();
        inputFileTosLocation.setBucketName(bucketName);
        inputFileTosLocation.setObjectKey(inputObjectKey);
        OutputDirTosLocationForCreateBatchInferenceJobInput outputDirTosLocation = new OutputDirTosLocationForCreateBatchInferenceJobInput();
        outputDirTosLocation.setBucketName(bucketName);
        outputDirTosLocation.setObjectKey(outputObjectKey);
        ModelReferenceForCreateBatchInferenceJobInput modelReference = new ModelReferenceForCreateBatchInferenceJobInput();
        modelReference.setFoundationModel(foundationModel);
        CreateBatchInferenceJobRequest request = new CreateBatchInferenceJobRequest();
        // A generated id is added to the name so several jobs created with the same date get
        // distinct names.
        request.setName(String.format("视频分析-%s-%s", dateStr, IdWorker.nextAutoIdStr()));
        request.setDescription(String.format("通过传入的视频口播稿，对该视频赋予使用场景及视频内容分类标签\n%s 定时创建任务", dateStr));
        request.setModelReference(modelReference);
        request.setInputFileTosLocation(inputFileTosLocation);
        request.setOutputDirTosLocation(outputDirTosLocation);
        // The project name must match the one used by analysisVideochatReports, or the listing
        // there will not return this job.
        request.setProjectName("default");
        try {
            log.info("火山方舟 批量任务创建 请求：{}", JSON.toJSONString(request));
            CreateBatchInferenceJobResponse response = api.createBatchInferenceJob(request);
            log.info("火山方舟 批量任务创建 结果：{}", JSON.toJSONString(response));
            return response.getId();
        } catch (ApiException e) {
            log.warn("火山方舟 批量任务创建 请求失败", e);
            return null;
        }
    }

    /**
     * Single-call path: it takes today's date as yyyyMMdd, uploads all requests with one put, then
     * creates the job. It returns null for an empty list, a failed upload or a failed job
     * creation.
     */
    public String analysisTdh(List<TdhAnalysisDTO> tdhAnalysisList) {
        if (CollectionUtils.isEmpty(tdhAnalysisList)) {
            log.warn("视频分析任务列表为空");
            return null;
        }
        String dateStr = DateTimeUtil.getTimeShortString(new Date(), "yyyyMMdd");
        String inputObjectKey = uploadJsonlToTos(tdhAnalysisList, dateStr);
        if (StringUtils.isBlank(inputObjectKey)) {
            log.error("视频分析任务列表数据上传至TOS失败");
            return null;
        }
        return analysisTdh(inputObjectKey, dateStr);
    }

    /**
     * Looks up jobs by id and maps each one to a report holding its status phase and its input and
     * output keys. It returns null for an empty id list or an API failure.
     */
    public List<BatchJobReportBO> analysisVideochatReports(List<String> batchJobIds) {
        if (CollectionUtils.isEmpty(batchJobIds)) {
            return null;
        }
        FilterForListBatchInferenceJobsInput filter = new FilterForListBatchInferenceJobsInput();
        filter.setIds(batchJobIds);
        ListBatchInferenceJobsRequest request = new ListBatchInferenceJobsRequest();
        request.setProjectName("default");
        request.setFilter(filter);
        ListBatchInferenceJobsResponse response;
        try {
            log.info("火山方舟 查询批量任务列表 请求：{}", JSON.toJSONString(request));
            response = api.listBatchInferenceJobs(request);
            log.info("火山方舟 查询批量任务列表 结果：{}", JSON.toJSONString(response));
        } catch (ApiException e) {
            log.warn("火山方舟 查询批量任务列表 请求失败", e);
            return null;
        }
        return response.getItems().stream().map(o -> {
            BatchJobReportBO data = new BatchJobReportBO();
            data.setId(o.getId());
            data.setName(o.getName());
            data.setStatus(o.getStatus().getPhase());
            data.setInputObjectKey(o.getInputFileTosLocation().getObjectKey());
            // This is the output directory prefix, which is the form videoAnalysisReport expects
            // for outputObjectKey.
            data.setOutputObjectKey(o.getOutputDirTosLocation().getObjectKey());
            return data;
        }).collect(Collectors.toList());
    }

    /**
     * Runs on the named executor, so the caller returns at once and errors appear only in the log.
     * The whole results file is read into memory before any line is stored, so a read failure
     * stores nothing.
     */
    @Async("tdhAnalysisTaskExecutor")
    public void videoAnalysisReport(String batchJobId, String outputObjectKey) {
        log.info("查询并解析批量推理任务结果，batchJobId-{}，outputObjectKey-{}", batchJobId, outputObjectKey);
        String objectKey = String.format(OUTPUT_FILE, outputObjectKey, batchJobId);
        log.info("查询并解析批量推理任务结果，文件地址-{}", objectKey);
        JSONArray jsonArray = new JSONArray();
        GetObjectV2Input request = new GetObjectV2Input().setBucket(bucketName).setKey(objectKey);
        // Try-with-resources closes the buffered reader, then the stream reader, then the storage
        // response.
        try (GetObjectV2Output response = tos.getObject(request);
             InputStreamReader isr = new InputStreamReader(response.getContent(), StandardCharsets.UTF_8);
             BufferedReader br = new BufferedReader(isr)) {
            String line;
            while ((line = br.readLine()) != null) {
                // Each line of the results file is parsed as one JSON object, matching the
                // one-request-per-line input format.
                jsonArray.add(JSONObject.parseObject(line));
            }
        } catch (IOException | TosClientException e) {
            log.warn("火山云 对象存储 TOS 请求配置失败", e);
            return;
        } catch (TosServerException e) {
            log.warn("火山云 对象存储 TOS 请求失败", e);
            return;
        }
        log.info("查询并解析批量推理任务结果，成功 {} 条", jsonArray.size());
        // Lines are handled one at a time. analysisContent catches its own storage errors, so one
        // bad result does not stop the lines after it.
        for (int i = 0; i < jsonArray.size(); i++) {
            analysisContent(jsonArray.getJSONObject(i));
        }
    }

    /**
     * Walks custom_id, then response.body.choices[0].message.content, and returns silently as soon
     * as any step is missing or choices is empty. Only the first choice is read.
     */
    public void analysisContent(JSONObject data) {
        if (!data.containsKey("custom_id")) {
            return;
        }
        String taskId = data.getString("custom_id");
        if (!data.containsKey("response")) {
            return;
        }
        JSONObject response = data.getJSONObject("response");
        if (!response.containsKey("body")) {
            return;
        }
        JSONObject body = response.getJSONObject("body");
        if (!body.containsKey("choices")) {
            return;
        }
        JSONArray choices = body.getJSONArray("choices");
        if (choices.isEmpty()) {
            return;
        }
        JSONObject choice = choices.getJSONObject(0);
        if (!choice.containsKey("message")) {
            return;
        }
        JSONObject message = choice.getJSONObject("message");
        if (!message.containsKey("content")) {
            return;
        }
        // Newlines are removed before the JSON check so content that the model spread over several
        // lines still parses as one object.
        String content = message.getString("content").replace("\n", "");
        if (!JSON.isValidObject(content)) {
            log.warn("视频分析大模型数据返回格式错误");
            return;
        }
        // Row lookup order: an existing row found by id is updated. Otherwise the default row for
        // the task, or a new row with type "0", is inserted.
        try {
            boolean update = true;
            TdhCreationAnalysis analysis = tdhCreationAnalysisMapper.queryById(taskId);
            if (analysis == null) {
                update = false;
                analysis = tdhCreationAnalysisMapper.queryDefaultByTaskId(taskId);
                if (analysis == null) {
                    analysis = new TdhCreationAnalysis();
                    analysis.setTaskId(taskId);
                    analysis.setAnalysisType("0");
                }
            }
            // The whole raw result line is stored, not only the parsed content.
            analysis.setVideoClass(data.toJSONString());

            JSONObject jsonObject = JSON.parseObject(content);
            // Up to three scene entries are used. Index 0 fills the plain fields, index 1 the "2"
            // fields and index 2 the "3" fields, and entries after index 2 are ignored. An entry
            // that matches no category leaves its fields as they were.
            if (jsonObject.containsKey("videoScene")) {
                JSONArray jsonArray = jsonObject.getJSONArray("videoScene");
                if (CollectionUtils.isNotEmpty(jsonArray)) {
                    int analysisCategoriesSize = jsonArray.size();
                    if (analysisCategoriesSize > 2) {
                        Map<String, String> category = analysisCategory(jsonArray.getJSONObject(2), VIDEO_SCENE_MAP);
                        if (category != null) {
                            analysis.setSceneCategory3(category.get("category"));
                            analysis.setSceneCategorySub3(category.get("subCategory"));
                        }
                    }
                    if (analysisCategoriesSize > 1) {
                        Map<String, String> category = analysisCategory(jsonArray.getJSONObject(1), VIDEO_SCENE_MAP);
                        if (category != null) {
                            analysis.setSceneCategory2(category.get("category"));
                            analysis.setSceneCategorySub2(category.get("subCategory"));
                        }
                    }
                    Map<String, String> category = analysisCategory(jsonArray.getJSONObject(0), VIDEO_SCENE_MAP);
                    if (category != null) {
                        analysis.setSceneCategory(category.get("category"));
                        analysis.setSceneCategorySub(category.get("subCategory"));
                    }
                }
            }
            // Same slot rules as for scenes, but matched against the content map and written to
            // the content fields.
            if (jsonObject.containsKey("videoContent")) {
                JSONArray jsonArray = jsonObject.getJSONArray("videoContent");
                if (CollectionUtils.isNotEmpty(jsonArray)) {
                    int analysisCategoriesSize = jsonArray.size();
                    if (analysisCategoriesSize > 2) {
                        Map<String, String> category = analysisCategory(jsonArray.getJSONObject(2), VIDEO_CONTENT_MAP);
                        if (category != null) {
                            analysis.setContentCategory3(category.get("category"));
                            analysis.setContentCategorySub3(category.get("subCategory"));
                        }
                    }
                    if (analysisCategoriesSize > 1) {
                        Map<String, String> category = analysisCategory(jsonArray.getJSONObject(1), VIDEO_CONTENT_MAP);
                        if (category != null) {
                            analysis.setContentCategory2(category.get("category"));
                            analysis.setContentCategorySub2(category.get("subCategory"));
                        }
                    }
                    Map<String, String> category = analysisCategory(jsonArray.getJSONObject(0), VIDEO_CONTENT_MAP);
                    if (category != null) {
                        analysis.setContentCategory(category.get("category"));
                        analysis.setContentCategorySub(category.get("subCategory"));
                    }
                }
            }

            // update is true only when queryById found a row. A default row or a new row is
            // inserted.
            if (update) {
                tdhCreationAnalysisMapper.update(analysis);
            } else {
                tdhCreationAnalysisMapper.insertSelective(analysis);
            }
        } catch (Exception e) {
            log.warn("视频分析数据解析并存库失败：{}-{}", taskId, content, e);
        }
    }

    /**
     * Returns the pair unchanged when the name is a known category and the subcategory is in its
     * list. Otherwise it looks for the name among all subcategory lists, then the subcategory.
     * With {A:[x], B:[z]}, name "z" and sub "q" give {B, z}, while name "C" and sub "x" give {A,
     * x}. It returns null when the "category" key is missing or nothing matches.
     */
    private Map<String, String> analysisCategory(JSONObject jsonObject, Map<String, List<String>> baseCategory) {
        if (!jsonObject.containsKey("category")) {
            return null;
        }
        JSONObject categoryJson = jsonObject.getJSONObject("category");
        String category = categoryJson.getString("name");
        String subCategory = categoryJson.getString("subCategory");
        if (baseCategory.containsKey(category)) {
            List<String> baseSubCategory = baseCategory.get(category);
            if (baseSubCategory.contains(subCategory)) {
                Map<String, String> result = new HashMap<>(2);
                result.put("category", category);
                result.put("subCategory", subCategory);
                return result;
            }
        }
        // 未精确匹配时，按名称在各子分类列表中反查所属分类
        Map<String, String> result = findCategoryInValue(baseCategory, category);
        if (result == null) {
            result = findCategoryInValue(baseCategory, subCategory);
        }
        return result;
    }

    /**
     * Finds a category whose subcategory list holds the given name and returns it with that name
     * as the subcategory. The literal "其他" returns null without searching. When several lists hold
     * the name, HashMap iteration order decides which category is returned.
     */
    private static Map<String, String> findCategoryInValue(Map<String, List<String>> baseCategory, String category) {
        if ("其他".equals(category)) {
            return null;
        }
        return baseCategory.entrySet().stream()
                .filter(o -> o.getValue().contains(category))
                .map(o -> {
                    Map<String, String> result = new HashMap<>(2);
                    result.put("category", o.getKey());
                    result.put("subCategory", category);
                    return result;
                }).findFirst().orElse(null);
    }

    /**
     * The millisecond count keeps keys for the same date apart unless two calls fall in the same
     * millisecond.
     */
    public String getInputObjectKey(String dateStr) {
        return String.format(INPUT_OBJECT, dateStr, System.currentTimeMillis());
    }

    /**
     * Starts a multipart upload and returns its upload id. It returns null on a null output or a
     * storage exception. The caller must keep the id and key for uploadPartToTos and for complete
     * or abort.
     */
    public String createMultipartUploadToTos(String inputObjectKey) {
        try {
            CreateMultipartUploadInput input = CreateMultipartUploadInput.builder()
                    .bucket(bucketName)
                    .key(inputObjectKey)
                    .build();
            log.info("火山云 对象存储 TOS 初始化分片上传 请求：{}", JSON.toJSONString(input));
            CreateMultipartUploadOutput output = tos.createMultipartUpload(input);
            log.info("火山云 对象存储 TOS 初始化分片上传 结果：{}", JSON.toJSONString(output));
            if (output == null) {
                return null;
            }
            return output.getUploadID();
        } catch (TosClientException e) {
            log.warn("火山云 对象存储 TOS 请求配置失败", e);
        } catch (TosServerException e) {
            log.warn("火山云 对象存储 TOS 请求失败", e);
        }
        return null;
    }

    /**
     * Cancels the upload so that parts already sent for this key and id are dropped. Errors are
     * only logged, so the caller cannot tell whether the abort worked.
     */
    public void abortMultipartUploadToTos(String inputObjectKey, String uploadId) {
        try {
            AbortMultipartUploadInput input = AbortMultipartUploadInput.builder()
                    .bucket(bucketName)
                    .key(inputObjectKey)
                    .uploadID(uploadId)
                    .build();
            log.info("火山云 对象存储 TOS 初始化分片上传 请求：{}", JSON.toJSONString(input));
            AbortMultipartUploadOutput output = tos.abortMultipartUpload(input);
            log.info("火山云 对象存储 TOS 初始化分片上传 结果：{}", JSON.toJSONString(output));
        } catch (TosClientException e) {
            log.warn("火山云 对象存储 TOS 请求配置失败", e);
        } catch (TosServerException e) {
            log.warn("火山云 对象存储 TOS 请求失败", e);
        }
    }

    /**
     * Builds JSONL for this batch and uploads it as partNumber, returning the part's ETag. The
     * caller pairs that ETag with the part number in an UploadedPartV2 for completion. It returns
     * null for an empty list, a blank template or a storage failure.
     */
    public String uploadPartToTos(String inputObjectKey, String uploadId, int partNumber, List<TdhAnalysisDTO> tdhAnalysisList) {
        if (CollectionUtils.isEmpty(tdhAnalysisList)) {
            return null;
        }
        // The template is queried again for every part.
        String promptTemplate = nameMapper.queryPromptTemplateByPresetId("video_class");
        if (StringUtils.isBlank(promptTemplate)) {
            log.error("未查询到 video_class 搜索词");
            return null;
        }
        String jsonlData = tdhAnalysisList.stream().map(o -> {
            JSONObject message = new JSONObject();
            message.put("role", "user");
            // Every "#ARG0" in the template is replaced by the draft. String.replace throws on a
            // null draft, so each draft must be non-null.
            message.put("content", promptTemplate.replace("#ARG0", o.getOralDraft()));
            JSONArray messages = new JSONArray();
            messages.add(message);
            JSONObject body = new JSONObject();
            body.put("messages", messages);
            JSONObject request = new JSONObject();
            // The task id in custom_id is what analysisContent later reads back to find the row.
            request.put("custom_id", o.getTaskId());
            request.put("body", body);
            return request.toJSONString();
        }).collect(Collectors.joining("\n"));
        try (ByteArrayInputStream bais = new ByteArrayInputStream(jsonlData.getBytes(StandardCharsets.UTF_8))) {
            UploadPartV2Input input = UploadPartV2Input.builder()
                    .bucket(bucketName)
                    .key(inputObjectKey)
                    .uploadID(uploadId)
                    .partNumber(partNumber)
                    .content(bais)
                    .build();
            log.info("火山云 对象存储 TOS 上传分片 请求：{}", JSON.toJSONString(input));
            UploadPartV2Output output = tos.uploadPart(input);
            log.info("火山云 对象存储 TOS 上传分片 结果：{}", JSON.toJSONString(output));
            if (output == null) {
                return null;
            }
            return output.getEtag();
        } catch (IOException | TosClientException e) {
            log.warn("火山云 对象存储 TOS 请求配置失败", e);
        } catch (TosServerException e) {
            log.warn("火山云 对象存储 TOS 请求失败", e);
        }
        return null;
    }

    /**
     * Joins the listed parts into the final object. The list must name the uploaded parts with
     * their ETags. Errors are only logged, so the caller gets no sign of whether the object was
     * created.
     */
    public void completeMultipartUploadToTos(String inputObjectKey, String uploadId, List<UploadedPartV2> parts) {
        try {
            CompleteMultipartUploadV2Input input = CompleteMultipartUploadV2Input.builder()
                    .bucket(bucketName)
                    .key(inputObjectKey)
                    .uploadID(uploadId)
                    .uploadedParts(parts)
                    .build();
            log.info("火山云 对象存储 TOS 合并分片 请求：{}", JSON.toJSONString(input));
            CompleteMultipartUploadV2Output output = tos.completeMultipartUpload(input);
            log.info("火山云 对象存储 TOS 合并分片 结果：{}", JSON.toJSONString(output));
        } catch (TosClientException e) {
            log.warn("火山云 对象存储 TOS 请求配置失败", e);
        } catch (TosServerException e) {
            log.warn("火山云 对象存储 TOS 请求失败", e);
        }
    }

    /**
     * One-shot version of the multipart path that builds the same lines. It returns the new key
     * once putObject returns without throwing, and null for an empty list, a blank template or a
     * failure.
     */
    public String uploadJsonlToTos(List<TdhAnalysisDTO> tdhAnalysisList, String dateStr) {
        if (CollectionUtils.isEmpty(tdhAnalysisList)) {
            return null;
        }
        String promptTemplate = nameMapper.queryPromptTemplateByPresetId("video_class");
        if (StringUtils.isBlank(promptTemplate)) {
            log.error("未查询到 video_class 搜索词");
            return null;
        }
        String jsonlData = tdhAnalysisList.stream().map(o -> {
            JSONObject message = new JSONObject();
            message.put("role", "user");
            message.put("content", promptTemplate.replace("#ARG0", o.getOralDraft()));
            JSONArray messages = new JSONArray();
            messages.add(message);
            JSONObject body = new JSONObject();
            body.put("messages", messages);
            JSONObject request = new JSONObject();
            request.put("custom_id", o.getTaskId());
            request.put("body", body);
            return request.toJSONString();
        }).collect(Collectors.joining("\n"));
        // A fresh key is made on each call, so a repeated upload on the same date does not
        // overwrite an earlier input file.
        String inputObjectKey = getInputObjectKey(dateStr);
        try (ByteArrayInputStream bais = new ByteArrayInputStream(jsonlData.getBytes(StandardCharsets.UTF_8))) {
            PutObjectInput input = PutObjectInput.builder()
                    .bucket(bucketName)
                    .key(inputObjectKey)
                    .content(bais)
                    .build();
            log.info("火山云 对象存储 TOS 上传文件 请求：{}", JSON.toJSONString(input));
            PutObjectOutput output = tos.putObject(input);
            log.info("火山云 对象存储 TOS 上传文件 结果：{}", JSON.toJSONString(output));
            // The output is only logged and not checked; a call that does not throw counts as
            // success.
            return inputObjectKey;
        } catch (IOException | TosClientException e) {
            log.warn("火山云 对象存储 TOS 请求配置失败", e);
        } catch (TosServerException e) {
            log.warn("火山云 对象存储 TOS 请求失败", e);
        }
        return null;
    }

}
