package com.mivatra.wzyh.mysc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Example, not a test: plays the Unity game's part. It launches the app as MainActivityTest does,
 * with both permissions granted, then makes each call in the calls file
 * (src/test/resources/calls.txt, or the file named with -Dcalls=path) on MainActivity and prints
 * what comes back. Run it with mvn -q test -Dtest=GameScriptsExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameScriptsExample {
	@Test
	public void playTheGamesPart() throws Exception {
		ShadowLog.stream = System.out;
		MainActivityTest.launch();
		String calls = System.getProperty("calls", "src/test/resources/calls.txt");
		for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			String[] call = line.split(" ", 2);
			System.out.println("\n>> " + line);
			MainActivity.class.getMethod(call[0], String.class).invoke(null, call.length > 1 ? call[1] : "");
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println();
	}
}
