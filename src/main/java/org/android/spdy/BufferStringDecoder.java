/*
 * Decodes the bytes between a ByteBuffer's position and limit as UTF-8 through one shared
 * instance, memoizing results in an LruCache of up to 128 entries keyed by the buffer itself.
 */
package org.android.spdy;

import android.util.LruCache;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class BufferStringDecoder {

	private static BufferStringDecoder instance = new BufferStringDecoder();
	private LruCache<ByteBuffer, String> stringCache;
	
	private BufferStringDecoder() {
		stringCache = new LruCache<ByteBuffer, String>(128);
	}
	
	public String decode(ByteBuffer buf) {
		String tmp = stringCache.get(buf);
		if (tmp != null) {
			return tmp;
		} else {
			String str = null;
			// Reads the backing array directly, so the buffer must be array-backed; position 4 and
			// limit 10 decode 6 bytes.
			int size = buf.limit() - buf.position();
			try {
				str = new String(buf.array(), buf.position(), size, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			stringCache.put(buf, str);
			return str;
		}
	}
	
	public static BufferStringDecoder getInstance() {
		return instance;
	}
}
