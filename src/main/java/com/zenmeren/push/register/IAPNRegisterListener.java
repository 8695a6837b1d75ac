package com.zenmeren.push.register;

/**
 * Exactly one of these is called per registration request.
 */
public interface IAPNRegisterListener {

	void registerSuccesfull();
	void failToRegister();
}
