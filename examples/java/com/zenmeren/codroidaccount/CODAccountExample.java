/*
 * Calls CODAccountService once for each account operation against a local AccountServer, then
 * prints each response together with the User's fields. Every call builds a fresh service bound to
 * the User it acts on, points it at the server's base URL, and gives it a serializer holding
 * username, password or token. The order matters: register comes first, update and delete reuse
 * that same User object, and a login is retried after the delete.
 */
package com.zenmeren.codroidaccount;

import com.zenmeren.appturismo.model.AppTurismoDatabase;
import com.zenmeren.appturismo.model.User;
import com.zenmeren.codroidaccount.webservices.CODAccountRequest;
import com.zenmeren.codroidaccount.webservices.CODAccountResponse;
import com.zenmeren.codroidaccount.webservices.CODAccountService;
import com.zenmeren.codroidaccount.webservices.CODAccountService.CODAccountServiceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.accountserver.AccountServer;

/**
 * Example: each account job once, for the app's model User, against the stand-in account server
 * (stubs/java/stubs/accountserver).
 * Run: mvn -B -ntp -Dbuild.dir=/tmp/build-x -Dtest=CODAccountExample -Dsurefire.failIfNoSpecifiedTests=false verify
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CODAccountExample {

	/**
	 * Started at the top of everyJobOnce; run reads its base URL, so run must not be called before
	 * that.
	 */
	private AccountServer server;

	/**
	 * A new service and serializer per call keep the URL, type and credentials of one job from
	 * carrying into the next. The User is printed after the call, so any fields the service filled
	 * in show up, such as an id after login.
	 */
	private CODAccountResponse run(String what, User user, CODAccountServiceType type, String username,
			String password, String token) throws Exception {
		CODAccountService service = new CODAccountService(user);
		service.setServiceUrl(server.getBaseUrl());
		CODAccountSerializer serializer = new CODAccountSerializer();
		serializer.setUsername(username);
		serializer.setPassword(password);
		serializer.setToken(token);
		service.setServiceCODASerializer(serializer);
		service.setServiceType(type);
		// The request object is empty: the job is chosen by the service type and the credentials
		// come from the serializer.
		CODAccountResponse response = service.getCODAccountSync(new CODAccountRequest());
		System.out.println(what + ": " + (response.getSuccess() ? "ok" : "refused") + " (" + response.getMessage()
				+ ") -> user id=" + user.getOid() + ", username=" + user.getUsername() + ", name=" + user.getName()
				+ ", email=" + user.getEmail());
		return response;
	}

	@Test
	public void everyJobOnce() throws Exception {
		// Port 0 lets the server bind any free port; getBaseUrl then gives the one actually used.
		server = new AccountServer(0).start();
		try {
			// Built before any User is created or passed to a service; the instance itself is not
			// kept.
			new AppTurismoDatabase();

			User ana = new User();
			ana.setUsername("ana");
			ana.setPassword("secreto");
			ana.setEmail("ana@example.com");
			run("Register", ana, CODAccountServiceType.SERVICE_USER_REGISTER, "ana", "secreto", null);

			// Logins use a blank User, so the printed fields are only what the login call put
			// there.
			run("Log in", new User(), CODAccountServiceType.SERVICE_LOGIN, "ana", "secreto", null);
			// The same username with another password, to print the refused path.
			run("Log in, wrong password", new User(), CODAccountServiceType.SERVICE_LOGIN, "ana", "otra", null);

			ana.setName("Ana García");
			run("Update", ana, CODAccountServiceType.SERVICE_UPDATE_USER, "ana", "secreto", null);

			// The email goes in the serializer's username slot; password and token stay null.
			run("Recover password", new User(), CODAccountServiceType.SERVICE_RECOVER_PASSWORD, "ana@example.com", null, null);
			System.out.println("Mail the server would send: " + server.getRecoveryMails());

			User google = new User();
			google.setName("Bea");
			google.setEmail("bea@gmail.example");
			// The Google and Facebook jobs carry only a token, with no username or password.
			run("Register with Google", google, CODAccountServiceType.SERVICE_USER_REGISTER_GOOGLE, null, null, "google-token-bea");

			User facebook = new User();
			facebook.setName("Carla");
			run("Facebook login (registers)", facebook, CODAccountServiceType.SERVICE_FACEBOOK_LOGIN, null, null, "fb-token-carla");

			// Delete reuses the registered User; the login that follows uses the same credentials
			// to show the state after deletion.
			run("Delete", ana, CODAccountServiceType.SERVICE_DELETE_USER, "ana", "secreto", null);
			run("Log in after delete", new User(), CODAccountServiceType.SERVICE_LOGIN, "ana", "secreto", null);
		} finally {
			server.stop();
		}
	}
}
