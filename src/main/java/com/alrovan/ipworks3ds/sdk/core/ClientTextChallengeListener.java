package com.alrovan.ipworks3ds.sdk.core;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alrovan.ipworks3ds.sdk.R;

import nts.ChallengeActivity;

/**
 * Challenge activity for text challenges.
 */
public class ClientTextChallengeListener extends ChallengeActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set up the submit button click handler
		showScreen(this, this, new TextClickListener(this));
	}

	/**
	 * Gets the challenge data text field
	 * @return - {@link EditText}
	 */
	public EditText getTextField() {
		return (EditText) ((LinearLayout)findViewById(R.id.challengeDataLayout)).getChildAt(0);
	}

	/**
	 * Defines the behavior of a text field upon a click event.
	 */
	public class TextClickListener implements View.OnClickListener {

		public AppCompatActivity activity;

		public TextClickListener(AppCompatActivity activity) {
			this.activity = activity;
		}

		public void onClick(View view) {
			final EditText text = getTextField();
			submit(text.getText().toString(), activity);
		}
	}
}
