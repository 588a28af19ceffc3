// Stand-in for the app's remote service (CloudService.ashx): a loopback HTTP server answering every serviceCode from seed.json and an in-memory store.
package com.velbevex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The service the app talks to. {@link #start()} binds 127.0.0.1 on a free port and points the
 * system property service.url at it. Each reply is computed from the request and the store, which
 * starts from stubs/service/seed.json and keeps what the app writes.
 */
public final class StubService {
	public static final String OK = "000000";
	private static final File DIR = new File("stubs/service");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final String INFO = "ProjectId ProjectName Summary Address Price FirstOpenTime InnerTime PropertyType Decorate DoorNum"
			+ " VolumeRate GreeningRate CarParkNum PropertyAge Developers PreSalePermits PropertyCompany PropertyCost PosX PoxY SalesTel"
			+ " HotProperty ProjectStatus Commission BuildStyle GardenStyle RecommendTime HotFloor ReserNum News School Subway Transit"
			+ " TraffContent VideoNum PropertyNames CityId IsFavorites CityName CityNameEn IsPraise ShareURL Label";
	private static final String ITEM = "ProjectId ProjectName Address ProjectStatus SalesTel PosX PoxY Price FullName HotProperty";
	private static final String ROW = "ActivId ActivTitle ActivStartTime ActivEndTime ActivPhoto Memo1 Memo2 Memo3 Memo4 Memo5 Memo6 Memo7"
			+ " Memo8 Memo9 Memo10 RowID UserNum PraiseNum ShareNum ProjectName ShareURL RemainTime";
	private static final String RULES = "每天签到一次得5积分；连续签到每满7天再奖励20积分；中断一天后重新计算连续天数。";

	private final HttpServer server;
	private final String url;
	private final Map<String, byte[]> avatars = new HashMap<>();
	private final Random random = new Random();
	private JsonObject d;

	private StubService(HttpServer server) throws IOException {
		this.server = server;
		this.url = "http://127.0.0.1:" + server.getAddress().getPort();
		reset();
	}

	/** Starts the service on a free loopback port and sets service.url to its URL. */
	public static StubService start() throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		StubService stub = new StubService(s);
		s.createContext("/", stub::handle);
		s.start();
		System.setProperty("service.url", stub.url + "/CloudService.ashx");
		return stub;
	}

	public void stop() {
		server.stop(0);
	}

	public String url() {
		return url;
	}

	/** Puts the store back to the seed: {url} becomes this service's URL, {d+N} the date N days from today. */
	public synchronized void reset() throws IOException {
		String text = new String(Files.readAllBytes(new File(DIR, "seed.json").toPath()), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("\\{d([+-]\\d+)\\}").matcher(text.replace("{url}", url));
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, LocalDate.now().plusDays(Integer.parseInt(m.group(1))).toString());
		}
		d = JsonParser.parseString(m.appendTail(sb).toString()).getAsJsonObject();
		avatars.clear();
	}

	/** The live store: the seed plus everything the app has written. */
	public JsonObject data() {
		return d;
	}

	/** The last SMS code sent to a phone and not yet used, or null. */
	public synchronized String smsCode(String phone) {
		JsonElement c = d.getAsJsonObject("sms").get(phone);
		return c == null ? null : c.getAsString();
	}

	/** Adds a user as registration does, the password kept as the app's MD5 of it. */
	public synchronized JsonObject addUser(String tel, String password) {
		JsonObject u = obj("CustomerId", nextId(), "PassWord", md5(password), "Tel", tel, "CustomerCode", tel, "Integration", 0,
				"TotalCheckIn", 0, "Streak", 0);
		d.getAsJsonArray("users").add(u);
		return u;
	}

	public synchronized void setLatestVersion(String version) {
		d.getAsJsonObject("version").addProperty("Version", version);
	}

	// ---- HTTP: POST inString=<request> for calls; GET /files/NAME, /avatar/ID.jpg and /page/KIND/ID

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		if ("POST".equals(ex.getRequestMethod())) {
			String in = null;
			for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				in = pair.startsWith("inString=") ? URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8) : in;
			}
			body = GSON.toJson(call(in)).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		} else {
			body = get(path.split("/"));
			ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
					: path.endsWith(".apk") ? "application/vnd.android.package-archive" : "text/html; charset=utf-8");
		}
		ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body == null ? new byte[0] : body);
		}
	}

	private synchronized byte[] get(String[] p) throws IOException {
		if (p.length == 3 && p[1].equals("files")) {
			File f = new File(DIR, "files/" + p[2]);
			return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
		}
		if (p.length == 3 && p[1].equals("avatar")) {
			return avatars.get(p[2].replace(".jpg", ""));
		}
		String[] kind = p.length == 4 && p[1].equals("page") ? Map.of("info", "news Id Title Content", "project", "projects ProjectId ProjectName Summary",
				"event", "events ActivId ActivTitle ActivContent", "city", "cities CityId CityName -").getOrDefault(p[2], "").split(" ") : null;
		JsonObject o = kind == null || kind.length < 4 ? null : find(kind[0], kind[1], p[3]);
		return o == null ? null : ("<html><head><meta charset=\"utf-8\"><title>" + s(o, kind[2]) + "</title></head><body><h3>"
				+ s(o, kind[2]) + "</h3><p>" + s(o, kind[3]) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
	}

	/** One call: {serviceCode, serviceInfo, inObj} in, {errorCode, errorMessage, returnObj} out. */
	synchronized JsonObject call(String inString) {
		try {
			JsonObject req = json(inString == null ? "" : inString);
			JsonElement io = req.get("inObj");
			String in = io == null || io.isJsonNull() ? "" : io.isJsonPrimitive() ? io.getAsString() : io.toString();
			String uid = "";
			if (req.get("serviceInfo") instanceof JsonObject) {
				for (Map.Entry<String, JsonElement> e : req.getAsJsonObject("serviceInfo").entrySet()) {
					uid = e.getKey().equalsIgnoreCase("userId") && !e.getValue().isJsonNull() ? e.getValue().getAsString() : uid;
				}
			}
			return reply(OK, "成功", dispatch(s(req, "serviceCode"), in, uid));
		} catch (Fail f) {
			return reply(f.code, f.getMessage(), f.obj);
		}
	}

	private JsonElement dispatch(String code, String in, String uid) {
		switch (code) {
		case "00000006": return version(in);
		case "90600009":
		case "90600010": return dictionary(in);
		case "907000008": return cities();
		case "907000010": return cityId(in);
		case "13000015": return sendCode(in, true);
		case "13000017": return sendCode(in, false);
		case "13000016": return register(json(in));
		case "13000014": return login(in);
		case "13000018": return resetPassword(in);
		case "13000020": return updateProfile(json(in));
		case "13000026": return avatar(json(in), uid);
		case "80300048": return slides(in);
		case "80300050": return latestEvents(json(in), uid);
		case "80300068": return cityNews(json(in));
		case "80400009": return search(json(in));
		case "80400015": return detail(json(in));
		case "80400020": return cityProjects(in);
		case "80400022": return info(json(in));
		case "80400012": return reserve(json(in));
		case "80500003": return follow(json(in));
		case "80500004": return favorites(json(in));
		case "80500005": return unfollow(in);
		case "80400021": return followedHouses(json(in), uid);
		case "80500001": return praise(json(in));
		case "80400013": return recommend(json(in));
		case "13000019": return myCustomers(json(in));
		case "13000041": return footprints(json(in));
		case "13000021": return orders(in);
		case "13000028": return messages(in);
		case "80600003": return events(json(in));
		case "80600002": return eventDetail(json(in));
		case "80400014": return join(json(in));
		case "80300072": return markRead(json(in));
		case "13000023": return myEvents(json(in));
		case "80700026": return signStatus(json(in));
		case "80700024": return signIn(uid);
		case "80700019": return list(obj("Integration", user(need(json(in), "CustomerId")).get("Integration").getAsInt()));
		case "80700030": return teams(json(in));
		case "YOUR_API_KEY": return rates();
		default: throw new Fail("未知的服务代码" + code);
		}
	}

	// ---- app and places

	private JsonElement version(String current) {
		need(current, "版本号");
		JsonObject v = d.getAsJsonObject("version");
		return obj("Version", s(v, "Version"), "URL", url + "/files/" + s(v, "File"));
	}

	/** Dictionary rows are [name] or [name, start, end]; a row's value is its position from 1. */
	private JsonElement dictionary(String category) {
		JsonArray rows = d.getAsJsonObject("dictionaries").getAsJsonArray(category);
		check(rows != null, "没有该字典分类：" + category);
		JsonArray out = new JsonArray();
		for (int i = 0; i < rows.size(); i++) {
			JsonArray r = rows.get(i).getAsJsonArray();
			out.add(obj("id", category + (i + 1), "category_id", category, "dictionary_value", "" + (i + 1),
					"start_value", r.size() > 1 ? r.get(1).getAsString() : "", "end_value", r.size() > 2 ? r.get(2).getAsString() : "",
					"dictionary_name", r.get(0).getAsString(), "dictionary_memo", "", "dictionary_status", "1"));
		}
		return out;
	}

	private JsonArray dictRow(String category, String value) {
		JsonArray rows = d.getAsJsonObject("dictionaries").getAsJsonArray(category);
		int i = value.matches("\\d+") ? Integer.parseInt(value) - 1 : -1;
		return i >= 0 && i < rows.size() ? rows.get(i).getAsJsonArray() : null;
	}

	private String dictValue(String category, String name) {
		JsonArray rows = d.getAsJsonObject("dictionaries").getAsJsonArray(category);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).getAsJsonArray().get(0).getAsString().equals(name)) {
				return "" + (i + 1);
			}
		}
		return "";
	}

	private JsonElement cities() {
		JsonArray out = new JsonArray();
		for (JsonObject c : all("cities", c -> true)) {
			List<JsonObject> ps = all("projects", p -> s(p, "CityId").equals(s(c, "CityId")));
			out.add(merge(pick(c, "CityId CityName"), pick(ps.isEmpty() ? null : ps.get(0), "ProjectId ProjectName")));
		}
		return out;
	}

	private JsonElement cityId(String name) {
		String n = need(name, "城市名称").replaceAll("市$", "");
		List<JsonObject> hits = all("cities", c -> s(c, "CityName").replaceAll("市$", "").equals(n));
		check(!hits.isEmpty(), "暂未开通该城市：" + name);
		return new JsonPrimitive(s(hits.get(0), "CityId"));
	}

	private JsonObject city(String id) {
		JsonObject c = find("cities", "CityId", id);
		check(c != null, "城市不存在");
		return c;
	}

	// ---- account

	/** The SMS gateway is this outbox: the code is kept for the phone and logged. */
	private JsonElement sendCode(String tel, boolean forRegister) {
		check(tel.matches("1[0-9]{10}"), "手机号码格式不正确");
		check(forRegister == (find("users", "Tel", tel) == null), forRegister ? "该手机号已注册" : "该手机号未注册");
		String code = String.format("%06d", random.nextInt(1000000));
		d.getAsJsonObject("sms").addProperty(tel, code);
		System.out.println("code " + code + " sent to " + tel);
		return new JsonPrimitive("验证码已发送");
	}

	private void useCode(String tel, String code) {
		check(code.equals(smsCode(tel)), "验证码错误");
		d.getAsJsonObject("sms").remove(tel);
	}

	private JsonElement register(JsonObject o) {
		String tel = need(o, "Tel"), password = need(o, "Password");
		check(find("users", "Tel", tel) == null, "该手机号已注册");
		useCode(tel, need(o, "SecurityCode"));
		JsonObject u = merge(addUser(tel, ""), pick(o, "CustomerCode CustomerName Gender FocusCity Property TokeGroupId BaiduUserId ChannelId"));
		u.addProperty("PassWord", password);
		u.addProperty("FocusProjectId", s(o, "FocusProject"));
		return list(userOut(u));
	}

	/** inObj "name,md5(password),pushUserId,channelId"; the name is the phone or the nickname (CustomerCode). */
	private JsonElement login(String in) {
		String[] p = (in + ",,").split(",", -1);
		check(!p[0].isEmpty(), "请输入用户名和密码");
		JsonObject u = find("users", "Tel", p[0]);
		u = u != null ? u : find("users", "CustomerCode", p[0]);
		check(u != null, "用户不存在");
		check(s(u, "PassWord").equals(p[1]), "密码错误");
		u.addProperty("BaiduUserId", p[2]);
		u.addProperty("ChannelId", p[3]);
		return list(userOut(u));
	}

	/** inObj "tel,smsCode,md5(newPassword)". */
	private JsonElement resetPassword(String in) {
		String[] p = in.split(",", -1);
		check(p.length == 3 && !p[2].isEmpty(), "请求参数不完整");
		JsonObject u = find("users", "Tel", p[0]);
		check(u != null, "该手机号未注册");
		useCode(p[0], p[1]);
		u.addProperty("PassWord", p[2]);
		return new JsonPrimitive("");
	}

	private JsonElement updateProfile(JsonObject o) {
		JsonObject u = merge(user(need(o, "CustomerID")), pick(o, "CustomerCode CustomerName Tel EMail Property TokeGroupId FocusCity"));
		u.addProperty("Gender", s(o, "Gender").equals("-1") ? "" : s(o, "Gender"));
		u.addProperty("FocusProjectId", s(o, "ProjectId"));
		return new JsonPrimitive("");
	}

	private JsonElement avatar(JsonObject o, String uid) {
		JsonObject u = user(uid);
		byte[] jpeg = null;
		try {
			jpeg = Base64.getMimeDecoder().decode(need(o, "FileBase64String"));
		} catch (IllegalArgumentException e) {
			check(false, "图片数据错误");
		}
		avatars.put(uid, jpeg);
		u.addProperty("CustomerPhoto", url + "/avatar/" + uid + ".jpg");
		return u.get("CustomerPhoto");
	}

	private JsonObject userOut(JsonObject u) {
		JsonObject r = pick(u, "CustomerId CustomerCode CustomerName PassWord Tel EMail FocusCity CityName Property PropertyName"
				+ " TokeGroupId TokeGroupName FocusProjectId FocusProjectName Gender CustomerPhoto Tag");
		JsonObject p = find("projects", "ProjectId", s(u, "FocusProjectId"));
		JsonArray prop = dictRow("4025", s(u, "Property"));
		r.addProperty("CityName", s(find("cities", "CityId", s(u, "FocusCity")), "CityName"));
		r.addProperty("PropertyName", prop == null ? "" : prop.get(0).getAsString());
		r.addProperty("FocusProjectName", s(p, "ProjectName"));
		for (JsonObject t : p == null ? new ArrayList<JsonObject>() : objects(p.getAsJsonArray("Teams"))) {
			r.addProperty("TokeGroupName", s(t, "TokeGroupId").equals(s(u, "TokeGroupId")) ? s(t, "TokeGroupName") : s(r, "TokeGroupName"));
		}
		return r;
	}

	private JsonObject user(String id) {
		JsonObject u = find("users", "CustomerId", id);
		check(u != null, "用户不存在，请重新登录");
		return u;
	}

	// ---- homes

	private JsonElement slides(String cityId) {
		city(need(cityId, "CityId"));
		JsonArray out = new JsonArray();
		for (JsonObject sl : all("slides", sl -> s(sl, "CityId").equals(cityId))) {
			JsonObject r = pick(sl, "FullName SlideURL CompanyId HttpUrl");
			r.addProperty("SlideURL", GSON.toJson(pick(sl, "type id")));
			out.add(r);
		}
		return out;
	}

	private JsonElement cityNews(JsonObject o) {
		String cityId = city(need(o, "CityId")).get("CityId").getAsString();
		JsonArray rows = new JsonArray();
		for (JsonObject n : page(newest(all("news", n -> s(n, "CityId").equals(cityId)), "CreateDate"), o, "PageNum")) {
			JsonObject r = pick(n, "Id Title ContentUrl CreateDate");
			r.addProperty("ContentUrl", url + "/page/info/" + s(n, "Id"));
			rows.add(r);
		}
		return obj("Table", rows, "Table1", list(obj("CityUrl", url + "/page/city/" + cityId)));
	}

	/** The house-list filters: city, keyword, and comma lists of price band (3003), status (3004) and type (3005) values. */
	private boolean matches(JsonObject p, JsonObject o) {
		String key = s(o, "SearchKeyWords");
		return (s(o, "CityId").isEmpty() || s(p, "CityId").equals(s(o, "CityId")))
				&& (s(p, "ProjectName").contains(key) || s(p, "Address").contains(key))
				&& anyOf(s(o, "PriceArea"), v -> inBand(dictRow("3003", v), s(p, "Price")))
				&& anyOf(s(o, "ProjectStatus"), v -> v.equals(dictValue("3004", s(p, "ProjectStatus"))))
				&& anyOf(s(o, "PropertyType"), v -> v.equals(dictValue("3005", s(p, "PropertyType"))));
	}

	private static boolean anyOf(String csv, Predicate<String> test) {
		boolean any = csv.replace(",", "").isEmpty();
		for (String v : csv.split(",")) {
			any |= !v.isEmpty() && test.test(v);
		}
		return any;
	}

	private static boolean inBand(JsonArray band, String price) {
		if (band == null || !price.matches("\\d+(\\.\\d+)?")) {
			return false;
		}
		double v = Double.parseDouble(price);
		String end = band.get(2).getAsString();
		return v >= Double.parseDouble(band.get(1).getAsString()) && (end.isEmpty() || v < Double.parseDouble(end));
	}

	private JsonElement search(JsonObject o) {
		JsonArray out = new JsonArray();
		for (JsonObject p : all("projects", p -> matches(p, o))) {
			out.add(merge(item(p, ITEM), pick(p, "Label")));
		}
		return out;
	}

	/** A project's list fields, FullName/PicFullName/Url being its first picture. */
	private static JsonObject item(JsonObject p, String keys) {
		JsonObject r = pick(p, keys);
		for (String k : new String[] { "FullName", "PicFullName", "Url" }) {
			if (r.has(k)) {
				r.addProperty(k, p.getAsJsonArray("Pics").size() > 0 ? p.getAsJsonArray("Pics").get(0).getAsString() : "");
			}
		}
		return r;
	}

	private JsonElement detail(JsonObject o) {
		JsonObject p = project(need(o, "ProjectId"));
		String pid = s(p, "ProjectId"), uid = s(o, "UserId");
		JsonObject info = merge(pick(p, INFO), pick(city(s(p, "CityId")), "CityName CityNameEn"));
		info.addProperty("ReserNum", "" + all("orders", r -> s(r, "ProjectId").equals(pid) && s(r, "CustomerId").equals(uid)).size());
		info.addProperty("IsFavorites", favorite(uid, pid) == null ? "0" : "1");
		info.addProperty("IsPraise", "" + p.getAsJsonArray("Praised").size());
		info.addProperty("ShareURL", url + "/page/project/" + pid);
		JsonArray acts = new JsonArray(), similar = new JsonArray(), pics = new JsonArray(), infos = new JsonArray();
		for (JsonObject e : all("events", e -> s(e, "ProjectId").equals(pid))) {
			JsonObject r = pick(e, "ActivId ActivTitle ActivEndTime ActivTime Memo1 Memo2 UserNum");
			r.addProperty("ActivTime", s(e, "ActivStartTime"));
			r.addProperty("UserNum", "" + e.getAsJsonArray("Joined").size());
			acts.add(r);
		}
		// Similar projects: the same city and the same price band.
		for (JsonObject q : all("projects", q -> !s(q, "ProjectId").equals(pid) && s(q, "CityId").equals(s(p, "CityId")))) {
			boolean same = false;
			for (JsonElement band : d.getAsJsonObject("dictionaries").getAsJsonArray("3003")) {
				same |= inBand(band.getAsJsonArray(), s(p, "Price")) && inBand(band.getAsJsonArray(), s(q, "Price"));
			}
			if (same) {
				similar.add(pick(q, "ProjectName ProjectId Price"));
			}
		}
		p.getAsJsonArray("Pics").forEach(f -> pics.add(obj("FullName", f)));
		for (JsonObject n : newest(all("news", n -> s(n, "ProjectId").equals(pid)), "CreateDate")) {
			infos.add(obj("InfoId", s(n, "Id"), "Title", s(n, "Title"), "PublishTime", s(n, "CreateDate"), "InfoUrl", url + "/page/info/" + s(n, "Id")));
		}
		return obj("ProjectInfo", list(info), "Activity", acts, "SimilarProject", similar, "ProjectPics", pics,
				"ProjectVideos", p.has("Videos") ? p.get("Videos") : new JsonArray(), "PeripheralSupportPics", p.get("Surroundings"),
				"HouseType", p.get("HouseTypes"), "ProjectInformation", infos);
	}

	private JsonElement cityProjects(String cityId) {
		city(need(cityId, "CityId"));
		JsonArray out = new JsonArray();
		all("projects", p -> s(p, "CityId").equals(cityId)).forEach(p -> out.add(item(p, "ProjectId ProjectName Commission Url")));
		return out;
	}

	private JsonElement info(JsonObject o) {
		JsonObject n = find("news", "Id", need(o, "InfoId"));
		check(n != null, "资讯不存在");
		return list(obj("Title", s(n, "Title"), "PublishTime", s(n, "CreateDate"), "PicURL", s(n, "PicURL"), "InfoContent", s(n, "Content")));
	}

	private JsonElement reserve(JsonObject o) {
		JsonObject u = user(need(o, "CustomerId")), p = project(need(o, "ProjectId"));
		String uid = s(u, "CustomerId"), pid = s(p, "ProjectId"), phone = s(o, "ContactPhone");
		check(all("orders", r -> s(r, "ProjectId").equals(pid) && s(r, "CustomerId").equals(uid)).isEmpty(), "您已预约过该楼盘");
		d.getAsJsonArray("orders").add(obj("ReserId", nextId(), "CustomerId", uid, "ProjectId", pid, "ReserTime",
				s(o, "ReserTime").isEmpty() ? now() : s(o, "ReserTime"), "ContactPhone", phone.isEmpty() || phone.equals("null") ? s(u, "Tel") : phone));
		message(uid, pid, "预约成功", "您已预约" + s(p, "ProjectName") + "看房，置业顾问会尽快与您联系。");
		return new JsonPrimitive("");
	}

	/** Follows a project; IsTop "True" pins it, also one already followed. */
	private JsonElement follow(JsonObject o) {
		String uid = s(user(need(o, "CustomerID")), "CustomerId"), pid = s(project(need(o, "ProjectID")), "ProjectId");
		String top = s(o, "IsTop").equalsIgnoreCase("True") ? "True" : "False";
		JsonObject f = favorite(uid, pid);
		check(f == null || top.equals("True") && s(f, "IsTop").equals("False"), top.equals("True") ? "该楼盘已置顶" : "您已关注该楼盘");
		if (f == null) {
			d.getAsJsonArray("favorites").add(obj("FavoriteId", nextId(), "CustomerID", uid, "ProjectID", pid, "IsTop", top, "FavoriteTime", now()));
		} else {
			f.addProperty("IsTop", top);
		}
		return new JsonPrimitive("");
	}

	private JsonElement favorites(JsonObject o) {
		String uid = s(user(need(o, "CustomerID")), "CustomerId"), top = need(o, "IsTop");
		JsonArray out = new JsonArray();
		for (JsonObject f : newest(all("favorites", f -> s(f, "CustomerID").equals(uid) && s(f, "IsTop").equalsIgnoreCase(top)), "FavoriteTime")) {
			JsonObject p = project(s(f, "ProjectID"));
			JsonObject r = merge(pick(f, "FavoriteId CustomerID ProjectID"),
					item(p, "ProjectName PicFullName Price Status PosX PoxY IsTop Address FavoriteTime SalesTel"));
			out.add(merge(r, obj("Status", s(p, "ProjectStatus"), "IsTop", s(f, "IsTop"), "FavoriteTime", s(f, "FavoriteTime"))));
		}
		return out;
	}

	private JsonElement unfollow(String favoriteId) {
		JsonObject f = find("favorites", "FavoriteId", need(favoriteId, "FavoriteId"));
		check(f != null, "关注记录不存在");
		d.getAsJsonArray("favorites").remove(f);
		return new JsonPrimitive("");
	}

	private JsonElement followedHouses(JsonObject o, String uid) {
		user(uid);
		JsonArray out = new JsonArray();
		for (JsonObject f : all("favorites", f -> s(f, "CustomerID").equals(uid) && matches(project(s(f, "ProjectID")), o))) {
			JsonObject p = project(s(f, "ProjectID"));
			JsonObject r = item(p, "ProjectID ProjectName Address ProjectStatus SalesTel PosX PoxY Price HotProperty PicFullName");
			r.addProperty("ProjectID", s(p, "ProjectId"));
			out.add(r);
		}
		return out;
	}

	/** PraiseType "0" praises a project, "1" an event, once per user. */
	private JsonElement praise(JsonObject o) {
		String uid = s(user(need(o, "CustomerID")), "CustomerId"), type = need(o, "PraiseType");
		JsonObject target = type.equals("0") ? find("projects", "ProjectId", need(o, "ObjectId"))
				: type.equals("1") ? find("events", "ActivId", need(o, "ObjectId")) : null;
		check(target != null, "点赞对象不存在");
		check(!target.getAsJsonArray("Praised").contains(new JsonPrimitive(uid)), "您已经赞过了");
		target.getAsJsonArray("Praised").add(uid);
		return new JsonPrimitive("");
	}

	// ---- customers and events

	/** A customer this user already recommended to the project gets errorCode "1" unless AlwaysCustomer is "1". */
	private JsonElement recommend(JsonObject o) {
		String uid = s(user(need(o, "UserId")), "CustomerId"), name = need(o, "RecName"), tel = need(o, "RecTel");
		check(tel.matches("1[0-9]{10}"), "客户手机号码格式不正确");
		JsonObject p = project(need(o, "ProjectId"));
		JsonObject c = find("customers", "Tel+ProjectId", tel + "+" + s(p, "ProjectId"));
		boolean again = c != null;
		if (again) {
			check(s(c, "UserId").equals(uid), "该客户已被其他经纪人推荐");
			String msg = "客户" + s(c, "CustomerName") + "(" + tel + ")已于" + s(c, "RecTime") + "推荐到" + s(p, "ProjectName") + "，是否更新推荐信息？";
			if (!s(o, "AlwaysCustomer").equals("1")) {
				throw new Fail("1", msg, new JsonPrimitive(msg));
			}
			merge(c, obj("CustomerName", name, "Memo", s(o, "Memo")));
		} else {
			c = obj("CustomerId", nextId(), "UserId", uid, "CustomerName", name, "RecTime", now(), "ProjectId", s(p, "ProjectId"),
					"Tel", tel, "Status", "0", "Memo", s(o, "Memo"), "Foot", new JsonArray());
			d.getAsJsonArray("customers").add(c);
		}
		c.getAsJsonArray("Foot").add(obj("FootSomething", (again ? "再次推荐客户" : "推荐客户") + name, "FootDate", now(), "Ctype", "1"));
		message(uid, s(p, "ProjectId"), "推荐成功", "您推荐的客户" + name + "已提交到" + s(p, "ProjectName") + "。");
		return new JsonPrimitive("");
	}

	/** Status -1 is every status; Keywords matches the name, the phone or the name's pinyin initials. */
	private JsonElement myCustomers(JsonObject o) {
		String uid = s(user(need(o, "CustomerId")), "CustomerId"), key = s(o, "Keywords").toUpperCase(), status = s(o, "Status");
		List<JsonObject> hits = all("customers", c -> s(c, "UserId").equals(uid) && (status.matches("|-1") || s(c, "Status").equals(status))
				&& (s(c, "CustomerName").contains(key) || s(c, "Tel").contains(key) || spelling(s(c, "CustomerName")).contains(key)));
		JsonArray out = new JsonArray();
		for (JsonObject c : page(newest(hits, "RecTime"), o, "PageNum")) {
			JsonObject r = pick(c, "CustomerId CustomerName CustomerPhoto RecTime ProjectName ProjectId Tel SpellingCode Status Gender");
			r.addProperty("ProjectName", s(project(s(c, "ProjectId")), "ProjectName"));
			r.addProperty("SpellingCode", spelling(s(c, "CustomerName")));
			out.add(r);
		}
		return out;
	}

	private static String spelling(String name) {
		StringBuilder b = new StringBuilder();
		for (char ch : name.toCharArray()) {
			String[] py = PinyinHelper.toHanyuPinyinStringArray(ch);
			b.append(Character.toUpperCase(py != null && py.length > 0 ? py[0].charAt(0) : ch));
		}
		return b.toString();
	}

	/** The timeline of one recommendation; Ctype 1 recommended, 2 visited, 3 subscribed, 4 signed. */
	private JsonElement footprints(JsonObject o) {
		JsonObject c = find("customers", "CustomerId+ProjectId", need(o, "CustomerId") + "+" + need(o, "ProjectId"));
		check(c != null, "没有该客户的足迹");
		JsonObject p = project(s(c, "ProjectId"));
		JsonArray rows = new JsonArray();
		for (JsonObject f : objects(c.getAsJsonArray("Foot"))) {
			rows.add(merge(pick(f, "FootSomething FootDate ProjectName Ctype"), pick(p, "ProjectName")));
		}
		return obj("Table", rows, "Table1", list(pick(p, "SalerName")));
	}

	/** inObj "customerId,2". */
	private JsonElement orders(String in) {
		String uid = s(user(in.split(",")[0]), "CustomerId");
		JsonArray out = new JsonArray();
		for (JsonObject r : newest(all("orders", r -> s(r, "CustomerId").equals(uid)), "ReserTime")) {
			JsonObject p = project(s(r, "ProjectId"));
			JsonObject row = merge(pick(r, "ReserId CustomerId"),
					item(p, "ProjectId ProjectName ProjectStatus HotProperty ProjectStatusName Address ReserTime ContactPhone Url"));
			out.add(merge(row, obj("ProjectStatus", dictValue("3004", s(p, "ProjectStatus")), "ProjectStatusName", s(p, "ProjectStatus"),
					"ReserTime", s(r, "ReserTime"), "ContactPhone", s(r, "ContactPhone"))));
		}
		return out;
	}

	/** inObj "customerId,2". */
	private JsonElement messages(String in) {
		String uid = s(user(in.split(",")[0]), "CustomerId");
		JsonArray out = new JsonArray();
		for (JsonObject m : newest(all("messages", m -> s(m, "CustomerId").equals(uid)), "Create_date")) {
			JsonObject p = project(s(m, "ProjectId"));
			JsonObject r = merge(pick(m, "message_id message_title message_content Create_date"), item(p, "ProjectName Address CityName Url"));
			out.add(merge(r, pick(find("cities", "CityId", s(p, "CityId")), "CityName")));
		}
		return out;
	}

	private void message(String uid, String pid, String title, String text) {
		d.getAsJsonArray("messages").add(obj("message_id", nextId(), "CustomerId", uid, "ProjectId", pid,
				"message_title", title, "message_content", text, "Create_date", now()));
	}

	/** The tabs' Condition: 1 under way, 2 not yet started, 3 over. */
	private static int phase(JsonObject e) {
		LocalDateTime now = LocalDateTime.now();
		return now.isBefore(time(s(e, "ActivStartTime"))) ? 2 : now.isAfter(time(s(e, "ActivEndTime"))) ? 3 : 1;
	}

	private static int condition(JsonObject o) {
		check(s(o, "Condition").matches("[123]"), "活动类别错误");
		return Integer.parseInt(s(o, "Condition"));
	}

	private JsonObject eventRow(JsonObject e, int row) {
		JsonObject r = merge(pick(e, ROW), pick(project(s(e, "ProjectId")), "ProjectName"));
		return merge(r, obj("RowID", "" + row, "UserNum", "" + e.getAsJsonArray("Joined").size(), "PraiseNum", "" + e.getAsJsonArray("Praised").size(),
				"ShareURL", url + "/page/event/" + s(e, "ActivId"),
				"RemainTime", "" + Math.max(0, ChronoUnit.DAYS.between(LocalDateTime.now(), time(s(e, "ActivEndTime"))))));
	}

	/** A city's events ("" for all), newest first, in one phase (0 for every phase but the ended). */
	private List<JsonObject> events(String cityId, int phase) {
		return newest(all("events", e -> (cityId.isEmpty() || s(project(s(e, "ProjectId")), "CityId").equals(cityId))
				&& (phase == 0 ? phase(e) != 3 : phase(e) == phase)), "ActivStartTime");
	}

	private JsonElement events(JsonObject o) {
		List<JsonObject> hits = events(s(o, "CityId"), condition(o));
		List<JsonObject> shown = page(hits, o, "PageIndex");
		JsonArray rows = new JsonArray();
		for (int i = 0; i < shown.size(); i++) {
			rows.add(eventRow(shown.get(i), num(o, "PageIndex", 0) * num(o, "PageSize", 0) + i + 1));
		}
		return obj("Table", list(obj("Column1", hits.size())), "Table1", rows);
	}

	private JsonElement latestEvents(JsonObject o, String uid) {
		List<JsonObject> shown = page(events(s(city(need(o, "CityId")), "CityId"), 0), o, "PageNum");
		JsonArray rows = new JsonArray();
		for (int i = 0; i < shown.size(); i++) {
			JsonObject e = shown.get(i);
			String n = "" + (num(o, "PageNum", 0) * num(o, "PageSize", 0) + i + 1);
			JsonObject r = pick(e, "ShowId ActivId ActivTitle ActivType ActivStartTime ActivEndTime ActivPhoto IsRecommend RowNumber ProjectName IsReaded");
			rows.add(merge(r, obj("ShowId", n, "RowNumber", n, "ProjectName", s(project(s(e, "ProjectId")), "ProjectName"),
					"IsReaded", "" + e.getAsJsonArray("Readers").contains(new JsonPrimitive(uid)))));
		}
		return obj("Table1", rows);
	}

	private JsonObject event(String id) {
		JsonObject e = find("events", "ActivId", id);
		check(e != null, "活动不存在");
		return e;
	}

	private JsonElement eventDetail(JsonObject o) {
		JsonObject e = event(need(o, "ActivId")), p = project(s(e, "ProjectId"));
		JsonObject r = merge(pick(p, "SalesTel"), pick(e, "ActivTitle SignupSTime SignupETime ActivTime ActivEndTime isJoin ProjectName UserNum"
				+ " Price ActivContent ProjectId ActivPhoto PoxY PosX"));
		r.addProperty("isJoin", e.getAsJsonArray("Joined").contains(new JsonPrimitive(s(o, "UserId"))) ? 1 : 0);
		return list(merge(merge(r, pick(p, "ProjectName ProjectId PoxY PosX")),
				obj("ActivTime", s(e, "ActivStartTime"), "UserNum", "" + e.getAsJsonArray("Joined").size())));
	}

	private JsonElement join(JsonObject o) {
		JsonObject e = event(need(o, "ActivId"));
		JsonPrimitive uid = new JsonPrimitive(s(user(need(o, "CustomerId")), "CustomerId"));
		LocalDateTime now = LocalDateTime.now();
		check(!now.isBefore(time(s(e, "SignupSTime"))) && !now.isAfter(time(s(e, "SignupETime"))), "不在报名时间内");
		check(!e.getAsJsonArray("Joined").contains(uid), "您已报名该活动");
		e.getAsJsonArray("Joined").add(uid);
		return new JsonPrimitive("");
	}

	private JsonElement markRead(JsonObject o) {
		JsonObject e = event(need(o, "ObjectID"));
		JsonPrimitive uid = new JsonPrimitive(s(user(need(o, "CustomerId")), "CustomerId"));
		if (!e.getAsJsonArray("Readers").contains(uid)) {
			e.getAsJsonArray("Readers").add(uid);
		}
		return new JsonPrimitive("");
	}

	private JsonElement myEvents(JsonObject o) {
		JsonPrimitive uid = new JsonPrimitive(s(user(need(o, "CustomerId")), "CustomerId"));
		JsonArray out = new JsonArray();
		for (JsonObject e : events("", condition(o))) {
			if (e.getAsJsonArray("Joined").contains(uid)) {
				out.add(eventRow(e, out.size() + 1));
			}
		}
		return out;
	}

	// ---- points

	/** Days signed in a row up to today or yesterday; 0 once a day is missed. */
	private static int streak(JsonObject u) {
		String last = s(u, "LastCheckIn");
		return last.equals(LocalDate.now().toString()) || last.equals(LocalDate.now().minusDays(1).toString()) ? u.get("Streak").getAsInt() : 0;
	}

	private JsonElement signStatus(JsonObject o) {
		JsonObject u = user(need(o, "CustomerId"));
		String run = "" + streak(u);
		return list(obj("Integral", u.get("Integration").getAsInt(), "TotalCheckIn", s(u, "TotalCheckIn"), "ConsecutiveCheckIn", run,
				"IsChecked", "" + s(u, "LastCheckIn").equals(LocalDate.now().toString()), "Rules", RULES, "TotalConsecutiveCheckIn", run));
	}

	private JsonElement signIn(String uid) {
		JsonObject u = user(uid);
		check(!s(u, "LastCheckIn").equals(LocalDate.now().toString()), "今天已签到");
		int run = streak(u) + 1, gained = 5 + (run % 7 == 0 ? 20 : 0);
		merge(u, obj("Streak", run, "LastCheckIn", LocalDate.now().toString(), "TotalCheckIn", u.get("TotalCheckIn").getAsInt() + 1,
				"Integration", u.get("Integration").getAsInt() + gained));
		return new JsonPrimitive("签到成功，已连续签到" + run + "天，+" + gained + "积分");
	}

	private JsonElement teams(JsonObject o) {
		JsonArray t = project(need(o, "ProjectId")).getAsJsonArray("Teams");
		check(t.size() > 0, "该楼盘暂无拓客团队");
		return t;
	}

	private JsonElement rates() {
		JsonArray names = new JsonArray(), business = new JsonArray(), fund = new JsonArray();
		for (JsonObject r : objects(d.getAsJsonArray("rates"))) {
			names.add(pick(r, "Name"));
			business.add(pick(r, "BusinessLoanRate"));
			fund.add(pick(r, "AccumulatedFundRate"));
		}
		return obj("RateName", names, "BusinessLoan", business, "AccumulatedFund", fund);
	}

	// ---- store helpers

	private JsonObject project(String id) {
		JsonObject p = find("projects", "ProjectId", id);
		check(p != null, "楼盘不存在");
		return p;
	}

	private JsonObject favorite(String uid, String pid) {
		return find("favorites", "CustomerID+ProjectID", uid + "+" + pid);
	}

	private List<JsonObject> all(String table, Predicate<JsonObject> test) {
		List<JsonObject> out = new ArrayList<>();
		objects(d.getAsJsonArray(table)).stream().filter(test).forEach(out::add);
		return out;
	}

	/** The first row whose key (or keys joined by "+") has the value, or null. */
	private JsonObject find(String table, String keys, String value) {
		List<JsonObject> hits = all(table, o -> {
			StringBuilder v = new StringBuilder();
			for (String k : keys.split("\\+")) {
				v.append(v.length() > 0 ? "+" : "").append(s(o, k));
			}
			return v.toString().equals(value);
		});
		return hits.isEmpty() ? null : hits.get(0);
	}

	private static List<JsonObject> objects(JsonArray a) {
		List<JsonObject> out = new ArrayList<>();
		a.forEach(e -> out.add(e.getAsJsonObject()));
		return out;
	}

	private static List<JsonObject> newest(List<JsonObject> rows, String timeKey) {
		rows.sort((a, b) -> s(b, timeKey).compareTo(s(a, timeKey)));
		return rows;
	}

	private static List<JsonObject> page(List<JsonObject> rows, JsonObject o, String pageKey) {
		int size = num(o, "PageSize", rows.size()), from = num(o, pageKey, 0) * size;
		return from < 0 || size <= 0 || from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
	}

	private String nextId() {
		d.addProperty("seq", d.get("seq").getAsInt() + 1);
		return d.get("seq").getAsString();
	}

	// ---- JSON helpers

	private static final class Fail extends RuntimeException {
		final String code;
		final JsonElement obj;

		Fail(String code, String message, JsonElement obj) {
			super(message);
			this.code = code;
			this.obj = obj;
		}

		Fail(String message) {
			this("999999", message, new JsonPrimitive(""));
		}
	}

	private static void check(boolean ok, String message) {
		if (!ok) {
			throw new Fail(message);
		}
	}

	private static JsonObject reply(String code, String message, JsonElement obj) {
		return obj("errorCode", code, "errorMessage", message, "returnObj", obj);
	}

	private static JsonObject json(String in) {
		try {
			return JsonParser.parseString(in).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Fail("请求参数格式错误");
		}
	}

	/** A value as text; "" when absent or null. */
	private static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static String need(JsonObject o, String key) {
		return need(s(o, key), key);
	}

	private static String need(String value, String what) {
		check(value != null && !value.isEmpty() && !value.equals("null"), "缺少参数：" + what);
		return value;
	}

	private static int num(JsonObject o, String key, int def) {
		return s(o, key).matches("-?\\d+") ? Integer.parseInt(s(o, key)) : def;
	}

	/** The given keys of a row, in that order, as text ("" where absent); the caller then replaces computed ones in place. */
	private static JsonObject pick(JsonObject src, String keys) {
		JsonObject r = new JsonObject();
		for (String k : keys.split(" ")) {
			r.addProperty(k, s(src, k));
		}
		return r;
	}

	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive("" + v));
		}
		return o;
	}

	private static JsonObject merge(JsonObject a, JsonObject b) {
		b.entrySet().forEach(e -> a.add(e.getKey(), e.getValue()));
		return a;
	}

	private static JsonArray list(JsonElement... items) {
		JsonArray a = new JsonArray();
		for (JsonElement i : items) {
			a.add(i);
		}
		return a;
	}

	private static LocalDateTime time(String text) {
		return LocalDateTime.parse(text, TIME);
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	private static String md5(String text) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				b.append(String.format("%02x", x));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
