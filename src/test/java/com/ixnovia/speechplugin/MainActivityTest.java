/*
 * Robolectric tests for MainActivity's speech flow. Each test gets an activity already set up,
 * then drives Robolectric's shadow recognizer by hand to fire results or an error. What reached
 * the game is read back from log lines under the "Unity" tag, which the UnityPlayer stub writes.
 * What the user saw is read from the latest toast, and teardown is checked through the shadow's
 * destroyed flag.
 */
package com.ixnovia.speechplugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * JUnit makes a new instance per test method, so every test gets its own created, started and
	 * resumed activity.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

	private ShadowSpeechRecognizer recognizer() {
		// Always takes the newest recognizer. closingReleasesRecognizer never calls
		// StartSpeechToText, so it depends on one existing after setup alone.
		return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
	}

	@Test
	public void resultsReachUnityAndToast() {
		controller.get().StartSpeechToText();
		Intent intent = recognizer().getLastRecognizerIntent();
		assertEquals("en-US", intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		assertEquals("en-US", intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE));
		assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
		assertTrue(intent.getBooleanExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, false));
		assertEquals("com.zaldelix.whereisomnom", intent.getStringExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE));
		Bundle results = new Bundle();
		// Two alternatives are given, and only the first, hello, is expected in the toast and the
		// Unity message.
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("hello", "hallo")));
		recognizer().triggerOnResults(results);
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		// The text follows the stub's object.method(message) format: object Main Camera, method
		// SetRecognizedMessage, argument hello.
		assertEquals("Main Camera.SetRecognizedMessage(hello)", ShadowLog.getLogsForTag("Unity").get(0).msg);
	}

	@Test
	public void errorSendsNothing() {
		controller.get().StartSpeechToText();
		recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void closingReleasesRecognizer() {
		controller.destroy();
		assertTrue(recognizer().isDestroyed());
	}
}
