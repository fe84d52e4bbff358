package com.mivatra.wzyh.mysc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream systemOut;

	@Before
	public void capturePrinted() {
		systemOut = System.out;
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void restorePrinted() {
		System.setOut(systemOut);
	}

	static MainActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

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
		assertEquals(List.of("onAppActive", "init appId=YOUR_APP_ID appName=WZYH2 debug=true oaid=null"),
				logs("TurboAgent").subList(0, 2));
		assertTrue(logs("Platform").contains("setIsLandScape true"));
		assertTrue(logs("Sdk").contains("init YOUR_PRODUCT_CODE"));
		assertTrue(new String(printed.toByteArray(), StandardCharsets.UTF_8).contains("初始化成功"));
	}
}
