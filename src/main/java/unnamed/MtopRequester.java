/*
 * Sends an Mtop request synchronously and returns the raw response together with its body parsed
 * by fastjson. sendRequestByApi wraps an API name and version in a BaseRequest. sendRequest builds
 * the call, merges any extra parameters into the request data, and applies the shared request
 * method and fixed timeouts.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.taobao.cun.bundle.foundation.network.BaseRequest;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * Mtop请求器
 */
public class MtopRequester {
	public static class MtopResult {
		public Object data;
		public MtopResponse response;
	}

	/**
	 * Static and mutable, so a change applies to every later request.
	 */
	public static MethodEnum requestMethod = MethodEnum.POST;

	private static MtopResult sendRequest(BaseRequest inputDo, Map<String, String> extParams) {
		MtopResult res = new MtopResult();
		String ttId = RuntimeConfig.getUserAgent();
		RemoteBusiness mtopBusiness = null;

		if (extParams != null) {
			MtopRequest mtopRequest = MtopConvert.inputDoToMtopRequest(inputDo);
			// putAll overwrites keys already present, and the data string is rebuilt so the sent
			// body includes the extras.
			mtopRequest.dataParams.putAll(extParams);
			mtopRequest.setData(ReflectUtil.converMapToDataStr(mtopRequest.dataParams));
			mtopBusiness = RemoteBusiness.build(mtopRequest, ttId);
		} else {
			mtopBusiness = RemoteBusiness.build(inputDo, ttId);
		}

		mtopBusiness.reqMethod(requestMethod)
				.setConnectionTimeoutMilliSecond(20000).setSocketTimeoutMilliSecond(10000);
		MtopResponse mtopResponse = mtopBusiness.syncRequest();
		// Null when the response has no body.
		res.data = mtopResponse.getBytedata() == null ? null : JSON.parse(mtopResponse.getBytedata());
		res.response = mtopResponse;
		return res;
	}

	private static MtopResult sendRequestByApi(String apiName, String version,  Map<String, String> extParams) {
		BaseRequest request = new BaseRequest();
		request.API_NAME = apiName;
		request.VERSION = version;
		return sendRequest(request, extParams);
	}
}
