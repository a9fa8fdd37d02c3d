/*
 * Runs an out-of-band challenge in which the user confirms somewhere else and then returns. The
 * challengeReturned flag is set in onStop and may be overridden by an intent extra. It decides
 * whether onCreate draws the screen at once, or whether onResume draws it and reads the status
 * from the running transaction's response. A click submits an empty response, and a matching
 * status on resume submits one automatically.
 */
package com.alrovan.ipworks3ds.sdk.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import nts.SdkTransaction;
import nts.ChallengeActivity;
import nts.MissingFieldException;
import nts.u308b;
import nts.RunningTransactionHolder;

/**
 * Challenge activity for out-of-band challenges.
 */
public class ClientOutOfBandChallengeListener extends ChallengeActivity implements View.OnClickListener {

	public boolean challengeReturned;

	@Override
	public void onClick(View view) {
		// Submit an empty response
		submit("", this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		final Uri myData = intent.getData();

		// Before the user has returned, a launch whose data URI has this scheme closes the
		// activity without showing anything.
		if (!challengeReturned && myData != null && myData.getScheme().equals(u308b.ᇁ("", 0, 10, 118))) {
			finish();
			return;
		}

		// When present, the extra must be a Boolean and replaces the flag.
		final Serializable resolvedButton = intent.getSerializableExtra(u308b.ᇁ("", 10, 21, 16));
		if (resolvedButton != null) {
			challengeReturned = (Boolean) resolvedButton;
		}

		// After a return, the screen is drawn in onResume instead.
		if (!challengeReturned) {
			showScreen(this, this, this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (challengeReturned) {
			showScreen(this, this, this);

			final SdkTransaction sdkInstance = RunningTransactionHolder.INSTANCE.transaction();
			sdkInstance.currentResponse();
			String status = "";
			try {
				// If the field is missing, status stays empty, which maps to -1 below.
				status = sdkInstance.response.field(u308b.る(171, 15, 29));
			} catch (MissingFieldException e) {
				// The status stays empty and is treated as unknown
			}

			int statusIndex;
			if (u308b.る(186, 5, 31).equals(status)) {
				statusIndex = 0;
			} else if (u308b.る(191, 5, 49).equals(status)) {
				statusIndex = 1;
			} else {
				statusIndex = -1;
			}

			// Only index 1 submits here; index 0 and -1 leave the screen for the user.
			if (statusIndex == 1) {
				submit("", this);
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see it instead of the launch intent.
		setIntent(intent);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Marks the user as having left, so the next onResume redraws the screen and checks the
		// status.
		challengeReturned = true;
	}

	public boolean isChallengeReturned() {
		return challengeReturned;
	}
}
