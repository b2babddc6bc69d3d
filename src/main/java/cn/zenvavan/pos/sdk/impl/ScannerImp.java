/*
 * Forwards Scanner calls to a remote scan sub-service, found through the parent's IWeiposService
 * under SERVICE_NAME, and brings its results back to the main thread. Every remote call shares one
 * IScanCallbackImpl stub. That stub turns each onResult into a Message on a main-looper Handler,
 * and handleMessage passes the status and text to whichever OnResultListener was set last. Each
 * operation checks the parent first, then runs checkSelf to replace a dead binder before calling
 * the service. RemoteExceptions are printed and swallowed, so the caller gets no result, and
 * initScanpEngine returns false.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.Scanner;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.scan.IScanCallback;
import cn.zenvavan.service.scan.IScanService;
import cn.zenvavan.service.scan.ScanRuleBean;

/**
 * Implements Handler.Callback itself, so messages posted by the callback stub arrive in
 * handleMessage.
 */
final class ScannerImp implements Scanner, Handler.Callback {
	/**
	 * SERVICE_NAME is subService name, used for get sService of weiposService
	 */
	final static String SERVICE_NAME = "service_scan";
	/**
	 * Created in init once the binder is found; until then the stub drops every result.
	 */
	private Handler mHandler = null;
	private IScanService mIScanService;
	/**
	 * Each call to scan, scanFilter, scanAll or setOnResultListener replaces this field. Only the
	 * latest listener receives results, including those from a scan started earlier.
	 */
	private OnResultListener mOnResultListener;
	private IScanCallbackImpl mIScanCallbackImpl = new IScanCallbackImpl();
	// 父类对象
	private WeiposImpl parent;

	/**
	 * The lookup runs only when the parent's check passes; otherwise mIScanService stays null.
	 */
	protected ScannerImp() throws DeviceStatusException {
		parent = (WeiposImpl) WeiposImpl.as();
		if (parent.checkWeiposService()) {
			init();
		}
	}

	/**
	 * init parent method, get WeiposService, then get sService;
	 */
	private void init() {
		IWeiposService mWeiposService = parent.getWeiposService();
		try {
			IBinder binder = mWeiposService.getService(SERVICE_NAME);
			if (binder != null) {
				mIScanService = IScanService.Stub.asInterface(binder);
				mHandler = null;
				// The main looper makes listeners run on the UI thread, whichever binder thread
				// delivers the result.
				mHandler = new Handler(Looper.getMainLooper(), this);
			} else {
				if (WeiposImpl.isZh(parent.getContext())) {
					parent.sendInitErr(String.format("不支持 %s能力！", "scanner"));
				} else {
					parent.sendInitErr(String.format("Does not support the ability to %1$s !", "scanner"));
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			parent.sendInitErr(e.getMessage());
		}
	}

	/**
	 * Does not consult the parent itself; callers check it first. A live, pingable binder is kept;
	 * otherwise the proxy is nulled and init runs again, which also builds a new Handler.
	 */
	private void checkSelf() {
		if (mIScanService != null) {
			IBinder b = mIScanService.asBinder();
			if (b.isBinderAlive() && b.pingBinder()) {
				return;
			}
		}
		mIScanService = null;
		init();
	}

	@Override
	public void scan(int timeout, OnResultListener listener) {
		mOnResultListener = listener;
		try {
			if (parent.checkWeiposService()) {
				// checkSelf is reached only when a proxy already exists; the second null check
				// covers a rebuild that left none.
				if (mIScanService != null) {
					checkSelf();
					if (mIScanService != null) mIScanService.scan(timeout, mIScanCallbackImpl);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void scanFilter(int timeout, ScanRuleBean[] ruleList, OnResultListener listener) {
		mOnResultListener = listener;
		try {
			if (parent.checkWeiposService()) {
				if (mIScanService != null) {
					checkSelf();
					if (mIScanService != null) mIScanService.scanFilter(timeout, ruleList, mIScanCallbackImpl);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the main thread with arg1 as status and obj as text, as IScanCallbackImpl sets them.
	 * Returning false lets the Handler's own handleMessage run too, and that method is empty for a
	 * plain Handler.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (mOnResultListener != null) {
			mOnResultListener.onResult(msg.arg1, (String) msg.obj);
		}
		return false;
	}

	/**
	 * Called by the service on a binder thread. Results are dropped while the handler is null,
	 * that is, before a successful init or after destory.
	 */
	class IScanCallbackImpl extends IScanCallback.Stub {
		@Override
		public void onResult(int status, String msg) throws RemoteException {
			if (mHandler != null) {
				Log.i("WeiPos", "IScanCallbackImpl onResult");
				Message m = mHandler.obtainMessage(0);
				m.arg1 = status;
				m.obj = msg;
				mHandler.sendMessage(m);
			}
		}
	}

	/**
	 * Only local references are dropped, together with ServiceLoader.as().clear(); no stop or
	 * unregister call goes to the remote service.
	 */
	@Override
	public void destory() {
		mIScanCallbackImpl = null;
		mHandler = null;
		mIScanService = null;
		mOnResultListener = null;
		parent = null;
		ServiceLoader.as().clear();
	}

	/**
	 * Returns the service's result, or false when the parent check fails, no proxy is available,
	 * or the remote call throws.
	 */
	@Override
	public boolean initScanpEngine() {
		try {
			if (parent.checkWeiposService()) {
				if (mIScanService != null) {
					checkSelf();
					if (mIScanService != null) return mIScanService.initScanpEngine();
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void doDecode(byte[] data, int width, int height) {
		try {
			if (parent.checkWeiposService()) {
				if (mIScanService != null) {
					checkSelf();
					// The log prints the array reference, not its contents.
					Log.i("WeiPos", "mIScanService:" + mIScanService + "   data:" + data + " width:" + width);
					if (mIScanService != null) {
						mIScanService.doDecode(data, width, height);
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stopScan() {
		try {
			if (parent.checkWeiposService()) {
				if (mIScanService != null) {
					checkSelf();
					if (mIScanService != null) mIScanService.stopScan();
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void destoryEngine() {
		try {
			if (parent.checkWeiposService()) {
				if (mIScanService != null) {
					checkSelf();
					if (mIScanService != null) mIScanService.destoryEngine();
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Points the service at the shared stub without starting a scan, and replaces the local
	 * listener at once.
	 */
	@Override
	public void setOnResultListener(OnResultListener listener) {
		mOnResultListener = listener;
		try {
			if (parent.checkWeiposService()) {
				if (mIScanService != null) {
					checkSelf();
					if (mIScanService != null) mIScanService.setOnResultListener(mIScanCallbackImpl);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void scanAll(OnResultListener listener) {
		mOnResultListener = listener;
		try {
			if (parent.checkWeiposService()) {
				if (mIScanService != null) {
					checkSelf();
					if (mIScanService != null) mIScanService.scanAll(mIScanCallbackImpl);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stopScanAll() {
		try {
			if (parent.checkWeiposService()) {
				if (mIScanService != null) {
					checkSelf();
					if (mIScanService != null) mIScanService.stopScanAll();
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
