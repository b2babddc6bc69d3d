/*
 * An empty class with no fields or methods; nothing in it runs.
 */
package com.nordenia.erp_phone;

public class DataBindingInfo {
}
