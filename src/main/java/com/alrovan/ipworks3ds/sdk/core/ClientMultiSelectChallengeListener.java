/*
 * Shows a multi-select challenge screen and, when the submit button is clicked, builds a
 * comma-separated list of the values for the checked boxes and passes it to submit. The option
 * values come from the selector set by setSelectorData. The click listener matches each CheckBox
 * in the challenge data layout to a value by its position among the CheckBoxes, so the boxes must
 * appear in the same order as the values.
 */
package com.alrovan.ipworks3ds.sdk.core;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alrovan.ipworks3ds.sdk.R;
import com.alrovan.ipworks3ds.sdk.exception.SDKRuntimeException;

import nts.ChallengeActivity;
import nts.SelectOptions;
import nts.u308b;
import nts.ChallengeSelectInfo;

/**
 * Challenge activity for multi-select challenges.
 */
public class ClientMultiSelectChallengeListener  extends ChallengeActivity {

    /**
     * Stays null until setSelectorData is called; the getters then return empty arrays.
     */
    public SelectOptions selector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base activity must be created before showScreen draws the screen and attaches the
        // submit handler.
        super.onCreate(savedInstanceState);

        // Set up the submit button click handler
        showScreen(this, this, new MultiSelectClickListener(this));
    }

    /**
     * Sets selector data
     * @param data - {@link ChallengeSelectInfo}
     */
    public void setSelectorData(final ChallengeSelectInfo data) {
        // Replaces any earlier options; getValues and getLabels read from this.
        selector = new SelectOptions(data);
    }

    /**
     * Gets selector values
     * @return - selector values
     */
    public String[] getValues() {
        // Returning an empty array instead of null means onClick throws its own exception, not a
        // NullPointerException, when a box is checked but no values were set.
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
     * Submits the values of all checked boxes when clicked.
     */
    public class MultiSelectClickListener implements View.OnClickListener {

        public AppCompatActivity activity;

        public MultiSelectClickListener(AppCompatActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {

            final LinearLayout layout = findViewById(R.id.challengeDataLayout);
            final int count = layout.getChildCount();

            String responseData = "";
            // Counts every CheckBox, checked or not, so it is the index into values; for boxes A,
            // B, C with B and C checked, the result is values[1] + "," + values[2].
            int respCount = 0;
            final String[] values = getValues();
            for (int i = 0; i < count; i++) {
                final View child = layout.getChildAt(i);
                if (child instanceof CheckBox) {
                    if (((CheckBox) child).isChecked()) {
                        // Adds a comma only between items; if nothing is checked, an empty string
                        // is submitted.
                        if (responseData.length() > 0) {
                            responseData += ",";
                        }
                        // A CheckBox with no matching value aborts the submit with an exception.
                        if (values.length > respCount) {
                            responseData += values[respCount];
                        } else {
                            throw new SDKRuntimeException(u308b.ᇁ("", 0, 23, 89));
                        }
                    }
                    // Advances for each CheckBox, even unchecked ones; other child views are
                    // skipped and do not advance it.
                    respCount += 1;
                }
            }
            submit(responseData, activity);
        }
    }
}
