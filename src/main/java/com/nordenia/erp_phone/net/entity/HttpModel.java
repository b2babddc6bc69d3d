/*
 * Wraps a reply in a generic holder: result carries the typed payload chosen through T, while
 * success, error and unAuthorizedRequest describe the outcome. All four are plain storage, and
 * nothing here checks that result and error agree with success.
 */
package com.nordenia.erp_phone.net.entity;

/**
 * Envelope of every server answer:
 * {"result": T, "success": bool, "error": {"code": int, "message": string}, "unAuthorizedRequest": bool}.
 */
public class HttpModel<T> {

    private T result;
    /**
     * Primitive booleans, so both success and unAuthorizedRequest read false when never set, and
     * an absent flag looks the same as an explicit false.
     */
    private boolean success;
    private ErrorBean error;
    private boolean unAuthorizedRequest;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public boolean isUnAuthorizedRequest() {
        return unAuthorizedRequest;
    }

    public void setUnAuthorizedRequest(boolean unAuthorizedRequest) {
        this.unAuthorizedRequest = unAuthorizedRequest;
    }

    public static class ErrorBean {

        /**
         * Integer rather than int, so a missing code stays null instead of 0; unboxing it into an
         * int while null throws NullPointerException.
         */
        private Integer code;
        private String message;

        public Integer getCode() {
            return code;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
