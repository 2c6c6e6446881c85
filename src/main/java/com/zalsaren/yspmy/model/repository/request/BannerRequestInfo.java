/*
 * Request type whose timestamp field is fixed in milliseconds when the object is created.
 */
package com.zalsaren.yspmy.model.repository.request;

public class BannerRequestInfo extends BaseRequestInfo {
    public long timestamp = System.currentTimeMillis();
}
