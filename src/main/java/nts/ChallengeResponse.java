package nts;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** A parsed CRes: its fields, the HTML of a web challenge, and its select options. */
public final class ChallengeResponse {
    public final JSONObject json;
    /** The HTML (acsHTML) and refresh HTML (acsHTMLRefresh). */
    public final Html html;

    ChallengeResponse(JSONObject json) {
        this.json = json;
        html = new Html(new Text(json.optString("acsHTML")), new Text(json.optString("acsHTMLRefresh")));
    }

    /** A field's value; MissingFieldException when the CRes has no such field. */
    public String field(String name) throws MissingFieldException {
        if (!json.has(name)) {
            throw new MissingFieldException(name);
        }
        return json.optString(name);
    }

    ChallengeSelectInfo selectInfo() {
        return new ChallengeSelectInfo(json.optJSONArray("challengeSelectInfo"));
    }

    /** The two HTML pages of a web challenge. */
    public static final class Html {
        public final Text page;
        public final Text refresh;

        Html(Text html, Text refresh) {
            page = html;
            this.refresh = refresh;
        }
    }

    /** An HTML page as the CRes carries it (base64url). */
    public static final class Text {
        final String encoded;

        Text(String encoded) {
            this.encoded = encoded;
        }

        /** The page. */
        public String decoded() {
            return new String(Jose.unb64u(encoded), StandardCharsets.UTF_8);
        }
    }
}
