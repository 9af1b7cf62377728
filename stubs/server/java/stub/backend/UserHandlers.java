/*
 * Stand-in for the app's backend (not part of the app): the per-user and system calls of the
 * stand-in server. UserDataService.ashx (favourites, reminders and medicine boxes per user with
 * the changed-since sync, opinions, product reports, complaints with files), UserAccountService.ashx
 * (register, login, user info and avatar, order, explanation text) and SystemService.ashx
 * (crash log on the main host, GetVersion's XML on the update host).
 */
package stub.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static stub.backend.BackendServer.fail;
import static stub.backend.BackendServer.ok;
import static stub.backend.BackendServer.state;

class UserHandlers {
	private static final String DATA = "UserDataService.ashx/", ACCOUNT = "UserAccountService.ashx/",
			SYSTEM = "SystemService.ashx/";
	/** Collect coding (Collect.typeId): 1 medicine, 2 equipment, 3 health food, 4 cosmetic, 5 food. */
	private static final String[] COLLECT_KINDS = {null, "medicine", "equipment", "healthfood", "cosmetic", "food"};
	private static final String[] PROFILE = {"NickName", "FullName", "Gender", "MobilePhoneNumber", "Email", "QQ"};

	private final Store store;

	UserHandlers(Store store) {
		this.store = store;
	}

	void register(Map<String, BackendServer.Handler> m) {
		m.put(DATA + "get_user_collect", this::collects);
		m.put(DATA + "save_user_collect", this::saveCollect);
		m.put(DATA + "get_user_drugbox", c -> changedSince(store.boxes, c));
		m.put(DATA + "save_user_drugbox", c -> save(store.boxes, c, "ProductDate", "ExpirationDate", "PurchaseDate"));
		m.put(DATA + "get_user_remind", c -> changedSince(store.reminders, c));
		m.put(DATA + "save_user_remind", c -> save(store.reminders, c, "startDay"));
		m.put(DATA + "save_user_opinion", c -> keep(store.opinions, c, "Opinion"));
		m.put(DATA + "save_user_report_produect", c -> keep(store.reports, c, "Name"));
		m.put(DATA + "save_Complain", this::complain);
		m.put(ACCOUNT + "register_user_account", this::register);
		m.put(ACCOUNT + "login_user_account", this::login);
		m.put(ACCOUNT + "get_user_info", c -> {
			JSONObject u = store.user(c.params.getIntValue("UID"));
			return u == null ? fail("用户不存在") : ok(view(u, c.base()));
		});
		m.put(ACCOUNT + "set_user_info", this::setUserInfo);
		m.put(ACCOUNT + "get_app_explain", c -> ok(store.appExplain));
		m.put(ACCOUNT + "product_yxt_order", c -> {
			JSONObject u = store.user(c.params.getIntValue("UID"));
			if (u == null) {
				return fail("用户不存在");
			}
			u.put("Ordered", true);
			u.put("OrderTime", Store.format(new Date()));
			return state(true, "订购成功");
		});
		m.put(ACCOUNT + "get_product_order_status", c -> {
			JSONObject u = store.user(c.params.getIntValue("UID"));
			boolean ordered = u != null && u.getBooleanValue("Ordered");
			return state(ordered, ordered ? "已订购" : "未订购");
		});
		m.put(SYSTEM + "system_crash_log", c -> {
			JSONObject log = record(c);
			log.put("DATA", c.form.get("DATA"));
			store.crashLogs.add(log);
			return state(true, "");
		});
		m.put(SYSTEM + "GetVersion", this::version);
	}

	// ---- favourites ----

