/*
 * Stand-in for the SDK's account server (the HTTP API behind URLConfigForSylator): a small working
 * replacement on loopback that keeps users, orders, cards, role reports and logs in memory and answers
 * each path the SDK calls with form parameters as the *ParseNetRequestDomainBeanToDD classes send them,
 * in the {"errorCode", "errorMessage", "data"} envelope that ServerResponseDataValidityTest and the
 * parsers read. Point the SDK at it with System.setProperty("sylator.serverUrl", server.baseUrl())
 * before SylatorSDK.initSDK. Nothing is paid unless a test calls markPaid or seeds a card with addCard.
 */
package stubs.accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AccountServer implements HttpHandler {
	public static final String PATH = "/egame/api/open/";
	/** Error codes of the envelope; 40009 (unknown user) makes the guest login register. */
	public static final int MISSING_PARAMETER = 40001, BAD_TOKEN = 40002, UNKNOWN_PATH = 40004, UNKNOWN_USER = 40009,
			WRONG_PASSWORD = 40010, USER_EXISTS = 40011, UNKNOWN_ORDER = 40012, BAD_CARD = 40013, NOT_PAID = 40014;

	private static final class User {
		String uid, uname, password, email, token;
	}

	private static final class Order {
		String id, uid, channel, goodsId, goodsName, serverID, partnerOrderID, price, transactionId, status = "created";
	}

	private final HttpServer server;
	private final Map<String, User> users = new HashMap<String, User>();
	private final Map<String, Order> orders = new HashMap<String, Order>();
	private final Map<String, String> cards = new HashMap<String, String>();
	private final Map<String, String> roleData = new HashMap<String, String>();
	private final List<String> logs = new ArrayList<String>();
	private final JSONArray shareTasks = new JSONArray();
	private String paymentMethod = "11";
	private String notice = "";
	private int nextId = 10001;

	private AccountServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext(PATH, this);
		server.start();
	}

	/** Starts on a free loopback port. */
	public static AccountServer start() throws IOException {
		return new AccountServer();
	}

	/** The prefix of every path, for the sylator.serverUrl setting. */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	/** Seeds a user with a plain password; returns its uid. */
	public synchronized String addUser(String username, String password, String email) {
		return newUser(username, md5(password), email).uid;
	}

	/** The store's confirmation of a payment, which only a test may give. */
	public synchronized void markPaid(String orderId) {
		orders.get(orderId).status = "paid";
	}

	/** A valid prepaid card (pin null for cards without one) worth amount. */
	public synchronized void addCard(String serial, String pin, String amount) {
		cards.put(serial + "/" + (pin == null ? "" : pin), amount);
	}

	public synchronized void addShareTask(String id, String title, String info, String kind, String link) throws Exception {
		shareTasks.put(new JSONObject().put("id", id).put("taskTitle", title).put("taskInfo", info).put("taskKind", kind).put("taskLink", link));
	}

	public synchronized void setPaymentMethod(String method) {
		paymentMethod = method;
	}

	/** The message userVerify returns ("flag|message|url" for the transit view). */
	public synchronized void setNotice(String message) {
		notice = message;
	}

	public synchronized String orderStatus(String orderId) {
		Order o = orders.get(orderId);
		return o == null ? null : o.status;
	}

	public synchronized String roleData(String uid) {
		return roleData.get(uid);
	}

	public synchronized List<String> logs() {
		return new ArrayList<String>(logs);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		JSONObject envelope = new JSONObject();
		try {
			Map<String, String> p = form(exchange);
			String path = exchange.getRequestURI().getPath().substring(PATH.length());
			Object data;
			synchronized (this) {
				data = answer(path, p);
			}
			envelope.put("errorCode", 0).put("errorMessage", "").put("data", data);
		} catch (Failure f) {
			try {
				envelope.put("errorCode", f.code).put("errorMessage", f.getMessage());
			} catch (Exception ignored) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
			return;
		}
		byte[] body = envelope.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private Object answer(String path, Map<String, String> p) throws Exception {
		JSONObject data = new JSONObject();
		if (path.equals("register")) {
			if (users.containsKey(need(p, "username"))) {
				throw new Failure(USER_EXISTS, "user exists: " + p.get("username"));
			}
			return login(newUser(p.get("username"), need(p, "password"), need(p, "email")));
		} else if (path.equals("login")) {
			return login(checkPassword(need(p, "username"), need(p, "password")));
		} else if (path.equals("ThirdPartyLogin")) {
			JSONObject sign = new JSONObject(need(p, "checkSign"));
			String uname = sign.getString("uid") + "@" + need(p, "suffix");
			User u = users.get(uname);
			return login(u != null ? u : newUser(uname, md5(UUID.randomUUID().toString()), ""));
		} else if (path.equals("TryGameUserBind")) {
			User guest = checkPassword(need(p, "tryGameUsername"), need(p, "tryGamePassword"));
			if (users.containsKey(need(p, "formalUsername"))) {
				throw new Failure(USER_EXISTS, "user exists: " + p.get("formalUsername"));
			}
			users.remove(guest.uname);
			guest.uname = p.get("formalUsername");
			guest.password = need(p, "formalPassword");
			guest.email = need(p, "email");
			users.put(guest.uname, guest);
			return login(guest);
		} else if (path.equals("ChangePassword")) {
			User u = checkPassword(need(p, "username"), need(p, "oldpassword"));
			token(p, u);
			u.password = need(p, "newpassword");
		} else if (path.equals("ForgotPassword")) {
			user(need(p, "username"));
		} else if (path.equals("GetOrderSingature")) {
			User u = user(need(p, "uname"));
			token(p, u);
			Order o = new Order();
			o.id = "SO" + (nextId++);
			need(p, "uid");
			o.uid = u.uid;
			o.channel = need(p, "channel");
			o.partnerOrderID = need(p, "partenerOrderID");
			o.goodsId = need(p, "goodsId");
			o.goodsName = need(p, "goodsName");
			o.serverID = need(p, "serverID");
			orders.put(o.id, o);
			data.put("sylatorOrderID", o.id).put("payParams", md5(o.id + o.uid + o.goodsId));
		} else if (path.equals("paymentCallBack")) {
			Order o = order(need(p, "platformOrderID"), user(need(p, "uname")));
			o.transactionId = need(p, "transactionIdentifier");
			o.price = p.get("price");
			if (o.status.equals("created")) {
				o.status = "reported";
			}
		} else if (path.equals("GetPayment")) {
			Order o = order(need(p, "platformOrderID"), token(p, user(need(p, "username"))));
			if (!o.status.equals("paid")) {
				throw new Failure(NOT_PAID, "order not paid: " + o.id);
			}
			data.put("payType", o.channel).put("goodsId", o.goodsId).put("amount", o.price);
		} else if (path.equals("VNPTCardCharge") || path.equals("UPayCardCharge") || path.equals("MyCardCharge")) {
			User u = uid(need(p, "uid"));
			Order o = order(need(p, "platformOrderID"), token(p, u));
			String amount = cards.remove(need(p, "seri") + "/" + (p.containsKey("mathe") ? p.get("mathe") : ""));
			if (amount == null) {
				throw new Failure(BAD_CARD, "card not valid");
			}
			o.price = amount;
			o.status = "paid";
			o.transactionId = "T" + o.id;
			data.put("transid", o.transactionId).put("amount", amount);
		} else if (path.equals("userVerify")) {
			token(p, uid(need(p, "userid")));
			data.put("message", notice);
		} else if (path.equals("GetShareTask")) {
			token(p, uid(need(p, "userid")));
			return new JSONArray(shareTasks.toString());
		} else if (path.equals("RoleLevelChanged")) {
			User u = token(p, uid(need(p, "userid")));
			roleData.put(u.uid, need(p, "userdata"));
			data.put("action", hasLog(u.uid) ? "0" : "1");
		} else if (path.equals("receiveLog")) {
			token(p, uid(need(p, "userid")));
			logs.add(p.get("userid") + " " + need(p, "logmessage"));
		} else if (path.equals("getPaymentMethod")) {
			need(p, "productId");
			data.put("method", paymentMethod);
		} else {
			throw new Failure(UNKNOWN_PATH, "unknown path: " + path);
		}
		return data;
	}

	private User newUser(String uname, String passwordMd5, String email) {
		User u = new User();
		u.uid = String.valueOf(nextId++);
		u.uname = uname;
		u.password = passwordMd5;
		u.email = email;
		users.put(uname, u);
		return u;
	}

	private JSONObject login(User u) throws Exception {
		u.token = UUID.randomUUID().toString().replace("-", "");
		return new JSONObject().put("uid", u.uid).put("uname", u.uname).put("token", u.token);
	}

	private User user(String uname) throws Failure {
		User u = users.get(uname);
		if (u == null) {
			throw new Failure(UNKNOWN_USER, "unknown user: " + uname);
		}
		return u;
	}

	private User uid(String uid) throws Failure {
		for (User u : users.values()) {
			if (u.uid.equals(uid)) {
				return u;
			}
		}
		throw new Failure(UNKNOWN_USER, "unknown user id: " + uid);
	}

	private User checkPassword(String uname, String passwordMd5) throws Failure {
		User u = user(uname);
		if (!u.password.equals(passwordMd5)) {
			throw new Failure(WRONG_PASSWORD, "wrong password");
		}
		return u;
	}

	private static User token(Map<String, String> p, User u) throws Failure {
		if (u.token == null || !u.token.equals(p.get("token"))) {
			throw new Failure(BAD_TOKEN, "not logged in");
		}
		return u;
	}

	private Order order(String id, User u) throws Failure {
		Order o = orders.get(id);
		if (o == null || !o.uid.equals(u.uid)) {
			throw new Failure(UNKNOWN_ORDER, "unknown order: " + id);
		}
		return o;
	}

	private boolean hasLog(String uid) {
		for (String log : logs) {
			if (log.startsWith(uid + " ")) {
				return true;
			}
		}
		return false;
	}

	private static String need(Map<String, String> p, String name) throws Failure {
		String value = p.get(name);
		if (value == null || value.length() == 0) {
			throw new Failure(MISSING_PARAMETER, "missing parameter: " + name);
		}
		return value;
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		String all = body.toString("UTF-8") + (query == null ? "" : "&" + query);
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : all.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return p;
	}

	private static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static final class Failure extends Exception {
		private static final long serialVersionUID = 1L;
		final int code;

		Failure(int code, String message) {
			super(message);
			this.code = code;
		}
	}
}
