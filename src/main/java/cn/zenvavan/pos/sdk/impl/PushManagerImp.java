/*
 * Connects the PushManager calls to a remote push sub-service, which it gets by asking the
 * parent's IWeiposService for the binder named SERVICE_NAME. Each public call except destory runs
 * checkSelf before using the proxy, unless it first returns on a null callback. checkSelf rebuilds
 * the proxy when it is missing or its binder stops answering, and registers the one shared heart
 * stub again after a rebuild. Heart events from the service reach a single
 * LocalIHeartStatusListener, which passes them to a copy of the local listener list. Remote
 * failures are printed and handed to parent.sendInitErr instead of being thrown.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.IBinder;
import android.os.RemoteException;

import cn.shellinfo.wall.remote.ParamMap;
import cn.zenvavan.pos.sdk.PushManager;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IWeiposService;
import cn.zenvavan.service.push.IHeartStatusListener;
import cn.zenvavan.service.push.IPushDataConsumer;
import cn.zenvavan.service.push.IPushService;

import java.util.ArrayList;

/**
 * PushManager's default implementation
 */
final class PushManagerImp implements PushManager {

	/**
	 * SERVICE_NAME is subService name, used for get sService of weiposService
	 */
	final static String SERVICE_NAME = "service_push";

	/**
	 * mIPushService is Service's AIDL
	 */
	private IPushService mIPushService = null;
	/**
	 * heartStatusListners for register HeartStatusListener
	 */
	private ArrayList<HeartStatusListener> heartStatusListners = new ArrayList<PushManager.HeartStatusListener>();
	/**
	 * mLocalIHeartStatusListener is IHeartStatusListener's sub impl
	 */
	private LocalIHeartStatusListener mLocalIHeartStatusListener = null;
	/**
	 * parent is WeiposImpl
	 */
	private WeiposImpl parent = (WeiposImpl) WeiposImpl.as();

