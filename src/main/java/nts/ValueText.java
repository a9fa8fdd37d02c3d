/*
 * Eleven static methods pass a fixed literal and their three ints to u308b.ᇁ and return its string
 * as is; the class has no fields.
 */
package nts;

/**
 * Thin wrappers that each return the string built by {@code u308b.ᇁ} for their three arguments.
 */
public class ValueText {
    /**
     * The ints go to u308b.ᇁ after the literal, in the order first, second, third.
     */
    public static String format1(int first, int second, int third) {
        return u308b.ᇁ("", first, second, third);
    }

    public static String format2(int first, int second, int third) {
        return u308b.ᇁ("", first, second, third);
    }

    public static String format3(int first, int second, int third) {
        return u308b.ᇁ("", first, second, third);
    }

    public static String format4(int first, int second, int third) {
        return u308b.ᇁ("", first, second, third);
    }

    /**
     * This body matches format1 token for token, so a change to the forwarding must be made in
     * every method alike.
     */
    public static String format5(int first, int second, int third) {
        return u308b.ᇁ("", first, second, third);
    }

    public static String format6(int first, int second, int third) {
        return u308b.ᇁ("", first, second, third);
    }

    public static String format7(int first, int second, int third) {
        return u308b.ᇁ("", first, second, third);
    }

    public static String format8(int first, int second, int third) {
        return u308b.ᇁ("", first, second, third);
    }

    public static String format9(int first, int second, int third) {
        return u308b.ᇁ("", first, second, third);
    }

    public static String format10(int first, int second, int third) {
        return u308b.ᇁ("", first, second, third);
    }

    /**
     * Like the others, this method checks nothing itself, so any handling of unusual ints is left
     * to u308b.ᇁ.
     */
    public static String format11(int first, int second, int third) {
        return u308b.ᇁ("", first, second, third);
    }
}
