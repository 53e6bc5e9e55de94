package com.tortenix.common.utils;

/**
 * 字符串工具（同框架的 StringUtils）
 */
public class StringUtils extends com.wutl.common.utils.StringUtils {
}
