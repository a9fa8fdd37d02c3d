package nts;

import org.json.JSONObject;

/** The select options of a CRes: their values and labels. */
public final class SelectOptions {
    /** The values. */
    public final String[] values;
    /** The labels. */
    public final String[] labels;

    public SelectOptions(ChallengeSelectInfo data) {
        int n = data.options.length();
        values = new String[n];
        labels = new String[n];
        for (int i = 0; i < n; i++) {
            JSONObject option = data.options.optJSONObject(i);
            String value = option == null || option.length() == 0 ? "" : option.keys().next();
            values[i] = value;
            labels[i] = option == null ? "" : option.optString(value);
        }
    }
}
