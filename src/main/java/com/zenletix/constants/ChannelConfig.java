/*
 * Holds channel-wide constants for version, type, debug flag, cache directory, charset and shared
 * keys, plus three mutable static strings that any code can read or overwrite.
 */
package com.zenletix.constants;

/**
 * 渠道常量类
 */
public final class ChannelConfig {
    
    // SDK版本相关
    public static final String SDK_VERSION = "2.8.1";
    public static final int SDK_TYPE = 1;
    public static final boolean IS_DEBUG = false;
    
    // 文件和缓存相关
    public static final String CACHE_DIR_NAME = "UcQkDir";
    public static final String CHARSET = "UTF-8";
    
    // 常用字符串常量
    public static final String PACKAGE_PREFIX = "com_qk";
    public static final String DEVICE_ID_KEY = "device_id";
    public static final String FLAG_ENABLED = "1";
    public static final String NULL_STRING = "null";
    public static final String ERROR_CODE = "30001";
    
    // 渠道库名称
    public static final String BASE_LIB_NAME = "BaseLib";
    
    // 可修改的静态变量
    public static String sPendingParam = "";
    /**
     * These start empty rather than null, so readers can concatenate or compare them without a
     * null check until something assigns a new value.
     */
    public static String sSessionToken = "";
    public static String sLastError = "";
}
