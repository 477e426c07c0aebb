/*
 * Checks GoodWeService against the local server started through AppTestSupport. A demo login with
 * the MD5 digest of the password must report loginFlag 0. With the server stopped, both login and
 * getWarrantyMessage must return the very Constant.NetWorkError object, checked with assertSame.
 * After each test the server is started again.
 */
package com.talterio.service.impl;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dorlanex.AppTestSupport;
import com.talterio.common.Constant;
import com.talterio.common.MD5Util;

/**
 * The service against the server stand-in, started where -Dserver.url points.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {

	@After
	public void restartServer() {
		AppTestSupport.startServer();
	}

	@Test
	public void demoSignInWithDigestSucceeds() {
		assertTrue(Constant.picUrl.startsWith("http://127.0.0.1:"));
		AppTestSupport.startServer();
		String answer = new GoodWeService().login("demo", MD5Util.MD5("<DEMO_PASSWORD>"));
		assertTrue(answer, answer.contains("\"loginFlag\":\"0\""));
	}

	@Test
	public void serverDownGivesNetWorkError() {
		AppTestSupport.stopServer();
		assertSame(Constant.NetWorkError, new GoodWeService().login("demo", "x"));
		assertSame(Constant.NetWorkError, GoodWeService.getWarrantyMessage("INV1001A"));
	}
}
