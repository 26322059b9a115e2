/*
 * Feeds failing replies to the app's tasks, both directly and over the network. The first test
 * hands every task a JSON object holding only a msg through onPostExecute, and checks that each
 * toasts the message and reports a failure by its action name. The second stops the backend and
 * serves, on its port, a non-JSON page and then a gzip body cut short; each must give the same
 * network toast as no reply.
 */
package com.telrevo.money;

import static java.nio.charset.StandardCharsets.UTF_16LE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Replies that the tasks must take as failures. */
public class RepliesTest extends AppTestBase {
	@Test
	public void aReplyWithOnlyAMessageIsToastedAndReportedAsAFailure() throws Exception {
		launch();
		AppConfig app = AppConfig.getInstance();
		List<String> failures = new ArrayList<String>();
		// Records each failed action, so the final list shows which tasks failed and in what
		// order.
		ResultListener listener = (action, context, extra, result, success) -> {
			if (!success) {
				failures.add(action);
			}
		};
		DailySignatureQueryTask query = new DailySignatureQueryTask(app);
		DailySignatureTask sign = new DailySignatureTask(app);
		ScoreInfoTask scores = new ScoreInfoTask(app);
		ShareNewsTask news = new ShareNewsTask(app);
		RankInfoTask rank = new RankInfoTask(app);
		DeleteShareNewsTask delete = new DeleteShareNewsTask(app);
		LoginTask login = new LoginTask(app);
		query.context = sign.context = scores.context = news.context = rank.context = delete.context = login.context = activity;
		query.listener = sign.listener = scores.listener = news.listener = listener;
		// These three tasks take a callback field rather than listener; all of them report to the
		// same collector.
		rank.callback = delete.callback = login.callback = listener;
		List<Runnable> replies = Arrays.asList(() -> query.onPostExecute(busy()), () -> sign.onPostExecute(busy()),
				() -> scores.onPostExecute(busy()), () -> news.onPostExecute(busy()), () -> rank.onPostExecute(busy()),
				() -> delete.onPostExecute(busy()), () -> login.onPostExecute(busy()));
		for (Runnable reply : replies) {
			ShadowToast.reset();
			reply.run();
			// String.valueOf turns a missing toast into a failed assertion instead of a
			// NullPointerException.
			assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("服务器繁忙"));
		}
		assertEquals(Arrays.asList("QueryDailySignature", "SetDailySignature", "GetTaskDetailInfo",
				"GetExchangeResultInfo", "GetRankTopSortInfo(0,0)", "DeleteExchangeResultInfo", "LoginUser"), failures);
	}

	/**
	 * JSONObject.put declares a checked JSONException, which is wrapped so the helper can be
	 * called from the lambdas.
	 */
	private static JSONObject busy() {
		try {
			return new JSONObject().put("msg", "服务器繁忙");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void aReplyThatIsNotJsonOrBreaksOffIsNoReply() throws Exception {
		launch();
		backend.stop();
		backend = null;
		ByteArrayOutputStream gzip = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
			out.write(new JSONObject().put("result", "1").put("padding", "x".repeat(4000)).toString().getBytes(UTF_16LE));
		}
		// Only the first 40 bytes of the gzip stream are kept; they are served under a gzip
		// Content-Encoding, so the client must inflate a stream that stops early.
		byte[] brokenOff = Arrays.copyOf(gzip.toByteArray(), 40);
		for (byte[] body : new byte[][] { "<html>维护中</html>".getBytes(UTF_16LE), brokenOff }) {
			// Each body gets its own server on the stopped backend's port, stopped in finally so
			// the next one can bind it.
			HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
			server.createContext("/", x -> {
				if (body == brokenOff) {
					x.getResponseHeaders().set("Content-Encoding", "gzip");
				}
				x.sendResponseHeaders(200, body.length);
				x.getResponseBody().write(body);
				x.close();
			});
			server.start();
			try {
				Thread.sleep(100); // a user's pause before the user centre refreshes
				ShadowToast.reset();
				click(R.id.btnMore);
				assertEquals("请检查网络状态与服务器连接是否正常", ShadowToast.getTextOfLatestToast());
				click(R.id.btnEarnMoney);
			} finally {
				server.stop(0);
			}
		}
	}
}
