package com.nordenia.erp_phone.net.entity;

/**
 * Body of the sale and sale-return posting calls; the app sets no member of it.
 */
public class ErpPosting {

}
