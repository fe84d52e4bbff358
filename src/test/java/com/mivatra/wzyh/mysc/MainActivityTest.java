/*
 * Drives MainActivity under Robolectric and checks what it does through the log entries that Sdk,
 * Platform, User, Payment, TurboAgent and UnityPlayer write under their own tags, and through what
 * it prints to System.out. The @Before/@After pair swaps System.out for each test so that
 * printed() sees only that test's output. launch() starts the app as the launcher would, and
 * launchAndLogin() adds a login and then empties the log, so later assertions see only the test's
 * own calls. Some answers are posted to the main looper, such as Payment's unpaid reply, so a test
 * runs shadowOf(mainLooper).idle() before it looks for their effects.
 */
package com.mivatra.wzyh.mysc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.duomixiaomi.Platform;
import com.duomixiaomi.entity.UserInfo;
import com.duomixiaomi.notifier.PayNotifier;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Launches the app as Android does; what comes back is read from the log (the stand-ins) and from
 * what MainActivity prints.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Holds every byte printed during one test; printed() decodes it as UTF-8 so that the Chinese
	 * texts the activity prints can be matched.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream systemOut;

	@Before
	public void capturePrinted() {
		// Keeps the real stream for restorePrinted; System.out is static, so without the restore
		// later tests in the same JVM would keep writing into this buffer.
		systemOut = System.out;
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void restorePrinted() {
		System.setOut(systemOut);
	}

	/**
	 * Package-private so that GameScriptsExample can reuse it. Granting both permissions first
	 * means the activity asks for none and goes on to SDK init, and setup() drives it through
	 * create, start and resume.
	 */
	static MainActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/**
	 * Gives each message for the tag in the order it was logged, across everything logged so far
	 * in the test.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startUpWithPermissionsGrantedInitsTheSdk() {
		MainActivity activity = launch();
		assertTrue(activity.getApplication() instanceof GameApplication);
		assertEquals("WZYH2", activity.getTitle().toString());
		assertTrue(logs("Sdk").contains("onCreate MainActivity"));
		// The first two agent entries must be onAppActive and then init, in that order; the test
		// expects the OAID proxy it was given to return null.
		assertEquals(List.of("onAppActive", "init appId=YOUR_APP_ID appName=WZYH2 debug=true oaid=null"),
				logs("TurboAgent").subList(0, 2));
		assertTrue(logs("Platform").contains("setIsLandScape true"));
		assertTrue(logs("Sdk").contains("init YOUR_PRODUCT_CODE"));
		assertTrue(printed().contains("初始化成功"));
	}

	/** Launches with both permissions granted and logs in; what was logged before is cleared. */
	private static void launchAndLogin() {
		launch();
		MainActivity.onLogin("{}");
		// Runs what the login posted on the main looper before the log is cleared, so that none of
		// its entries reach the next assertions.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowLog.clear();
	}

	/**
	 * The upType value selects a create or an enter report, and the level drives the level-up
	 * count; every other field is fixed.
	 */
	private static String role(String upType, int level) {
		return "{\"upType\":\"" + upType + "\",\"roleName\":\"Hero\",\"level\":" + level
				+ ",\"zoneid\":1,\"zonename\":\"Zone 1\",\"roleId\":\"1001\",\"vipLv\":\"0\",\"roleBalance\":0,"
				+ "\"createTime\":1766620800,\"gender\":\"male\",\"professionid\":\"1\",\"profession\":\"Warrior\"}";
	}

	/**
	 * The price goes in unquoted, so "6.5" or "0" becomes a JSON number.
	 */
	private static String order(String price) {
		return "{\"orderId\":\"order-1\",\"productName\":\"60 gems\",\"desc\":\"gems\",\"count\":1,\"price\":" + price
				+ ",\"productId\":\"gems60\",\"channel\":1,\"url\":\"http://localhost/notify\",\"roleName\":\"Hero\","
				+ "\"level\":2,\"zoneid\":1,\"zonename\":\"Zone 1\",\"roleId\":\"1001\",\"vipLv\":\"0\",\"roleBalance\":0}";
	}

	private String printed() {
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}

	@Test
	public void permissionsMissingAtStartUpAreAskedForAndAGrantInitsTheSdk() {
		// Only create() runs and nothing is granted, so the activity must ask for both permissions
		// itself, with request code 1.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(1, request.requestCode);
		assertEquals(List.of(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
				List.of(request.requestedPermissions));
		assertFalse(logs("Sdk").contains("init YOUR_PRODUCT_CODE"));

		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		assertTrue(logs("Platform").contains("login notifier set"));
		assertTrue(logs("Sdk").contains("init YOUR_PRODUCT_CODE"));
	}

	@Test
	public void aDeniedOrEmptyPermissionResultRunsNoInit() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		// Neither a result with one denial nor an empty result, which Android gives when the
		// request is interrupted, may lead to init.
		activity.onRequestPermissionsResult(1, permissions,
				new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
		activity.onRequestPermissionsResult(1, permissions, new int[0]);
		assertFalse(logs("Sdk").contains("init YOUR_PRODUCT_CODE"));
		assertFalse(logs("Platform").contains("init notifier set"));
	}

	@Test
	public void lifecycleCallsReachTheSdkAndPagesReachTheAgent() {
		// indexOf skips the entry that GameApplication.onCreate also logs under the Sdk tag. After
		// onRestart, onStart comes again, as Android orders it.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().restart().destroy();
		List<String> sdk = logs("Sdk");
		assertEquals(List.of("onCreate MainActivity", "onStart", "onResume", "onPause", "onStop", "onRestart",
				"onStart", "onDestroy"), sdk.subList(sdk.indexOf("onCreate MainActivity"), sdk.size()));
		assertTrue(logs("TurboAgent").containsAll(List.of("onPageResume MainActivity", "onPagePause MainActivity")));
	}

	@Test
	public void loginSendsTheGameTheGuestsUserIdAndToken() throws Exception {
		launch();
		MainActivity.onLogin("{}");
		shadowOf(Looper.getMainLooper()).idle();
		// User logs the uid and the token before it notifies, so entry 0 is the login. The JSON
		// sent to Unity must carry the same pair. It starts at the first '{', just after
		// "UnitySendMessage main.onExternalInterface ".
		String login = logs("User").get(0);
		List<String> messages = logs("UnityPlayer");
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).startsWith("UnitySendMessage main.onExternalInterface "));
		JSONObject message = new JSONObject(messages.get(0).substring(messages.get(0).indexOf('{')));
		assertEquals("loginCallBack", message.getString("callback"));
		assertEquals("login uid=" + message.getString("userId") + " token=" + message.getString("token"), login);
	}

	@Test
	public void aCreateRoleReportReachesUserWithTheCreateFlagAndTheAgent() {
		launchAndLogin();
		MainActivity.onUpdateRole(role("createRole", 1));
		assertTrue(logs("User").get(0).startsWith("setGameRoleInfo isCreate=true "));
		assertTrue(logs("User").get(0).contains("gameRoleName=Hero"));
		assertEquals(List.of("onGameCreateRole Hero"), logs("TurboAgent"));
	}

	@Test
	public void roleReportsCountALevelUpOnlyWhenTheLevelChangesSinceLogin() {
		launchAndLogin();
		// The first report after login only sets the level. 5 then 6 counts one level-up, and the
		// repeated 6 counts none, while each report still reaches User, giving three entries.
		MainActivity.onUpdateRole(role("enterServer", 5));
		MainActivity.onUpdateRole(role("enterServer", 6));
		MainActivity.onUpdateRole(role("enterServer", 6));
		assertEquals(List.of("onGameUpgradeRole 6"), logs("TurboAgent"));
		assertEquals(3, logs("User").size());
		assertTrue(logs("User").get(2).startsWith("setGameRoleInfo isCreate=false "));

		// After a new login call, level 7 gives no level-up although it differs from 6.
		MainActivity.onLogin("{}");
		MainActivity.onUpdateRole(role("enterServer", 7));
		assertEquals(List.of("onGameUpgradeRole 6"), logs("TurboAgent"));

		MainActivity.onUpdateRole(role("enterServer", 7).replace(",\"profession\":\"Warrior\"", ""));
		assertEquals(5, logs("User").size());
	}

	@Test
	public void logoutTellsTheGameAndLogsInAgain() {
		launchAndLogin();
		MainActivity.loginOut("{}");
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = logs("UnityPlayer");
		// The test expects two loginOutCallBack messages and then a loginCallBack, because the
		// activity logs in again after logout.
		assertEquals(3, messages.size());
		assertTrue(messages.get(0).endsWith("{\"callback\":\"loginOutCallBack\"}"));
		assertTrue(messages.get(1).endsWith("{\"callback\":\"loginOutCallBack\"}"));
		assertTrue(messages.get(2).contains("\"callback\":\"loginCallBack\""));
		assertEquals("logout", logs("User").get(0));
		assertTrue(printed().contains("注销成功"));
	}

	@Test
	public void payStartsTheOrderAndTheUnpaidAnswerComesBackAsAFailure() {
		launchAndLogin();
		// A price of 6 gives amount=6 in the order and onPay 6.0, as a double, to the agent. The
		// unpaid answer only arrives after the idle below.
		MainActivity.onPay(order("6"));
		String pay = logs("Payment").get(0);
		assertTrue(pay.startsWith("pay order={cpOrderID=order-1, goodsName=60 gems, goodsDesc=gems, count=1, amount=6, "
				+ "goodsID=gems60, extrasParams="));
		assertEquals(List.of("onPay 6.0"), logs("TurboAgent"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(printed().contains("支付失败:pay failed,cpOrderID:order-1,message:unpaid"));
	}

	@Test
	public void payRulesExtrasMissingFieldsAndThePaidAnswer() throws Exception {
		launchAndLogin();
		MainActivity.onPay(order("6.5"));
		String pay = logs("Payment").get(0);
		// 13 is the length of "extrasParams=", so the substring starts at the extras JSON and ends
		// before the "} role=" that closes the order map. For 6.5, both the extras price and the
		// amount come out as 6, while the agent gets 6.5.
		JSONObject extras = new JSONObject(pay.substring(pay.indexOf("extrasParams=") + 13, pay.indexOf("} role=")));
		assertEquals(7, extras.length());
		assertEquals(6, extras.get("price"));
		assertEquals(1, extras.get("channel"));
		assertEquals("http://localhost/notify", extras.get("url"));
		assertTrue(pay.contains("amount=6,"));

		PayNotifier notifier = Platform.getInstance().getPayNotifier();
		// Plays the SDK's paid answer through the notifier the activity left on Platform;
		// onOrderPayed repeats the last requested price, 6.5.
		notifier.onSuccess("sdk-1", "order-1", null);
		assertEquals(List.of("onPay 6.5", "onOrderPayed 6.5"), logs("TurboAgent"));

		ShadowLog.clear();
		// Without productId the order is dropped: no pay call and no agent event.
		MainActivity.onPay(order("6").replace("\"productId\":\"gems60\",", ""));
		assertTrue(logs("Payment").isEmpty());
		assertTrue(logs("TurboAgent").isEmpty());

		// A zero price leaves the requested price as it is before any pay request: no paid report.
		MainActivity.onPay(order("0"));
		notifier.onSuccess("sdk-2", "order-1", null);
		assertEquals(List.of("onPay 0.0"), logs("TurboAgent"));
	}

	@Test
	public void backKeyShowsTheExitDialogWhoseOkExitsAndFinishes() {
		MainActivity activity = launch();
		// Back returns false here, yet the exit dialog is shown. OK calls Sdk.exit, which answers
		// through the exit notifier, and the activity finishes.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("Sdk").contains("exit"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitDialogCancelKeepsTheActivityAndOtherKeysGoToTheUnityPlayer() {
		MainActivity activity = launch();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(logs("Sdk").contains("exit"));
		assertFalse(activity.isFinishing());

		// Keys other than back are passed to UnityPlayer.injectEvent, which logs the key's name.
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(List.of("injectEvent " + KeyEvent.keyCodeToString(KeyEvent.KEYCODE_VOLUME_UP)),
				logs("UnityPlayer"));
	}

	@Test
	public void anAccountSwitchIsPrinted() {
		launch();
		// Acts as an account switch made inside the SDK. The printed lines are joined by "\n\r".
		Platform.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("uid-2", "player 2", "token-2"));
		assertTrue(printed().contains("切换账号成功\n\rUserID:  uid-2\n\rUserName:  player 2"));
	}
}
