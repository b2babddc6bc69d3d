// Stand-in for cn.zenvavan.pos.sdk.execption.DeviceStatusException of the WeiPOS device SDK (vendor SDK,
// not served; the vendor spelling "execption" is kept). It only appears in throws clauses.
package cn.zenvavan.pos.sdk.execption;

public class DeviceStatusException extends Exception {

    public DeviceStatusException(String message) {
        super(message);
    }
}
