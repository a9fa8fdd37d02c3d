package nts;

import org.json.JSONObject;

/** The select options of a CRes: their values and labels. */
public final class SelectOptions {
    /** The values. */
    public final String[] ᇁ;
    /** The labels. */
    public final String[] る;

    public SelectOptions(ChallengeSelectInfo data) {
        int n = data.options.length();
        ᇁ = new String[n];
        る = new String[n];
        for (int i = 0; i < n; i++) {
            JSONObject option = data.options.optJSONObject(i);
            String value = option == null || option.length() == 0 ? "" : option.keys().next();
            ᇁ[i] = value;
            る[i] = option == null ? "" : option.optString(value);
        }
    }
}
