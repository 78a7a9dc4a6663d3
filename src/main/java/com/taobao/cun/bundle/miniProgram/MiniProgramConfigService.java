package com.taobao.cun.bundle.miniProgram;

/**
 * The mini program setup config that MiniProgramService.applyConfig reapplies (e.g. after a
 * downgrade, on relogin).
 */
public interface MiniProgramConfigService {

    /**
     * Returns the config as text for MiniProgramService.applyConfig.
     */
    String getConfig();
}
