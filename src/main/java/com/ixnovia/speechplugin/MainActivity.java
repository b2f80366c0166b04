/*
 * Hosts the Unity player and adds speech-to-text. onCreate builds one SpeechRecognizer and a
 * reusable intent for US English free-form speech, preferring offline recognition.
 * StartSpeechToText opens a listening session, and the inner listener handles its outcome. The top
 * transcription is shown as a toast and sent to Unity. The mIsStarted flag, shared by the activity
 * and the listener, keeps stopListening to one call per started session.
 */
package com.ixnovia.speechplugin;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;

public class MainActivity extends UnityPlayerActivity {
	
	private SpeechRecognizer mSpeechRecognizer;

	private Intent mSpeechRecognizerIntent;
	
	private final int SPEECH_RECOGNITION_CODE = 1;
	
	/**
	 * Set by StartSpeechToText and cleared by onError or onResults, so a late error or result does
	 * not stop the recognizer a second time.
	 */
	private boolean mIsStarted;
	
    @Override
    protected void onDestroy() {
    // The null check covers the case where onCreate never assigned the recognizer.
    if (mSpeechRecognizer != null)
        mSpeechRecognizer.destroy();

        super.onDestroy();
    }
	
	public void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this.getApplicationContext());

	    mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
	    mSpeechRecognizerIntent.putExtra(
						RecognizerIntent.EXTRA_LANGUAGE,
						"en-US"
						);
	    mSpeechRecognizerIntent.putExtra(
						RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
						"en-US"
						);
	    mSpeechRecognizerIntent.putExtra(
						RecognizerIntent.EXTRA_LANGUAGE_MODEL,
						RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
						);
	    mSpeechRecognizerIntent.putExtra(
						RecognizerIntent.EXTRA_PREFER_OFFLINE,
						true
						);
	    mSpeechRecognizerIntent.putExtra(
						RecognizerIntent.EXTRA_CALLING_PACKAGE,
						getPackageName()
						);

	    mSpeechRecognizer.setRecognitionListener(new SpeechRecognitionListener());
	}
	
	/**
	 * Relies on onCreate having built the recognizer and intent; results arrive later through
	 * SpeechRecognitionListener.
	 */
	public void StartSpeechToText() {
		mIsStarted = true;
		mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
	}

	protected class SpeechRecognitionListener implements RecognitionListener {
		public void onReadyForSpeech(Bundle params) {

		}
		
		public void onBeginningOfSpeech() {

		}
		
		public void onRmsChanged(float rmsdB) {

		}
		
		public void onBufferReceived(byte[] buffer) {

		}
		
		public void onEndOfSpeech() {

		}
		
		public void onError(int error) {
			if (mIsStarted) {
                mSpeechRecognizer.stopListening();
				mIsStarted = false;
			}
		}
		
		public void onResults(Bundle results) {
			ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

			// Forward the best candidate transcription (the first) to Unity
			String result = matches.isEmpty() ? "" : matches.get(0);

			Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();

            // Calls SetRecognizedMessage on the GameObject named Main Camera; an empty match list
            // sends an empty string.
            UnityPlayer.UnitySendMessage("Main Camera", "SetRecognizedMessage", result);

			if (mIsStarted) {
                mSpeechRecognizer.stopListening();
				mIsStarted = false;
			}
		}
		
		public void onPartialResults(Bundle partialResults) {

		}
		
		public void onEvent(int eventType, Bundle params) {

		}
	}
}
