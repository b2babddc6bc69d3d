// Stand-in for cn.zenvavan.service.scan.ScanRuleBean of the WeiPOS device service (vendor SDK, not served).
// It only travels as an array through IScanService.scanFilter, so it is a Parcelable with CREATOR and no
// members of its own.
package cn.zenvavan.service.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanRuleBean implements Parcelable {

    public ScanRuleBean() {
    }

    protected ScanRuleBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanRuleBean> CREATOR = new Creator<ScanRuleBean>() {
        @Override
        public ScanRuleBean createFromParcel(Parcel in) {
            return new ScanRuleBean(in);
        }

        @Override
        public ScanRuleBean[] newArray(int size) {
            return new ScanRuleBean[size];
        }
    };
}
