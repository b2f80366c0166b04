/*
 * Runs the whole flow as a demo rather than a check. It sets up MainActivity, starts recognition
 * and feeds the comma-separated words property to the shadow recognizer as results. When that
 * property is absent or empty, it fires ERROR_NO_MATCH instead. It then prints what reached Unity
 * and the toast.
 */
package com.ixnovia.speechplugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.speech.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;

// Plays the Unity scene's part: mvn -q test -Dtest=SpeechExample -Dwords=hello,hallo
@RunWith(RobolectricTestRunner.class)
public class SpeechExample {
	@Test
	public void run() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().StartSpeechToText();
		ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
		String words = System.getProperty("words", "");
		if (words.isEmpty()) {
			recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		} else {
			Bundle results = new Bundle();
			// -Dwords=hello,hallo becomes [hello, hallo], and String.split drops any trailing
			// empty pieces.
			results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(words.split(","))));
			recognizer.triggerOnResults(results);
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			System.out.println("I/Unity: " + item.msg);
		// Prints "Toast: null" when no toast was shown, as on the error path.
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		controller.destroy();
	}
}
