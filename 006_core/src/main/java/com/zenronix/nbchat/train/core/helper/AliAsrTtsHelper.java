/*
 * Sends text-to-speech and recorded-file speech-recognition jobs to Alibaba Cloud, waits for each
 * result by polling, and reports outcomes to optional listeners. Every text-to-speech overload
 * ends in the TtsVoiceTaskRequest version. That version POSTs a JSON job through OkHttp, then
 * getAudioResult polls the same API with GET until an audio address arrives or the job fails.
 * Recognition goes through createAsrTask, which submits SubmitTask through the shared SDK client,
 * then getAsrTaskResult polls GetTaskResult once a second. With async set, polling runs on a new
 * thread, the returned context carries only identifiers, and results reach callers through the
 * listeners.
 */
package com.zenronix.nbchat.train.core.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.CommonRequest;
import com.aliyuncs.CommonResponse;
import com.aliyuncs.http.FormatType;
import com.aliyuncs.http.MethodType;
import com.zenronix.nbchat.train.api.CourseVoiceAsrListener;
import com.zenronix.nbchat.train.api.CourseVoiceListener;
import com.zenronix.nbchat.train.api.NbchatTrainSectionApi;
import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceResult;
import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.AsrVoiceTaskRequest;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceResult;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskContext;
import com.zenronix.nbchat.train.api.bo.asr_tts.TtsVoiceTaskRequest;
import com.zenronix.nbchat.train.api.bo.eums.AnchorType;
import com.zenronix.nbchat.train.api.bo.listener.CourseVoiceAsrOnSuccess;
import com.zenronix.nbchat.train.api.bo.listener.CourseVoiceOnError;
import com.zenronix.nbchat.train.api.bo.listener.CourseVoiceOnSuccess;
import com.zenronix.nbchat.train.core.config.AliTtsConfigProperties;
import com.zenronix.nbchat.train.core.util.TrainCommonUtil;
import com.zenronix.nbchat.train.mapper.NbchatTrainCourseMapper;
import com.zenronix.nbchat.train.mapper.NbchatTrainSectionsMapper;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainCourse;
import com.zenronix.nbchat.train.mapper.po.NbchatTrainSections;
import com.zenronix.nicc.dc.base.bo.Rsp;

