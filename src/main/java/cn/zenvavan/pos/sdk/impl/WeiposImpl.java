/*
 * Connects the app to the WeiPOS device service and keeps one process-wide handle on it. init
 * binds the service with the application context, and the connection callback turns the binder
 * into IWeiposService, builds the sub-services and then calls onInitOk. A disconnect drops the
 * binder and the sub-services and calls onDestroy. Every failure reaches the caller as onError
 * text, in Chinese when the device language is zh. init must run before getContext or getPkgName,
 * which read the context it stores.
 */
package cn.zenvavan.pos.sdk.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.Locale;

import cn.zenvavan.pos.sdk.Weipos;
import cn.zenvavan.service.IWeiposService;

/**
 * Weipos's default implementation. init binds the WeiPOS device service; once it is connected the
 * sub-services (ScannerImp, PushManagerImp) are built through ServiceLoader, and they reach the
 * bound service through as().
 */
public final class WeiposImpl implements Weipos {
    private static final String TAG = "WeiPos";
    /**
     * Action and package of the WeiPOS device service.
     */
    static final String SERVICE_ACTION = "cn.zenvavan.service.WEIPOS_SERVICE";
    static final String SERVICE_PACKAGE = "cn.zenvavan.service";

    /**
     * Created lazily by as() under the class lock, so every caller shares one connection state.
     */
    private static WeiposImpl sInstance;

    /**
     * The application context, so the singleton never holds an Activity; null until init runs.
     */
    private Context mContext;
    private OnInitListener mOnInitListener;
    /**
     * Null before the first connection and after a disconnect; checkWeiposService and
     * getWeiposService read it.
     */
    private IWeiposService mWeiposService;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface returns null for a null binder, which is treated as a failed connection.
            mWeiposService = IWeiposService.Stub.asInterface(service);
            if (mWeiposService == null) {
                if (isZh(mContext)) {
                    sendInitErr("旺POS服务连接失败！");
                } else {
                    sendInitErr("Failed to connect the WeiPOS service!");
                }
                return;
            }
            // The sub-services are built before onInitOk, so one the device lacks is reported
            // through onError first.
            ServiceLoader.as().load();
            if (mOnInitListener != null) {
                mOnInitListener.onInitOk();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the sub-services here lets the next connection rebuild them through load.
            mWeiposService = null;
            ServiceLoader.as().clear();
            if (mOnInitListener != null) {
                mOnInitListener.onDestroy();
            }
        }
    };

    private WeiposImpl() {
    }

    public static synchronized Weipos as() {
        if (sInstance == null) {
            sInstance = new WeiposImpl();
        }
        return sInstance;
    }

    @Override
    public void init(Context context, OnInitListener listener) {
        mContext = context.getApplicationContext();
        mOnInitListener = listener;
        Intent intent = new Intent(SERVICE_ACTION);
        // Setting the package makes the intent explicit, which bindService requires for services
        // on Android 5.0 and later.
        intent.setPackage(SERVICE_PACKAGE);
        boolean bound;
        try {
            // A false return and a SecurityException both mean nothing was bound; a successful
            // bind reports later through mServiceConnection.
            bound = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            if (isZh(mContext)) {
                sendInitErr("未找到旺POS服务！");
            } else {
                sendInitErr("Can not find the WeiPOS service!");
            }
        }
    }

    /**
     * True while the device service is bound and its binder answers.
     */
    boolean checkWeiposService() {
        if (mWeiposService != null) {
            IBinder b = mWeiposService.asBinder();
            // Both checks must pass, because a binder that is still alive can fail the ping round
            // trip.
            if (b.isBinderAlive() && b.pingBinder()) {
                return true;
            }
        }
        Log.w(TAG, "WeiPOS service is not connected");
        return false;
    }

    IWeiposService getWeiposService() {
        return mWeiposService;
    }

    Context getContext() {
        return mContext;
    }

    String getPkgName() {
        return mContext.getPackageName();
    }

    static boolean isZh(Context context) {
        if (context == null) {
            return false;
        }
        // Only the language code is compared, so any zh region counts.
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && "zh".equals(locale.getLanguage());
    }

    /**
     * Reports an init or sub-service error to the listener given to init.
     */
    void sendInitErr(String message) {
        // Concatenating with an empty string hands Log.e the text null instead of a null message.
        Log.e(TAG, "" + message);
        if (mOnInitListener != null) {
            mOnInitListener.onError(message);
        }
    }

    void logCanNotFoundSubService(String name) {
        Log.w(TAG, "Can not found sub service: " + name);
    }
}
