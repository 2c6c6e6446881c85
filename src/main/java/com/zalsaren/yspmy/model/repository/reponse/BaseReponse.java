/*
 * Plain three-field reply holder with no logic.
 */
package com.zalsaren.yspmy.model.repository.reponse;

/**
 * 接口应答：code 200 为成功，data 为编码后的数据（见 DataCodec）
 */
public class BaseReponse {
    public int code;
    public String msg;
    public String data;
}
