package com.alrovan.ipworks3ds.sdk.core;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.alrovan.ipworks3ds.sdk.R;
import com.alrovan.ipworks3ds.sdk.exception.SDKRuntimeException;

import nts.ChallengeActivity;
import nts.SelectOptions;
import nts.u308b;
import nts.ChallengeSelectInfo;

/**
 * Challenge activity for single select challenges.
 */
public class ClientSingleSelectorChallengeListener extends ChallengeActivity {

	public SelectOptions selector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set up a click handler for the submit part
		showScreen(this, this, new SingleSelectClickListener(this));
	}

	/**
	 * Sets selector data
	 * @param data - {@link ChallengeSelectInfo}
	 */
	public void setSelectorData(final ChallengeSelectInfo data) {
		selector = new SelectOptions(data);
	}

	/**
	 * Gets selector values
	 * @return - selector values
	 */
	public String[] getValues() {
		return selector == null ? new String[0] : selector.values;
	}

	/**
	 * Gets selector labels
	 * @return - selector labels
	 */
	public String[] getLabels() {
		return selector == null ? new String[0] : selector.labels;
	}

	/**
	 * Submits the value of the checked radio button when clicked.
	 */
	public class SingleSelectClickListener implements View.OnClickListener {

		public AppCompatActivity activity;

		public SingleSelectClickListener(AppCompatActivity activity) {
			this.activity = activity;
		}

		public void onClick(View view) {
			String responseData = "";
			final LinearLayout layout = findViewById(R.id.challengeDataLayout);
			final RadioGroup group = (RadioGroup) layout.getChildAt(0);
			int selectedValue = group.getCheckedRadioButtonId() - ChallengeActivity.FIRST_RADIO_ID;
			if (selectedValue >= 0) {
				final String[] values = getValues();
				if (selectedValue < values.length) {
					responseData = values[selectedValue];
				} else {
					throw new SDKRuntimeException(u308b.ᇁ("", 0, 23, 114));
				}
			}

			submit(responseData, activity);
		}
	}
}
