package com.baselib.myinterface;

/**
 * Callback run once something has been closed or removed.
 */
public interface IClose {
	/**
	 * Runs on the update thread when passed to removeEntity.
	 */
	public void onClose();
}
