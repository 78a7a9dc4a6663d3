/*
 * Response callback for a prefetch request. onFinish casts the response to h, and handleResponse
 * decodes its body as UTF-8 JSON, then passes either a filled c result or the error code "-4" with
 * "getData Error" to the listener.
 */
package unnamed;

import android.taobao.windvane.connect.f;
import android.taobao.windvane.connect.h;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weaver.prefetch.b;
import com.taobao.weaver.prefetch.c;

import java.io.UnsupportedEncodingException;

class PrefetchCallback extends f{

	final PrefetchLoader loader;

	final b listener;


	PrefetchCallback(PrefetchLoader loader, b listener){
		this.loader = loader;
		this.listener = listener;
	}

	@Override
	public void onFinish(Object response, int completedCode) {
		handleResponse((h)response, completedCode);
	}

	public void handleResponse(h response, int completedCode){

		// A null response or a zero-length d() array is reported as "-4" without any parsing.
		if(response == null ||  response.d().length == 0){
			this.listener.a("-4","getData Error");
			return;
		}

		try {
			c result = new c();
			// Decodes the bytes from d() as UTF-8 before parsing.
			String strResult = new String(response.d(), "utf-8");
			// The body must parse as a JSON object; a parse failure here reports "-4" to the
			// listener.
			JSONObject dataJSON = JSONObject.parseObject(strResult);

			// The parsed object goes into result.d, and fields a and b get the fixed values 500
			// and 10.
			result.d = dataJSON;
			result.a = 500;
			result.b = 10;
			this.listener.a(result);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			this.listener.a("-4","getData Error");
		}
	}
}
