/*
 * Source of the WebSocket URL the tools connection should open.
 */
package com.alibaba.ariver.tools.connect;

/**
 * 获取长链接相关信息
 * 1. 直连架构下返回的是长链接的url
 * 2. IDE架构下，返回的是ide的长链接地址
 */
public interface ConnectInfoFetcher {
    FetchResult fetch();
}
