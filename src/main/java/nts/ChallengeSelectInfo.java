package nts;

import org.json.JSONArray;

/** The select options of a CRes as the ACS sent them: an array of {value: label} objects. */
public final class ChallengeSelectInfo {
    final JSONArray options;

    ChallengeSelectInfo(JSONArray options) {
        this.options = options == null ? new JSONArray() : options;
    }
}
