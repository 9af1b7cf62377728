/*
 * Stand-in for the app's backend (not part of the app): the data store of the stand-in server.
 * Seed data is read from plain files on the classpath under stub/backend/ (JSON per collection,
 * PNG images under files/, the APK under download/, the order explanation text); everything the
 * app sends (users, favourites, reminders, medicine boxes, complaints and their files, opinions,
 * product reports, crash logs, avatars, trace-code query counts) is kept in memory. The lists are
 * live: tests read them through BackendServer.store(); hold the store's lock while they run.
 */
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
	private static final String ROOT = "/stub/backend/";

	/** Product kinds, as in the method names get_sfda_<kind>_info; each is seeded from <kind>.json. */
	static final String[] KINDS = {"medicine", "equipment", "cosmetic", "healthfood", "food", "food_additive",
			"dining_facilitie"};

	private final Map<String, List<JSONObject>> catalog = new HashMap<>();
	private final Map<String, JSONObject> files = new LinkedHashMap<>();
	private final Map<String, byte[]> fileBytes = new HashMap<>();
	final List<JSONObject> documents = load("documents.json");
	final List<JSONObject> infoTitles = load("info_titles.json");
	final List<JSONObject> diseaseTypes = load("disease_types.json");
	final List<JSONObject> diseases = load("diseases.json");
	final List<JSONObject> traceCodes = load("trace_codes.json");
	final List<JSONObject> versions = load("versions.json");
	final String appExplain = new String(bytes("app_explain.txt"), StandardCharsets.UTF_8).trim();
	final List<JSONObject> users = load("users.json");
	final List<JSONObject> collects = new ArrayList<>();
	final List<JSONObject> reminders = new ArrayList<>();
	final List<JSONObject> boxes = new ArrayList<>();
	final List<JSONObject> complaints = new ArrayList<>();
	final List<JSONObject> opinions = new ArrayList<>();
	final List<JSONObject> reports = new ArrayList<>();
	final List<JSONObject> crashLogs = new ArrayList<>();

	Store() {
		for (String kind : KINDS) {
			catalog.put(kind, load(kind + ".json"));
		}
		for (JSONObject f : load("files.json")) {
			String id = f.getString("FileID");
			fileBytes.put(id, bytes("files/" + f.remove("Resource")));
			f.put("FileName", id + ".png");
			files.put(id, f);
		}
		// seed passwords are plain in users.json; only their hash is kept
		for (JSONObject u : users) {
			u.put("PassWord", hash(u.getString("PassWord")));
		}
	}

	// ---- accessors (also for tests) ----

	public List<JSONObject> catalog(String kind) {
		return catalog.get(kind);
	}

	public List<JSONObject> users() {
		return users;
	}

	public List<JSONObject> collects() {
		return collects;
	}

	public List<JSONObject> reminders() {
		return reminders;
	}

	public List<JSONObject> medicineBoxes() {
		return boxes;
	}

	public List<JSONObject> complaints() {
		return complaints;
	}

	public List<JSONObject> opinions() {
		return opinions;
	}

	public List<JSONObject> reports() {
		return reports;
	}

	public List<JSONObject> crashLogs() {
		return crashLogs;
	}

	public List<JSONObject> traceCodes() {
		return traceCodes;
	}

	/** Releases GetVersion picks the newest of; a test adds one to offer an update. */
	public List<JSONObject> versions() {
		return versions;
	}

	/** File record (FileID, FileName, FullName, Kind, ID = owner) or null. */
	public synchronized JSONObject file(String fileId) {
		return files.get(fileId);
	}

	public synchronized byte[] fileBytes(String fileId) {
		return fileBytes.get(fileId);
	}

	public JSONObject user(int uid) {
		for (JSONObject u : users) {
			if (u.getIntValue("UID") == uid) {
				return u;
			}
		}
		return null;
	}

	// ---- helpers for the handlers ----

	JSONObject product(String kind, String id, Boolean isImport) {
		JSONObject any = null;
		for (JSONObject p : catalog.get(kind)) {
			if (p.getString("ID").equals(id)) {
				if (isImport == null || p.getBooleanValue("IsImport") == isImport) {
					return p;
				}
				any = p;
			}
		}
		return any;
	}

	List<JSONObject> filesOf(String kind, String ownerId) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject f : files.values()) {
			if (kind.equals(f.getString("Kind")) && f.getString("ID").equals(ownerId)) {
				list.add(f);
			}
		}
		return list;
	}

	/** Keeps an uploaded file; its FileID is <kind>_<owner>_<n> and its FileName keeps the extension. */
	String addFile(String kind, String ownerId, String name, byte[] data) {
		String id = kind + "_" + ownerId + "_" + (files.size() + 1);
		int dot = name.lastIndexOf('.');
		JSONObject f = new JSONObject(true);
		f.put("FileID", id);
		f.put("FileName", id + (dot >= 0 ? name.substring(dot) : ""));
		f.put("FullName", name);
		f.put("Kind", kind);
		f.put("ID", ownerId);
		files.put(id, f);
		fileBytes.put(id, data);
		return id;
	}

	/** Absolute URL of a stored file on this server, or null. */
	String fileUrl(String base, String fileId) {
		JSONObject f = fileId == null ? null : files.get(fileId);
		return f == null ? null : base + "/Mobile/Files/" + f.getString("FileName");
	}

	/** An APK (or any file) under download/, or null. */
	byte[] download(String name) {
		return name.contains("/") || name.contains("..") ? null : bytes("download/" + name);
	}

	static String hash(String password) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The app's date text, yyyy-MM-dd HH:mm:ss, in the zone fastjson (and so the app) uses. */
	static String format(Date date) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(JSON.defaultTimeZone);
		return f.format(date);
	}

	private static List<JSONObject> load(String name) {
		return JSON.parseArray(new String(bytes(name), StandardCharsets.UTF_8), JSONObject.class);
	}

	private static byte[] bytes(String name) {
		try (InputStream in = Store.class.getResourceAsStream(ROOT + name)) {
			return in == null ? null : in.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
