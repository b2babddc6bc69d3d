package com.nordenia.erp_phone.net.entity;

/**
 * Body and answer of the product-category create call; the app sets and reads no member of it.
 */
public class CreateCategory {

}
