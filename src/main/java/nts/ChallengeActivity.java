package nts;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrovan.ipworks3ds.sdk.R;
import com.alrovan.ipworks3ds.sdk.core.ClientMultiSelectChallengeListener;
import com.alrovan.ipworks3ds.sdk.core.ClientSingleSelectorChallengeListener;

import org.json.JSONObject;

/** The base of the challenge screens: builds the native screen from the current CRes, submits and cancels. */
public class ChallengeActivity extends AppCompatActivity {
    /** The id of the first radio button of a single-select screen. */
    public static int FIRST_RADIO_ID = 0x1000;

    /** Builds the native screen of the current CRes into the activity; the submit button calls the listener. */
    public void showScreen(Activity activity, Activity context, View.OnClickListener listener) {
        SdkTransaction transaction = RunningTransactionHolder.INSTANCE.transaction();
        bind(activity, transaction);
        JSONObject cres = transaction.response.json;
        activity.setContentView(R.layout.challenge_screen);
        ((TextView) activity.findViewById(R.id.challengeHeader)).setText(cres.optString("challengeInfoHeader"));
        ((TextView) activity.findViewById(R.id.challengeInfo)).setText(cres.optString("challengeInfoText"));
        ((TextView) activity.findViewById(R.id.challengeLabel)).setText(cres.optString("challengeInfoLabel"));
        LinearLayout data = activity.findViewById(R.id.challengeDataLayout);
        if (activity instanceof ClientSingleSelectorChallengeListener) {
            ClientSingleSelectorChallengeListener single = (ClientSingleSelectorChallengeListener) activity;
            single.setSelectorData(transaction.response.selectInfo());
            String[] labels = single.getLabels();
            RadioGroup group = new RadioGroup(context);
            for (int i = 0; i < labels.length; i++) {
                RadioButton button = new RadioButton(context);
                button.setId(FIRST_RADIO_ID + i);
                button.setText(labels[i]);
                group.addView(button);
            }
            data.addView(group);
        } else if (activity instanceof ClientMultiSelectChallengeListener) {
            ClientMultiSelectChallengeListener multi = (ClientMultiSelectChallengeListener) activity;
            multi.setSelectorData(transaction.response.selectInfo());
            for (String label : multi.getLabels()) {
                CheckBox box = new CheckBox(context);
                box.setText(label);
                data.addView(box);
            }
        } else if ("01".equals(cres.optString("acsUiType"))) {
            data.addView(new EditText(context));
        }
        Button submit = activity.findViewById(R.id.submitButton);
        String label = cres.optString("04".equals(cres.optString("acsUiType")) ? "oobContinueLabel" : "submitAuthenticationLabel");
        if (label.length() > 0) {
            submit.setText(label);
        }
        submit.setOnClickListener(listener);
        wireCancel(activity);
    }

    /** Sends the screen's entry to the ACS. */
    public void submit(String data, Activity activity) {
        RunningTransactionHolder.INSTANCE.transaction().submit(data);
    }

    /** Wires the screen's cancel button. */
    public void wireCancel(Activity activity) {
        activity.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RunningTransactionHolder.INSTANCE.transaction().cancel();
            }
        });
    }

    /** Binds the screen to the transaction, which finishes it when the challenge moves on or ends. */
    public void bind(Activity activity, SdkTransaction transaction) {
        transaction.screen = activity;
    }
}
