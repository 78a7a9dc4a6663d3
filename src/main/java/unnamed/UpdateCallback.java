/*
 * Declares one callback receiving an update's type, path, configs, one token below and extra data.
 */
package unnamed;

import java.util.Map;

public interface UpdateCallback {
	
	public final static int TOKEN_ALL_CONFIG = 0x1;
	
	public final static int TOKEN_ZIPAPP_DELTA = 0x2;
	
	public final static int TOKEN_ZIPAPP = 0x4;
	
	/**
	 * 0x7 equals 0x1 | 0x2 | 0x4, so a bit test for those also matches it.
	 */
	public final static int TOKEN_UPDATE_CANCEL = 0x7;
	
	public final static int TOKEN_2G_NOT_UPDATE = 0x8;
	
	public final static int TOKEN_NOT_NEED_UPDATE = 0x9;
	
	public final static int TOKEN_NOT_CONTIONUE = 0xa;
	
	/**
	 * 更新
	 */
	void callback(String type, String path, Map<String, String> configs, int updateToken, Object extraData);
	
}