import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class AliAsrTtsHelper implements NlsHelperApi {
	private static final Logger log = LoggerFactory.getLogger(AliAsrTtsHelper.class);
	/**
	 * Spring injects this after construction and falls back to the same Shanghai domain when the
	 * property is unset; submit and poll requests for recognition both use it.
	 */
	@Value("${nbchat-train.config.ali-config.asr-domain:filetrans.cn-shanghai.aliyuncs.com}")
	private String ASR_FILETRANS_DOMAN = "filetrans.cn-shanghai.aliyuncs.com";
	/**
	 * Product code sent with the domain on both the SubmitTask and GetTaskResult calls.
	 */
	private static final String ASR_FILETRANS_PRODUCT = "nls-filetrans";

	private final AliAccessTokenHelper aliAccessTokenHelper;
	private final AliTtsConfigProperties aliTtsConfigProperties;
	/**
	 * This and the recognition listener are injected with required=false and may be null, so every
	 * callback below goes through Optional.ofNullable.
	 */
	private final CourseVoiceListener courseVoiceListener;
	private final CourseVoiceAsrListener courseVoiceAsrListener;
	private final NbchatTrainSectionApi nbchatTrainSectionApi;

	/**
	 * The mappers are field-injected, unlike the constructor dependencies, so they are not yet set
	 * while the constructor runs.
	 */
	@Resource
	NbchatTrainCourseMapper nbchatTrainCourseMapper;
	@Resource
	NbchatTrainSectionsMapper nbchatTrainSectionsMapper;


	public AliAsrTtsHelper(AliAccessTokenHelper aliAccessTokenHelper, AliTtsConfigProperties aliTtsConfigProperties, @Autowired(required = false) CourseVoiceListener courseVoiceListener, @Autowired(required = false) CourseVoiceAsrListener courseVoiceAsrListener, NbchatTrainSectionApi nbchatTrainSectionApi) {
		this.aliAccessTokenHelper = aliAccessTokenHelper;
		this.aliTtsConfigProperties = aliTtsConfigProperties;
		this.courseVoiceListener = courseVoiceListener;
		this.courseVoiceAsrListener = courseVoiceAsrListener;
		this.nbchatTrainSectionApi = nbchatTrainSectionApi;
		log.info("初始化tts配置:{}", aliTtsConfigProperties);
	}

	@Override
	public String anchorConfig() {
		return AnchorType.ALI.getCode();
	}

	@Override
	public void createAudioTask(String courseId, String sectionId, boolean courseAll) {
		if (!courseAll && StringUtils.isNotEmpty(courseId)) {
			NbchatTrainCourse course = nbchatTrainCourseMapper.selectByPrimaryKey(courseId);
			this.createAudioTask(courseId, null, course.getCourseDesc(), true);
		}
		if (StringUtils.isNotEmpty(sectionId)) {
			Rsp<String> rsp = nbchatTrainSectionApi.querySection(sectionId);
			this.createAudioTask(null, sectionId, rsp.getData(), true);
		}
		if (courseAll && StringUtils.isNotEmpty(courseId)) {
			// Each listed section's text is fetched through the section API before it is
			// submitted.
			List<NbchatTrainSections> nbchatTrainSections = nbchatTrainSectionsMapper.selectBySectionIds(courseId, null);
			for (NbchatTrainSections section : nbchatTrainSections) {
				Rsp<String> rsp = nbchatTrainSectionApi.querySection(section.getSectionId());
				this.createAudioTask(null, section.getSectionId(), rsp.getData(), true);
			}
		}
	}

	@Override
	public AsrVoiceTaskContext createAsrTask(AsrVoiceTaskRequest request) {
		return this.createAsrTask(request.getCourseId(), request.getFileId(), request.getFilePath(), false);
	}

	/**
	 * 创建录音文件识别任务，async为true时异步拉取识别结果
	 *
	 * @param fileId
	 */
	@Override
	public AsrVoiceTaskContext createAsrTask(String courseId, String fileId, String filepath, boolean async) {


		// Builds a SubmitTask call against recognition API version 2018-08-17; the job itself is a
		// JSON string holding appkey, file_link and version 4.0.
		CommonRequest postRequest = new CommonRequest();
		postRequest.setDomain(ASR_FILETRANS_DOMAN);
		postRequest.setVersion("2018-08-17");
		postRequest.setAction("SubmitTask");
		postRequest.setProduct(ASR_FILETRANS_PRODUCT);
		postRequest.setHttpContentType(FormatType.JSON);
		JSONObject taskObject = new JSONObject();
		// 设置appkey
		taskObject.put("appkey", aliTtsConfigProperties.getAppKey());
		// 文件链接
		taskObject.put("file_link", filepath);
		// 版本号
		taskObject.put("version", "4.0");

		String task = taskObject.toJSONString();
		postRequest.putBodyParameter("Task", task);
		postRequest.setMethod(MethodType.POST);
		// The error text starts as a bare prefix. It gains the HTTP status on a non-200 reply,
		// stays bare when a 200 reply is not SUCCESS, and is replaced by the exception message on
		// a throw.
		String err = "任务执行异常:";
		// On any failure path this context carries only the courseId, with no taskId.
		AsrVoiceTaskContext context = new AsrVoiceTaskContext();
		context.setCourseId(courseId);


		try {
			log.info("录音文件识别[{}]-任务创建-开始:{}", courseId, filepath);


			// A blocking call through the SDK client held by the token helper.
			CommonResponse postResponse = aliAccessTokenHelper.getiAcsClient().getCommonResponse(postRequest);

			log.info("录音文件识别[{}]-任务创建-完成:{}", courseId, postResponse.getData());


			if (postResponse.getHttpStatus() != 200) {
				err += postResponse.getHttpStatus();
			} else {
				JSONObject result = JSONObject.parseObject(postResponse.getData());
				String statusText = result.getString("StatusText");
				// Only a StatusText of SUCCESS goes on to polling. Any other value falls through
				// to the error report below.
				if ("SUCCESS".equals(statusText)) {
					String taskId = result.getString("TaskId");
					log.info("录音文件识别[{}]-拉取任务-开始:{}", courseId, taskId);
					// In async mode a raw thread polls and reports through the listener, and the
					// caller gets just courseId and taskId. In sync mode the fully polled context
					// is returned.
					if (async) {
						new Thread(() -> {
							this.getAsrTaskResult(courseId, fileId, taskId);
						}).start();
						context.setTaskId(taskId);
						return context;
					} else {
						return this.getAsrTaskResult(courseId, fileId, taskId);
					}
				}

			}

		} catch (Exception e) {
			log.info("录音文件识别[{}]-异常:", courseId, e);
			err = e.getMessage();
		}
		// Reached on a non-200 reply, a non-SUCCESS status or an exception; the listener gets
		// courseId, fileId and the error text.
		CourseVoiceOnError onError = CourseVoiceOnError.builder().courseId(courseId).fileId(fileId).error(err).build();
		Optional.ofNullable(courseVoiceAsrListener).ifPresent((listener) -> listener.onError(onError));

		return context;

	}


	/**
	 * 提交语音合成任务
	 *
	 * @param taskRequest 合成任务请求
	 *
	 */
	@Override
	public TtsVoiceTaskContext createAudioTask(TtsVoiceTaskRequest taskRequest) {

		String text = taskRequest.getText();
		String voice = taskRequest.getVoice();
		String sectionId = taskRequest.getSectionId();
		String courseId = taskRequest.getCourseId();
		boolean async = taskRequest.isAsync();

		// These tuning values are optional. Each is put into the request only when non-null,
		// otherwise the field is left out entirely.
		Integer volume = taskRequest.getVolume();
		Integer speech_rate = taskRequest.getSpeechRate();
		Integer pitch_rate = taskRequest.getPitchRate();
		// Stays an empty context unless the synchronous path replaces it with the polled result.
		TtsVoiceTaskContext ttsVoiceTaskContext = new TtsVoiceTaskContext();


		String appKey = aliTtsConfigProperties.getAppKey();
		// The token is fetched per call and embedded in the body header; the log line below masks
		// it.
		String token = aliAccessTokenHelper.getAccessToken();
		String url = aliTtsConfigProperties.getTtsApi();

		JSONObject context = new JSONObject();
		context.put("device_id", "dyc_nbchat_train");

		JSONObject header = new JSONObject();
		header.put("appkey", appKey);
		header.put("token", token);

		JSONObject tts = new JSONObject();
		// Every '&' is removed first. The text then goes through TrainCommonUtil.trimXmlTagName
		// with the tag name emotion before it is sent.
		text = text.replace("&", "");
		tts.put("text", TrainCommonUtil.trimXmlTagName(text, "emotion"));
		tts.put("voice", voice);
		if (volume != null) {
			tts.put("volume", volume);
		}
		if (speech_rate != null) {
			tts.put("speech_rate", speech_rate);
		}
		if (pitch_rate != null) {

			tts.put("pitch_rate", pitch_rate);
		}
		tts.put("format", aliTtsConfigProperties.getFormat());
		tts.put("sample_rate", aliTtsConfigProperties.getSampleRate());
		// Subtitles are requested so that the polled result can carry sentence entries, which
		// getAudioResult cleans.
		tts.put("enable_subtitle", true);

		JSONObject payload = new JSONObject();
		// Notification is disabled, so the result is obtained only by polling, even though
		// notify_url is still sent.
		payload.put("enable_notify", false);
		payload.put("notify_url", aliTtsConfigProperties.getNotifyUrl());
		payload.put("tts_request", tts);

		JSONObject json = new JSONObject();
		json.put("context", context);
		json.put("header", header);
		json.put("payload", payload);

		String bodyContent = json.toJSONString();


		// 日志中隐藏访问令牌
		log.info("语音合成-任务开始[{}]: {}", sectionId, StringUtils.replace(bodyContent, token, "***"));

		RequestBody reqBody = RequestBody.create(MediaType.parse("application/json"),
			bodyContent);
		Request request = new Request.Builder().url(url)
			.header("Content-Type", "application/json").post(reqBody)
			.build();
		Response response;
		try {
			// A new OkHttpClient is built per request. The body is read in full before the
			// response is closed.
			OkHttpClient client = new OkHttpClient();
			response = client.newCall(request).execute();
			String result = response.body().string();
			response.close();
			log.info("语音合成-任务结果[{}]: {}", sectionId, result);
			JSONObject resultJson = JSON.parseObject(result);

			// Error code 20000000 is treated as accepted. Polling needs both data.task_id and the
			// top-level request_id.
			if (resultJson.containsKey("error_code") && resultJson.getIntValue("error_code") == 20000000) {
				String taskId = resultJson.getJSONObject("data").getString("task_id");
				String requestId = resultJson.getString("request_id");
				log.info("语音合成-获取任务信息[{}]: task_id = {},request_id = {}", sectionId, taskId, requestId);

				// Async starts a polling thread and returns a context with only course and section
				// ids; sync blocks in getAudioResult.
				if (async) {
					new Thread(() -> {
						this.getAudioResult(courseId, sectionId, taskId, requestId);
					}).start();
				} else {
					ttsVoiceTaskContext = this.getAudioResult(courseId, sectionId, taskId, requestId);
				}
			} else {
				// fastjson's getIntValue yields 0 for a missing key, so an absent status or code
				// is logged as 0.
				String error = resultJson.getString("error_message");
				log.error("语音合成-任务异常[{}]: status={}, error_code={}, error_message={}", sectionId, resultJson.getIntValue("status"), resultJson.getIntValue("error_code"), error);
				CourseVoiceOnError onError = CourseVoiceOnError.builder().sectionId(sectionId).error(error).build();
				Optional.ofNullable(courseVoiceListener).ifPresent((listener) -> listener.onError(onError));
			}
		} catch (Exception e) {
			// Network and parse exceptions reach the listener as the exception message, with only
			// the sectionId set.
			CourseVoiceOnError onError = CourseVoiceOnError.builder().sectionId(sectionId).error(e.getMessage()).build();
			Optional.ofNullable(courseVoiceListener).ifPresent((listener) -> listener.onError(onError));
			log.error("语音合成-任务异常[{}]: ", sectionId, e);
		}

		// Both ids are stamped on whatever context is returned, including the empty one left after
		// a failure.
		ttsVoiceTaskContext.setCourseId(courseId);
		ttsVoiceTaskContext.setSectionId(sectionId);
		return ttsVoiceTaskContext;
	}

	@Override
	public TtsVoiceTaskContext createAudioTask(String courseId, String sectionId, String text, boolean async) {
		// Uses the configured default voice.
		return this.createAudioTask(courseId, sectionId, text, aliTtsConfigProperties.getVoice(), async);
	}

	@Override
	public TtsVoiceTaskContext createAudioTask(String courseId, String sectionId, String text, String voice, boolean async) {
		// Volume, speech rate and pitch stay null here, so they are left out of the request.
		TtsVoiceTaskRequest taskRequest = new TtsVoiceTaskRequest();
		taskRequest.setCourseId(courseId);
		taskRequest.setSectionId(sectionId);
		taskRequest.setText(text);
		taskRequest.setVoice(voice);
		taskRequest.setAsync(async);
		return this.createAudioTask(taskRequest);
	}

	/**
	 * 轮询获取语音合成结果
	 *
	 * @param taskId
	 * @param requestId
	 */
	private TtsVoiceTaskContext getAudioResult(String courseId, String sectionId, String taskId, String requestId) {
		// Polling URL is the TTS API plus appkey, task_id, token and request_id as query
		// parameters. The token is fetched once and reused for every poll.
		String appKey = aliTtsConfigProperties.getAppKey();
		String token = aliAccessTokenHelper.getAccessToken();
		String fullUrl = aliTtsConfigProperties.getTtsApi() + "?appkey=" + appKey + "&task_id="
			+ taskId + "&token=" + token + "&request_id=" + requestId;
		Response response;
		// Remains empty unless a poll returns an audio address.
		String address = "";
		// 日志中隐藏访问令牌
		log.info("语音合成-获取录音[{}]: {}", sectionId, StringUtils.replace(fullUrl, token, "***"));

		TtsVoiceTaskContext context = new TtsVoiceTaskContext();
		// Polls once per second. The loop ends on error_code 40000000 with null data, on 20000000
		// with an audio_address, or on an exception. There is no attempt limit.
		while (true) {
			Request request = new Request.Builder().url(fullUrl).get().build();
			try {
				OkHttpClient client = new OkHttpClient();
				response = client.newCall(request).execute();
				String result = response.body().string();
				response.close();
				log.info("语音合成-获取录音-结果[{}]: {}", sectionId, result);
				JSONObject resultJson = JSON.parseObject(result);

				// Failure is recognised only as code 40000000 with a data key whose value is null.
				// In that case the listener is told and an empty context with no ids is returned.
				if (resultJson.containsKey("error_code") && resultJson.getIntValue("error_code") == 40000000 && resultJson.containsKey("data") && resultJson.getJSONObject("data") == null) {
					log.warn("语音合成-失败: {}", resultJson);
					CourseVoiceOnError onError = CourseVoiceOnError.builder().sectionId(sectionId).taskId(taskId).error(resultJson.getString("error_message")).build();
					Optional.ofNullable(courseVoiceListener).ifPresent((listener) -> listener.onError(onError));
					return context;
				} else if (resultJson.containsKey("error_code") && resultJson.getIntValue("error_code") == 20000000 && resultJson.containsKey("data") && resultJson.getJSONObject("data").getString("audio_address") != null) {
					context = resultJson.getObject("data", TtsVoiceTaskContext.class);
					Optional.ofNullable(context.getSentences()).ifPresent(sens -> {
						for (TtsVoiceResult voiceResult : sens) {
							String txt = TrainCommonUtil.removeXMLTags(voiceResult.getText()).trim();
							voiceResult.setText(txt);
						}
					});
					address = context.getAudio_address();
					log.info("语音合成-获取录音-地址[{}]: {}", sectionId, address);
					break;
				} else {
					// Any other reply, such as a job still in progress, waits one second and polls
					// again.
					Thread.sleep(1000);
				}
			} catch (Exception e) {
				log.error("语音合成-获取录音-异常[{}]: taskId = {}, requestId = {}", sectionId, taskId, requestId, e);
				CourseVoiceOnError onError = CourseVoiceOnError.builder().sectionId(sectionId).taskId(taskId).error(e.getMessage()).build();
				Optional.ofNullable(courseVoiceListener).ifPresent((listener) -> listener.onError(onError));
				// Any exception ends polling with a fresh empty context after notifying the
				// listener.
				return new TtsVoiceTaskContext();
			}
		}
		// An effectively final copy so that the lambda below can use it.
		TtsVoiceTaskContext finalContext = context;
		CourseVoiceOnSuccess onSuccess = CourseVoiceOnSuccess.builder().courseId(courseId).sectionId(sectionId).taskId(taskId).address(address).build();
		// The listener's return value replaces audio_address, so the caller sees that address.
		// With no listener, the service's address is kept.
		Optional.ofNullable(courseVoiceListener).ifPresent((listener) -> finalContext.setAudio_address(listener.onSuccess(onSuccess)));
		return finalContext;
	}

	/**
	 * Polls GetTaskResult for one task and returns the mapped result. A non-200 reply or an
	 * exception yields a context with only courseId.
	 */
	public AsrVoiceTaskContext getAsrTaskResult(String courseId, String fileId, String taskId) {
		CommonRequest getRequest = new CommonRequest();
		getRequest.setDomain(ASR_FILETRANS_DOMAN);
		getRequest.setVersion("2018-08-17");
		getRequest.setAction("GetTaskResult");
		getRequest.setProduct(ASR_FILETRANS_PRODUCT);
		// 请求参数
		getRequest.putQueryParameter("TaskId", taskId);
		// HTTP请求方式
		getRequest.setMethod(MethodType.GET);
		AsrVoiceTaskContext context = new AsrVoiceTaskContext();
		try {
			String statusText = "";
			context.setCourseId(courseId);
			while (true) {
				// Sleeps before every query, including the first, so results are checked no faster
				// than once a second.
				Thread.sleep(1000);
				log.info("录音文件识别[{}]-任务查询:{}", courseId, taskId);

				CommonResponse getResponse = aliAccessTokenHelper.getiAcsClient().getCommonResponse(getRequest);
				// A non-200 reply stops polling without any listener call.
				if (getResponse.getHttpStatus() != 200) {
					log.info("录音文件识别[{}]-任务失败:{}", courseId, getResponse.getData());
					break;
				}

				JSONObject result = JSONObject.parseObject(getResponse.getData());
				statusText = result.getString("StatusText");
				// Only RUNNING and QUEUEING keep polling. Any other status is treated as finished
				// and is mapped, and a reply without Result.Sentences throws into the catch
				// block's onError.
				if ("RUNNING".equals(statusText) || "QUEUEING".equals(statusText)) {
					// 继续轮询
					log.info("录音文件识别[{}]-任务状态:{}", courseId, statusText);
				} else {


					log.info("录音文件识别[{}]-任务完成:{}", courseId, result.toJSONString());

					// Mapping replaces the context object, so courseId is set again below.
					context = result.toJavaObject(AsrVoiceTaskContext.class);

					List<AsrVoiceResult> sentences = result.getJSONObject("Result").getJSONArray("Sentences").toJavaList(AsrVoiceResult.class);

					context.setSentences(sentences);
					context.setCourseId(courseId);
					CourseVoiceAsrOnSuccess onSuccess = CourseVoiceAsrOnSuccess.builder().courseId(courseId).fileId(fileId).taskContext(context).taskId(taskId).build();
					Optional.ofNullable(courseVoiceAsrListener).ifPresent((listener) -> listener.onSuccess(onSuccess));
					break;
				}

			}
		} catch (Exception e) {
			// This also catches an interrupted sleep, and the listener gets the message with the
			// taskId, courseId and fileId.
			log.error("录音文件识别[{}]-任务异常:", courseId, e);
			CourseVoiceOnError onError = CourseVoiceOnError.builder().taskId(taskId).courseId(courseId).fileId(fileId).error(e.getMessage()).build();
			Optional.ofNullable(courseVoiceAsrListener).ifPresent((listener) -> listener.onError(onError));
		}

		return context;
	}

}
