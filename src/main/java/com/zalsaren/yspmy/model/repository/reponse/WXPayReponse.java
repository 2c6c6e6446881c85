/*
 * Holder of a payment data object that carries a single url.
 */
package com.zalsaren.yspmy.model.repository.reponse;

public class WXPayReponse {
    public PayData data;

    public static class PayData {
        public String url;
    }
}
