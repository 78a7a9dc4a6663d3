/*
 * Holds the string keys used as measure names, dimension names, record names and the module name
 * when reporting video player statistics. Several constants share a value: IMPAIRMENT_DURATION and
 * IMPAIRMENT_DURATION_DIM are both impairmentDuration, and PLAY_TYPE_KEY and PLAY_TYPE are both
 * playType, so either constant writes the same map key.
 */
package unnamed;

public class MonitorConstants {
	
	/**
	 * Message key for a failed request; its code counterpart, REQUEST_ERROR_CODE, is further down.
	 */
	public static final String REQUEST_ERROR_MSG = "requestErrorMsg";
	
	/**
	 * VipErrorDimensions writes its two error fields under these keys.
	 */
	public static final String VIP_ERROR_CODE  = "VIPErrorCode";
	public static final String VIP_ERROR_MSG  = "VIPErrorMsg";

	public static final String IS_SUCCESS = "isSuccess";
	
	public static final String BUSSINESS_TYPE = "bussinessType";
	
	/**
	 * Duration measure names for ad playback, video playback and buffering latency.
	 */
	public static final String AD_PLAY_DURATION = "adPlayDuration";
	public static final String VIDEO_PLAY_DURATION = "videoPlayDuration";
	public static final String BUFFER_LATENCY = "bufferLatency";
	
	/**
	 * IMPAIRMENT_DURATION here is one of the two fixed keys ImpairmentMeasures always writes.
	 */
	public static final String VIDEO_FIRST_FRAME_DURATION = "videoFirstFrameDuration";
	public static final String VIDEO_FRAME_RATE = "videoFrameRate";
	public static final String AVG_VIDEO_BITRATE = "avgVideoBitrate";
	public static final String AVG_KEY_FRAME_SIZE = "avgKeyFrameSize";
	public static final String IMPAIRMENT_FREQUENCY = "impairmentFrequency";
	public static final String IMPAIRMENT_DURATION = "impairmentDuration";
	public static final String IMPAIRMENT_DEGREE = "impairmentDegree";
	public static final String DURATION = "duration";
	public static final String AD_URL_REQ_TIME = "adUrlReqTime";
	public static final String AD_PLAYER_PREPARE = "adPlayerPrepare";
	
	/**
	 * Timing measure names for video URL request, player preparation, seeking and CDN URL request.
	 */
	public static final String VIDEO_URL_REQ_TIME = "videoUrlReqTime";
	public static final String VIDEO_PLAYER_PREPARE = "videoPlayerPrepare";
	public static final String SEEK_DURATION = "seekDuration";
	public static final String CDN_URL_REQ_DURATION = "cdnUrlReqDuration";
	
	public static final String SEEK_COUNT = "seekCount";
	public static final String VIDEO_LOCAL_CACHE_SIZE = "videoLocalCacheSize";
	
	/**
	 * 卡顿维度
	 */
	public static final String IMPAIRMENT_DURATION_DIM = "impairmentDuration";

	/**
	 * 卡顿度量
	 */
	public static final String IMPAIRMENT_INTERVAL = "impairmentInterval";
	
	/**
	 * Same value as the module literal MeasureReporter passes to AppMonitor.register and
	 * AppMonitor.Stat.commit.
	 */
	public static final String MODULE = "vpm";
	/**
	 * 播放类型 
	 */
	public static final String PLAY_TYPE_KEY = "playType";
	
	/**
	 * Names of play phases.
	 */
	public static final String ONE_PLAY = "onePlay";
	public static final String BEFORE_PLAY = "beforePlay";
	public static final String PLAYING = "playing";
	
	/**
	 * Names for service request, impairment, fluent and smooth-switch records.
	 */
	public static final String REQUEST_SERVICE = "requestService"; 
	public static final String IMPAIRMENT = "impairment"; 
	public static final String FLUENT = "fluent"; 
	public static final String SMOOTH_SWITCH = "smoothSwitch";
	
	public static final String VIP_ERROR = "vipError"; 
	
	/* 视频类型维度  */
	public static final String MEDIA_TYPE = "mediaType"; 
	/*视频格式维度*/
	public static final String VIDEO_FORMAT = "videoFormat";
	
	/* 来源标识维度  */
	public static final String SOURCE_IDENTITY = "sourceIdentity"; 
	/*播放器核心维度  */
	public static final String PLAYER_CORE = "playerCore";
	/* 视频的宽度维度  */
	public static final String VIDEO_WIDTH = "videoWidth"; 
	/* 视频的高度维度  */
	public static final String VIDEO_HEIGHT = "videoHeight"; 
	/* 视频的编码维度  */
	public static final String VIDEO_CODE = "videoCode"; 
	/*屏幕分辨率维度*/
	public static final String SCREEN_SIZE = "screenSize";
	/**
	 * MEDIA_TYPE, VIDEO_WIDTH, VIDEO_HEIGHT, VIDEO_CODE and SCREEN_SIZE above have the same values
	 * as the five dimensions MeasureReporter registers by literal. PLAY_TYPE repeats the value of
	 * PLAY_TYPE_KEY.
	 */
	public static final String BEFORE_DURATION_AD_TYPE = "beforeDurationAdtype"; 
	public static final String PLAY_TYPE = "playType";
	public static final String PLAY_WAY = "playWay";
	public static final String VIDEO_PROTOCOL = "videoProtocol";
	public static final String VIDEO_PLAY_TYPE = "videoPlayType";
	public static final String CDN_IP = "cdnIP";
	
	/**
	 * Video error code and message keys, paired like the VIP and request error keys.
	 */
	public static final String VIDEO_ERROR_CODE = "videoErrorCode";
	public static final String VIDEO_ERROR_MSG = "videoErrorMsg";
	/*广告请求错误码*/
	public static final String REQUEST_ERROR_CODE = "requestErrorCode";
	
	/*流畅切片数*/
	public static final String PLAY_FLUENT_SLICES = "playFluentSlices";

	/*总切片数*/
	public static final String PLAY_SLICES = "playSlices";

	/*切片切换起播成功数*/
	public static final String SMOOTH_SWITCH_SUCCESS = "smoothSwitchSuccess";

	/*切片切换总次数*/
	public static final String SMOOTH_SWITCH_COUNTS = "smoothSwitchCounts";

}
