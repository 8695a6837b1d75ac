/*
 * Runs the account jobs of CODAccountService (register, login, update, delete) against an
 * AccountServer started fresh for each test on a free port. Each call builds a new service through
 * service(), which sets the server URL, a serializer carrying the credentials and the job type.
 * The User handed to the service is the object the job reads from or fills in. Most calls go
 * through the synchronous call(); one test uses the asynchronous path with a listener and a latch.
 * Because every test gets its own server, the first registration in a test can expect oid 1.
 */
package com.zenmeren.codroidaccount.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenmeren.appturismo.model.AppTurismoDatabase;
import com.zenmeren.appturismo.model.User;
import com.zenmeren.codroidaccount.CODAccountSerializer;
import com.zenmeren.codroidaccount.webservices.CODAccountService.CODAccountServiceType;
import com.zenmeren.commons.webservice.ServiceResponseError;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.accountserver.AccountServer;

/** The account jobs of a model User against the stand-in account server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CODAccountServiceTest {

	private AccountServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port; getBaseUrl() then reports the real address to
		// service().
		server = new AccountServer(0).start();
		new AppTurismoDatabase();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private CODAccountResponse call(User user, CODAccountServiceType type, String username, String password) throws Exception {
		return service(user, type, username, password).getCODAccountSync(new CODAccountRequest());
	}

	/**
	 * The credentials sent come from the serializer, not from the User. For example, a login
	 * passes an empty User plus "ana"/"secreto" in the serializer, and the server's answer fills
	 * that User.
	 */
	private CODAccountService service(User user, CODAccountServiceType type, String username, String password) {
		CODAccountService service = new CODAccountService(user);
		service.setServiceUrl(server.getBaseUrl());
		CODAccountSerializer serializer = new CODAccountSerializer();
		serializer.setUsername(username);
		serializer.setPassword(password);
		service.setServiceCODASerializer(serializer);
		service.setServiceType(type);
		return service;
	}

	private User newUser(String username, String password, String email) {
		User user = new User();
		user.setUsername(username);
		user.setPassword(password);
		user.setEmail(email);
		return user;
	}

	@Test
	public void registerThenLogIn() throws Exception {
		User user = newUser("ana", "secreto", "ana@example.com");
		CODAccountResponse registered = call(user, CODAccountServiceType.SERVICE_USER_REGISTER, "ana", "secreto");
		assertTrue(registered.getSuccess());
		// Registration writes the server's id back into the User that was passed in.
		assertEquals(Long.valueOf(1), user.getOid());

		User login = new User();
		CODAccountResponse response = call(login, CODAccountServiceType.SERVICE_LOGIN, "ana", "secreto");
		assertTrue(response.getSuccess());
		assertEquals(CODAccountServiceType.SERVICE_LOGIN, response.getType());
		// Login fills the blank User with the stored id, username and email.
		assertEquals(Long.valueOf(1), login.getOid());
		assertEquals("ana", login.getUsername());
		assertEquals("ana@example.com", login.getEmail());
	}

	@Test
	public void aWrongPasswordIsRefusedThroughTheListener() throws Exception {
		call(newUser("ana", "secreto", null), CODAccountServiceType.SERVICE_USER_REGISTER, "ana", "secreto");

		User login = new User();
		// The anonymous listener can only write to final locals, so a one-slot array holds the
		// response. The latch is counted down by both callbacks, so await returns whichever
		// callback is called.
		final CODAccountResponse[] result = new CODAccountResponse[1];
		final CountDownLatch done = new CountDownLatch(1);
		CODAccountRequest request = new CODAccountRequest();
		service(login, CODAccountServiceType.SERVICE_LOGIN, "ana", "otra").getCODAccountAsync(request,
				new CODAccountResponseListener() {
					@Override
					public void onCODAccountResponse(CODAccountResponse response) {
						result[0] = response;
						done.countDown();
					}

					@Override
					public void onError(ServiceResponseError error) {
						done.countDown();
					}
				});
		assertTrue(done.await(20, TimeUnit.SECONDS));

		assertFalse(result[0].getSuccess());
		assertEquals("Usuario o contraseña incorrectos", result[0].getMessage());
		// The response carries the id of the request it answers.
		assertEquals(request.getIdRequest(), result[0].getIdRequest());
		// A refused login leaves the User untouched: no id and no username are set.
		assertNull(login.getOid());
		assertNull(login.getUsername());
	}

	@Test
	public void updateThenDelete() throws Exception {
		User user = newUser("ana", "secreto", "ana@example.com");
		call(user, CODAccountServiceType.SERVICE_USER_REGISTER, "ana", "secreto");

		user.setName("Ana");
		user.setEmail("ana@correo.es");
		// The update sends the User's new name and email, and the login that follows reads them
		// back from the server.
		assertTrue(call(user, CODAccountServiceType.SERVICE_UPDATE_USER, "ana", "secreto").getSuccess());
		User login = new User();
		call(login, CODAccountServiceType.SERVICE_LOGIN, "ana", "secreto");
		assertEquals("Ana", login.getName());
		assertEquals("ana@correo.es", login.getEmail());

		assertTrue(call(user, CODAccountServiceType.SERVICE_DELETE_USER, "ana", "secreto").getSuccess());
		// Once the account is deleted, the same credentials no longer log in.
		assertFalse(call(new User(), CODAccountServiceType.SERVICE_LOGIN, "ana", "secreto").getSuccess());
	}
}
