/*
 * Sends no parameters, since it inherits the empty map from BaseRequestInfo.
 */
package com.zalsaren.yspmy.model.repository.request;

public class PayRequestInfo extends BaseRequestInfo {
}
