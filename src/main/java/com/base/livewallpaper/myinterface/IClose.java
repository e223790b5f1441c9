/*
 * Callback that removeEntity runs on the update thread once the entity is detached.
 */
package com.base.livewallpaper.myinterface;

public interface IClose {
	void onClose();
}
