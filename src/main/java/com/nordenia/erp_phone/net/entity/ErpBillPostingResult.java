package com.nordenia.erp_phone.net.entity;

/**
 * Answer of the bill posting (记账) calls; the app reads no member of it.
 */
public class ErpBillPostingResult {

}
