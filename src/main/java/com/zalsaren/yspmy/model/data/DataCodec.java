/*
 * Static decoder for the encoded data field of API replies.
 */
package com.zalsaren.yspmy.model.data;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 协议数据编解码：data 字段是 UTF-8 JSON 的 Base64
 */
public class DataCodec {

    public static String decode(String data) {
        // android.util.Base64 throws IllegalArgumentException on malformed input, so callers must
        // be ready to catch it.
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