	/**
	 * The lookup runs here only when the parent's check passes; otherwise mIPushService stays null
	 * until a later checkSelf finds the parent ready.
	 */
	protected PushManagerImp() throws DeviceStatusException {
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
			// A null binder means the sub-service was not handed out; it is reported in Chinese or
			// English depending on isZh for the context, and mIPushService keeps its previous
			// value.
			if (binder != null) {
				mIPushService = IPushService.Stub.asInterface(binder);
			} else {
				if (WeiposImpl.isZh(parent.getContext())) {
					parent.sendInitErr(String.format("不支持 %s能力！", "PushManager"));
				} else {
					parent.sendInitErr(String.format("Does not support the ability to %1$s !", "PushManager"));
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			parent.sendInitErr(e.getMessage());
		}
	}

	/**
	 * Returns at once when the parent check fails, or when the current binder is alive and answers
	 * pingBinder. Otherwise it drops the proxy and runs init again. Push data consumers are not
	 * registered again here.
	 */
	private void checkSelf() {
		if (!parent.checkWeiposService()) {
			return;
		}
		if (mIPushService != null) {
			IBinder b = mIPushService.asBinder();
			if (b.isBinderAlive() && b.pingBinder()) {
				return;
			}
		}
		mIPushService = null;
		init();
		// A failed rebuild is only logged; callers then see a null proxy and skip their remote
		// call.
		if (mIPushService == null) {
			parent.logCanNotFoundSubService(getClass().getName());
		} else if (mLocalIHeartStatusListener != null) {
			try {
				mIPushService.registerHeartListener(mLocalIHeartStatusListener);
			} catch (RemoteException e) {
				e.printStackTrace();
				parent.sendInitErr(e.getMessage());
			}
		}
	}

	@Override
	public void registerPushDataConsumer(String hostPkgName, PushDataConsumer callback) {
		if (callback == null) {
			return;
		}
		checkSelf();
		if (mIPushService != null) {
			try {
				// Each call wraps the callback in a new LocalIPushDataConsumer, and the wrapper is
				// not stored here; unregistering passes only the package name.
				LocalIPushDataConsumer l = new LocalIPushDataConsumer();
				l.consumer = callback;
				mIPushService.registerPushDataConsumer(hostPkgName, l);
			} catch (RemoteException e) {
				e.printStackTrace();
				parent.sendInitErr(e.getMessage());
			}
		}
	}

	@Override
	public boolean unregisterPushDataConsumer(String hostPkgName) {
		checkSelf();
		if (mIPushService != null) {
			try {
				// The service's answer is returned; false also covers a missing proxy or a
				// RemoteException.
				return mIPushService.unregisterPushDataConsumer(hostPkgName);
			} catch (RemoteException e) {
				e.printStackTrace();
				parent.sendInitErr(e.getMessage());
				return false;
			}
		}
		return false;
	}

	@Override
	public void registerHeartListener(HeartStatusListener callback) {
		if (callback == null) {
			return;
		}
		checkSelf();
		if (mIPushService != null) {
			try {
				// Only the first listener creates and registers the remote stub; later ones only
				// join the local list, so one remote registration serves them all. Adding the same
				// callback twice makes it run twice per event.
				if (mLocalIHeartStatusListener == null) {
					mLocalIHeartStatusListener = new LocalIHeartStatusListener();
					mIPushService.registerHeartListener(mLocalIHeartStatusListener);
				}
				synchronized (this) {
					heartStatusListners.add(callback);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				parent.sendInitErr(e.getMessage());
			}
		}
	}

	@Override
	public boolean unregisterHeartListener(HeartStatusListener callback) {
		checkSelf();
		if (mIPushService != null) {
			try {
				synchronized (this) {
					// Only the local entry is removed (the first one if it was added twice). The
					// remote stub stays registered even when the list becomes empty.
					return heartStatusListners.remove(callback);
				}
			} catch (Exception e) {
				e.printStackTrace();
				parent.sendInitErr(e.getMessage());
				return false;
			}
		}
		return false;
	}

	@Override
	public void destory() {
		// The consumer is unregistered under the parent's own package name, then the heart stub;
		// the finally block empties and nulls the list even if a remote call throws.
		if (mIPushService != null) {
			try {
				mIPushService.unregisterPushDataConsumer(parent.getPkgName());
				if (mLocalIHeartStatusListener != null) {
					mIPushService.unregisterHeartListener(mLocalIHeartStatusListener);
					mLocalIHeartStatusListener = null;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				parent.sendInitErr(e.getMessage());
			} finally {
				synchronized (this) {
					heartStatusListners.clear();
					heartStatusListners = null;
				}
			}
		}
		// The proxy is cleared in every case, so a later checkSelf goes down its rebuild path.
		mIPushService = null;
	}

	/**
	 * The list is copied under the same lock that guards add, remove and clear, so the callback
	 * loops can iterate while listeners change without a ConcurrentModificationException.
	 */
	private synchronized ArrayList<HeartStatusListener> snapshotHeartStatusListners() {
		return new ArrayList<HeartStatusListener>(heartStatusListners);
	}

	/**
	 * Push service IHeartStatusListener Sub Impl <strong><font
	 * color='red'>自己不要主动调用</font></strong>
	 * 
	 */
	private class LocalIHeartStatusListener extends IHeartStatusListener.Stub {

		LocalIHeartStatusListener() {
		}

		@Override
		public void onActive() throws RemoteException {
			// The service calls this on a binder thread; each non-null listener runs in turn on
			// that thread.
			for (HeartStatusListener l : snapshotHeartStatusListners()) {
				if (l != null) {
					l.onActive();
				}
			}
		}

		@Override
		public void onInactive() throws RemoteException {
			for (HeartStatusListener l : snapshotHeartStatusListners()) {
				if (l != null) {
					l.onInactive();
				}
			}
		}

	}

	/**
	 * Push service IPushDataConsumer Sub Impl <strong><font
	 * color='red'>自己不要主动调用</font></strong>
	 * 
	 */
	private class LocalIPushDataConsumer extends IPushDataConsumer.Stub {
		/**
		 * Set by registerPushDataConsumer right after construction; consume returns false while it
		 * is null.
		 */
		private PushDataConsumer consumer;

		@Override
		public boolean consume(ParamMap paramMap) throws RemoteException {
			if (consumer != null) {
				return consumer.consume(paramMap);
			}
			return false;
		}
	}
}
