/*
 * Each call returns a new empty HashMap, which an override fills and returns.
 */
package com.zalsaren.yspmy.model.repository.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数基类：子类把自己的字段放进参数表
 */
public class BaseRequestInfo {

    public Map<String, String> getMapParams() {
        return new HashMap<>();
    }
}
