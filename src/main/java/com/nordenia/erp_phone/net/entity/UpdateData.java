/*
 * Plain holder for an update check: a needs-update flag, a version string, a file path and an md5
 * string. No setter validates its input, and the flag reads false until set.
 */
package com.nordenia.erp_phone.net.entity;

public class UpdateData {

    private boolean isNeedUpdate;
    private String version;
    private String filePath;
    /**
     * Stored as given. Nothing here compares it against any file.
     */
    private String md5;

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setNeedUpdate(boolean isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
