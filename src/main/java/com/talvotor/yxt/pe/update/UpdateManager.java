/*
 * Drives the in-app update. A background thread sends a GetVersion request, parses the XML reply
 * into the update fields, and the handler shows a dialog when an update is offered. Confirming
 * starts a download whose callbacks arrive on the download thread and are turned into handler
 * messages. A finished file is installed only when its package name and signing certificates match
 * the installed app. Fields set by parsing persist on the instance, so a reply missing a tag keeps
 * the earlier value.
 */
package com.talvotor.yxt.pe.update;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.talvotor.yxt.pe.AppUtils;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.beans.CustomRequest;
import com.talvotor.yxt.pe.util.AppLog;
import com.talvotor.yxt.pe.util.JsonUtils;
import com.talvotor.yxt.pe.widget.dialog.ConfirmDialogBuilder;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class UpdateManager implements DownloadListener {
	/**
	 * Resolved once, when the class loads; downloads are saved here as update.apk.
	 */
	static final String storageDir = Environment.getExternalStorageDirectory() + File.separator + "YXT";
	/**
	 * Created by ConfirmUpdateListener, then updated by UpdateHandler and closed by
	 * InstallRunnable or a failure message.
	 */
	public ProgressDialog progressDialog = null;

	/**
	 * These five fields are filled by parseVersionXml from the server reply.
	 */
	private boolean hasUpdate = false;
	String newVersion = null;
	String downloadUrl = null;
	/**
	 * When true, declining or cancelling the dialog broadcasts the exit action.
	 */
	private boolean forceUpdate = false;
	private String description = null;

	Context context;
	private boolean autoCheck = true;
	Handler handler;
	NotificationManager notificationManager;

	/**
	 * Must run on a thread with a Looper, because the handler is built here; the newest instance
	 * replaces any earlier one as the download listener.
	 */
	public UpdateManager(Context context) {
		this.context = null;
		handler = new UpdateHandler(this);
		this.context = context;
		HttpUtils.setListener(this);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		File folder = new File(storageDir);
		if (!folder.exists()) {
			folder.mkdir();
		}
	}

	/**
	 * Builds the GetVersion endpoint: the host from the yxt.host system property with /Mobile
	 * appended, then SystemService.ashx, with the already URL-encoded request as the request query
	 * value.
	 */
	private String buildUrl(String request) {
		// the scheme is only prepended when the server address lacks one
		String server = System.getProperty("yxt.host", "www.app-service.example") + "/Mobile";
		if (server.startsWith("http://")) {
			return MessageFormat.format("{0}/{1}?request={2}", server, "SystemService.ashx", request);
		}
		return MessageFormat.format("http://{0}/{1}?request={2}", server, "SystemService.ashx", request);
	}

	/**
	 * Returns at once; results arrive as handler messages on the thread that built this manager.
	 */
	public void checkUpdate(boolean auto) {
		UpdateCheckThread thread = new UpdateCheckThread(this, auto);
		thread.start();
	}

	/**
	 * A non-empty server description replaces the composed current-versus-new message. The
	 * system-alert window type lets the dialog appear from a non-activity context, given the
	 * system alert window permission. With outside touches ignored, the negative button and the
	 * back key are the only ways out, and both reach exitApp.
	 */
	final void showUpdateDialog() {
		String verName = AppUtils.getVersionName(context);
		AlertDialog.Builder builder = new ConfirmDialogBuilder(context);
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本:");
		sb.append(verName);
		sb.append(", 发现新版本:");
		sb.append(newVersion);
		sb.append(", 是否更新?");
		builder.setTitle("软件更新");
		if (description != null && description.length() > 0) {
			builder.setMessage(description);
		} else {
			builder.setMessage(sb.toString());
		}
		builder.setNegativeButton("暂不更新", new CancelUpdateListener(this));
		builder.setPositiveButton("更新", new ConfirmUpdateListener(this));
		AlertDialog dialog = builder.create();
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogCancelListener(this));
		dialog.show();
	}

	public static UpdateManager create(Context context) {
		return new UpdateManager(context);
	}

	/**
	 * The percent runs from 0 to 100; notification id 0 is reused, so each call replaces
	 * the last one and InstallRunnable cancels it.
	 */
	void showProgressNotification(int percent) {
		Notification notification = new Notification(R.drawable.icon, context.getString(R.string.app_name),
				System.currentTimeMillis());
		// Ongoing, so the user cannot swipe it away.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notification_update);
		rv.setTextViewText(R.id.tvTitle, context.getString(R.string.app_name));
		rv.setTextViewText(R.id.tvProgress, context.getString(R.string.update_downloaded) + percent + "% ");
		// Maximum 100 with the percent as the current value; false gives a determinate bar.
		rv.setProgressBar(R.id.pbUpdate, 100, percent, false);
		notification.contentView = rv;
		notificationManager.notify(0, notification);
	}

	/**
	 * Sends the current version name and type 1 as a JSON-wrapped GetVersion request, parses the
	 * XML reply into the fields, and returns hasUpdate. hasUpdate keeps its previous value if the
	 * reply has no Status tag. Network errors from fetchText propagate to UpdateCheckThread.
	 */
	boolean checkVersion(boolean auto) throws UnsupportedEncodingException {
		JSONObject params = new JSONObject();
		params.put("version", AppUtils.getVersionName(context));
		params.put("type", 1);
		CustomRequest request = new CustomRequest("GetVersion", params.toJSONString());
		String json = JsonUtils.toJson(request);
		// The JSON is URL-encoded before it goes into the query string.
		String url = buildUrl(URLEncoder.encode(json, "UTF-8"));
		String xml = HttpUtils.fetchText(url);

		if (xml != null) {
			parseVersionXml(xml);
		}

		return this.hasUpdate;
	}

	/**
	 * Only a forced update broadcasts the exit action; otherwise declining just closes the dialog.
	 */
	final void exitApp() {
		if (forceUpdate) {
			Intent intent = new Intent("com.talvotor.yxt.pe.exit");
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Hands the file to the system installer; FLAG_ACTIVITY_NEW_TASK is needed when context is not
	 * an Activity.
	 */
	final void installApk(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onProgress(float percent) {
		AppLog.debug("UpdateMain", "already down percent:" + percent);
		// Called on the download thread; the percent is truncated to an int, so 49.9 becomes 49,
		// and passed as arg1 of message 3.
		handler.sendMessage(handler.obtainMessage(3, (int) percent, 0));
	}

	@Override
	public void onDownloadFailed(int code) {
		// The status code is dropped, so every failure shows the same toast.
		handler.sendMessage(handler.obtainMessage(4));
	}

	@Override
	public void onDownloadFinished(File f) {
		Log.d("UpdateMain", "down file finish");
		// A file whose signatures do not match is treated like a failed download and sends message
		// 4.
		if (f != null) {
			if (isSignedLikeThisApp(f)) {
				// Posted so the UI work in InstallRunnable runs on the handler's thread, not the
				// download thread.
				handler.post(new InstallRunnable(this, f));
			} else {
				handler.sendMessage(handler.obtainMessage(4));
			}
		}
	}

	/**
	 * True only when the downloaded archive has this app's package name and the same set of
	 * signing certificates. The comparison ignores order, so certificates listed in a different
	 * order still match. Missing archive info, missing signatures or a missing installed package
	 * all give false.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Pull-parses the reply and, for each start tag matched case-insensitively, reads its text
	 * into a field. Status and IsForce become true only for the exact text true, while Version,
	 * DownloadURL and Description are copied as they are. Any parse error is printed and
	 * swallowed, and fields set before it stay in place.
	 */
	protected void parseVersionXml(String xmlStr) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(xmlStr));

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equalsIgnoreCase("UpdateStatus")) {
					}
					if (parser.getName().equalsIgnoreCase("Status")) {
						// nextText moves the parser to the matching end tag, so the next call to
						// next continues after this element.
						hasUpdate = parser.nextText().equals("true");
					}
					if (parser.getName().equalsIgnoreCase("Version")) {
						newVersion = parser.nextText();
					}
					if (parser.getName().equalsIgnoreCase("DownloadURL")) {
						downloadUrl = parser.nextText();
					}
					if (parser.getName().equalsIgnoreCase("IsForce")) {
						forceUpdate = parser.nextText().equals("true");
					}
					if (parser.getName().equalsIgnoreCase("Description")) {
						description = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals("UpdateStatus")) {
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
