package com.tortenix.member.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortenix.common.api.HttpUtil;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.member.TestServer;
import com.tortenix.stub.server.HealthServer;
import com.wutl.common.http.HttpCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** HttpUtil through WHttp: answers, refusals and failures, each followed by onFinish. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	private HealthServer server;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void post(String method, String... params) throws Exception {
		ZrqRequest request = new ZrqRequest(method);
		for (int i = 0; i < params.length; i += 2) {
			request.put(params[i], params[i + 1]);
		}
		final int done = events.size() + 2;
		new HttpUtil().post(request, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				ResultBean result = JsonUtil.parseJsonObject(t);
				events.add("success " + result.getResultCode() + " " + result.getMsg() + " "
						+ result.getData().get("PatientInfo"));
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				events.add("failure " + errorNo);
			}

			@Override
			public void onFinish() {
				events.add("finish");
			}
		});
		TestServer.await(() -> events.size() >= done);
	}

	@Test
	public void answerCarriesTheValuesSentFormEncoded() throws Exception {
		post("UpdatePatientInfo", "PatientID", "1", "PatientName", "张 三&李");
		post("GetPatientInfo", "PatientID", "1");
		assertEquals("success 1 ", events.get(2).substring(0, 10));
		assertTrue(events.get(2).contains("\"PatientName\":\"张 三&李\""));
		assertEquals("finish", events.get(3));
	}

	@Test
	public void refusalComesAsAnAnswerWithItsMessage() throws Exception {
		post("GetPatientInfo", "PatientID", "99");
		assertEquals("success 0 没有此患者 null", events.get(0));
	}

	@Test
	public void httpErrorAndUnreachableServerComeAsFailures() throws Exception {
		System.setProperty("zrq.api.url", server.apiUrl().replace("/api/", "/none/"));
		post("Login");
		assertEquals("failure 404", events.get(0));
		assertEquals("finish", events.get(1));
		server.stop();
		events.clear();
		post("Login");
		assertTrue(events.get(0), events.get(0).startsWith("failure "));
		assertEquals("finish", events.get(1));
	}

	@Test
	public void arrayOfObjectsGivesEachTheKeysAsked() throws Exception {
		assertEquals("[{a=1, b=}, {a=2, b=x}]",
				JsonUtil.parseJsonArray("[{\"a\":1,\"b\":null,\"c\":0},{\"a\":\"2\",\"b\":\"x\"}]",
						new String[] { "a", "b" }).toString());
	}
}
