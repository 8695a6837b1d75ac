package com.zenmeren.push.unregister;

/**
 * Exactly one of these is called per unregister request: the token that was removed, or the
 * server's error text.
 */
public interface IPushUnregisterRequestListener {

	void UnregisteredOK(String mensaje);
	void failToUnregister(String mensaje);
}