	private String collects(BackendServer.Call c) {
		int uid = c.params.getIntValue("UID");
		if (store.user(uid) == null) {
			return fail("用户不存在");
		}
		String medId = c.params.getString("medId");
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject col : store.collects) {
			if (col.getIntValue("UID") == uid && (medId == null || medId.equals(col.getString("medId")))) {
				list.add(col);
			}
		}
		return ok(list);
	}

	/** addCollect true adds (or refreshes) the (UID, typeId, medId) favourite, false removes it. */
	private String saveCollect(BackendServer.Call c) {
		JSONObject p = c.params;
		int uid = p.getIntValue("UID"), typeId = p.getIntValue("typeId");
		String medId = p.getString("medId");
		if (store.user(uid) == null || medId == null) {
			return fail("用户不存在");
		}
		JSONObject exact = null, sameMed = null;
		for (JSONObject col : store.collects) {
			if (col.getIntValue("UID") == uid && medId.equals(col.getString("medId"))) {
				sameMed = col;
				exact = col.getIntValue("typeId") == typeId ? col : exact;
			}
		}
		if (!p.getBooleanValue("addCollect")) {
			store.collects.remove(exact != null ? exact : sameMed);
			return state(true, "已取消收藏");
		}
		if (typeId < 1 || typeId >= COLLECT_KINDS.length) {
			return fail("收藏类型错误");
		}
		JSONObject found = exact;
		if (found == null) {
			found = new JSONObject(true);
			found.put("id", store.collects.stream().mapToInt(o -> o.getIntValue("id")).max().orElse(0) + 1);
			found.put("UID", uid);
			found.put("typeId", typeId);
			found.put("medId", medId);
			store.collects.add(found);
		}
		JSONObject product = store.product(COLLECT_KINDS[typeId], medId, null);
		found.put("medName", p.getString("medName"));
		found.put("Manufacturer", p.getString("Manufacturer"));
		found.put("IsImport", product != null && product.getBooleanValue("IsImport"));
		found.put("CreatedAt", Store.format(new Date()));
		return state(true, "收藏成功");
	}

	// ---- medicine boxes and reminders: (UID, id) records with ChangedTime, deletions kept ----

	/** The user's records changed after lastTime (whole seconds), deletions included, oldest first. */
	private String changedSince(List<JSONObject> records, BackendServer.Call c) {
		int uid = c.params.getIntValue("UID");
		if (store.user(uid) == null) {
			return fail("用户不存在");
		}
		Date last = c.params.getDate("lastTime");
		long lastSeconds = last == null ? Long.MIN_VALUE : Math.floorDiv(last.getTime(), 1000);
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject r : records) {
			if (r.getIntValue("UID") == uid && Math.floorDiv(r.getLongValue("ChangedTime"), 1000) > lastSeconds) {
				list.add(r);
			}
		}
		list.sort(Comparator.comparingLong(r -> r.getLongValue("ChangedTime")));
		return ok(list);
	}

	/** Upsert on (UID, id); the later ChangedTime wins. Dates arrive as text and are kept as epoch ms. */
	private String save(List<JSONObject> records, BackendServer.Call c, String... dateKeys) {
		JSONObject rec = new JSONObject(true);
		rec.putAll(c.params);
		int uid = rec.getIntValue("UID");
		if (store.user(uid) == null) {
			return fail("用户不存在");
		}
		rec.put("ChangedTime", millis(rec, "ChangedTime"));
		for (String k : dateKeys) {
			rec.put(k, millis(rec, k));
		}
		for (Iterator<JSONObject> it = records.iterator(); it.hasNext(); ) {
			JSONObject old = it.next();
			if (old.getIntValue("UID") == uid && old.getIntValue("id") == rec.getIntValue("id")) {
				if (old.getLongValue("ChangedTime") > rec.getLongValue("ChangedTime")) {
					return state(true, "已有更新的数据");
				}
				it.remove();
			}
		}
		records.add(rec);
		return state(true, "保存成功");
	}

	private static long millis(JSONObject rec, String key) {
		Date d = rec.getDate(key);
		return d == null ? 0 : d.getTime();
	}

	// ---- opinions, reports, complaints ----

	/** Keeps the JSData record with the sender (&userid) and device; the required field must be set. */
	private String keep(List<JSONObject> records, BackendServer.Call c, String required) {
		String v = c.params.getString(required);
		if (v == null || v.trim().isEmpty()) {
			return fail("内容不能为空");
		}
		records.add(record(c));
		return state(true, "提交成功");
	}

	private String complain(BackendServer.Call c) {
		for (String k : new String[] {"Title", "Content", "ComplainedBy", "Telphone"}) {
			String v = c.params.getString(k);
			if (v == null || v.trim().isEmpty()) {
				return fail("投诉信息不完整");
			}
		}
		JSONObject rec = record(c);
		rec.put("id", store.complaints.size() + 1);
		List<String> fileIds = new ArrayList<>();
		for (Map.Entry<String, byte[]> f : c.files.entrySet()) {
			fileIds.add(store.addFile("complaint", rec.getString("id"), f.getKey(), f.getValue()));
		}
		rec.put("FileIDs", fileIds);
		store.complaints.add(rec);
		return state(true, "投诉已提交");
	}

	private static JSONObject record(BackendServer.Call c) {
		JSONObject rec = new JSONObject(true);
		rec.putAll(c.params);
		rec.put("UID", c.userId());
		rec.put("Device", c.device());
		rec.put("CreatedAt", Store.format(new Date()));
		return rec;
	}

	// ---- accounts ----

	private String register(BackendServer.Call c) {
		String name = trim(c.params.getString("UserName")), password = c.params.getString("PassWord");
		String phone = trim(c.params.getString("MobilePhoneNumber"));
		if (name == null || password == null || password.isEmpty()) {
			return fail("用户名和密码不能为空");
		}
		if (byName(name) != null) {
			return fail("用户名已存在");
		}
		if (phone != null && byName(phone) != null) {
			return fail("该手机号已注册");
		}
		JSONObject u = new JSONObject(true);
		u.put("UID", store.users.stream().mapToInt(o -> o.getIntValue("UID")).max().orElse(0) + 1);
		u.put("LoginName", name);
		u.put("NickName", name);
		u.put("MobilePhoneNumber", phone);
		u.put("PassWord", Store.hash(password));
		u.put("Ordered", false);
		u.put("CreatedAt", Store.format(new Date()));
		store.users.add(u);
		return ok(view(u, c.base()));
	}

	private String login(BackendServer.Call c) {
		JSONObject u = byName(trim(c.params.getString("UserName")));
		String password = c.params.getString("PassWord");
		if (u == null || password == null || !Store.hash(password.trim()).equals(u.getString("PassWord"))) {
			return fail("用户名或密码错误");
		}
		return ok(view(u, c.base()));
	}

	/** Saves the profile fields; an attached file becomes the new avatar (a new URL each time). */
	private String setUserInfo(BackendServer.Call c) {
		int uid = c.params.getIntValue("UID");
		JSONObject u = store.user(uid);
		if (u == null) {
			return fail("用户不存在");
		}
		for (String k : PROFILE) {
			if (c.params.containsKey(k)) {
				u.put(k, c.params.getString(k));
			}
		}
		if (c.params.get("BOD") != null) {
			u.put("BOD", Store.format(c.params.getDate("BOD")));
		}
		for (Map.Entry<String, byte[]> f : c.files.entrySet()) {
			u.put("AvatarFileID", store.addFile("avatar", String.valueOf(uid), f.getKey(), f.getValue()));
		}
		return state(true, "保存成功");
	}

	/** A user as the app's User bean reads it: no password, ImageUrl on this server. */
	private JSONObject view(JSONObject u, String base) {
		JSONObject v = new JSONObject(true);
		for (String k : new String[] {"UID", "LoginName", "NickName", "FullName", "Gender", "BOD",
				"MobilePhoneNumber", "Email", "QQ"}) {
			v.put(k, u.get(k));
		}
		v.put("ImageUrl", store.fileUrl(base, u.getString("AvatarFileID")));
		return v;
	}

	/** The user whose login name or phone number is this name. */
	private JSONObject byName(String name) {
		for (JSONObject u : store.users) {
			if (name != null && (name.equals(u.getString("LoginName")) || name.equals(u.getString("MobilePhoneNumber")))) {
				return u;
			}
		}
		return null;
	}

	private static String trim(String s) {
		return s == null || s.trim().isEmpty() ? null : s.trim();
	}

	// ---- update check ----

	/** GetVersion: the newest release of the type, Status true when it is newer than the one sent. */
	private String version(BackendServer.Call c) {
		JSONObject newest = null;
		for (JSONObject v : store.versions) {
			if (v.getIntValue("type") == c.params.getIntValue("type")
					&& (newest == null || compare(v.getString("Version"), newest.getString("Version")) > 0)) {
				newest = v;
			}
		}
		boolean newer = newest != null && compare(newest.getString("Version"), c.params.getString("version")) > 0;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<UpdateStatus>");
		sb.append("<Status>").append(newer).append("</Status>");
		if (newest != null) {
			sb.append("<Version>").append(newest.getString("Version")).append("</Version>");
			sb.append("<DownloadURL>").append(c.base()).append("/Mobile/Download/").append(newest.getString("File"))
					.append("</DownloadURL>");
			sb.append("<IsForce>").append(newest.getBooleanValue("IsForce")).append("</IsForce>");
			sb.append("<Description>").append(newest.getString("Description").replace("&", "&amp;")
					.replace("<", "&lt;")).append("</Description>");
		}
		return sb.append("</UpdateStatus>\n").toString();
	}

	/** Compares dotted version numbers numerically; a missing or odd version counts as 0. */
	static int compare(String a, String b) {
		String[] x = a == null ? new String[0] : a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? BackendServer.parseInt(x[i]) : 0,
					i < y.length ? BackendServer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}
}
