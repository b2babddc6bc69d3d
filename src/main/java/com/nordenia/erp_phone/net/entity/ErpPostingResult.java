package com.nordenia.erp_phone.net.entity;

/**
 * Answer of the sale and sale-return posting calls; the app reads no member of it.
 */
public class ErpPostingResult {

}
