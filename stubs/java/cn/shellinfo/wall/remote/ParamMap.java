// Stand-in for cn.shellinfo.wall.remote.ParamMap of the WeiPOS push service (vendor SDK, not served).
// It only travels through IPushDataConsumer.consume and on to the app's PushDataConsumer, so it is a
// Parcelable with CREATOR and no members of its own. Not the app's net.param.ParamMap.
package cn.shellinfo.wall.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class ParamMap implements Parcelable {

    public ParamMap() {
    }

    protected ParamMap(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParamMap> CREATOR = new Creator<ParamMap>() {
        @Override
        public ParamMap createFromParcel(Parcel in) {
            return new ParamMap(in);
        }

        @Override
        public ParamMap[] newArray(int size) {
            return new ParamMap[size];
        }
    };
}
