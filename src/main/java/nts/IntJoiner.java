package nts;

/**
 * Static helpers that each turn three int values into a String through a shared utility call.
 */
public class IntJoiner {
    public static String joinFirst(int a, int b, int c) {
        return u308b.ᇁ("", a, b, c);
    }

    public static String joinSecond(int x, int y, int z) {
        String code = u308b.ᇁ("", x, y, z);
        return code;
    }

    public static String joinThird(int x, int y, int z) {
        String code = u308b.ᇁ("", x, y, z);
        return code;
    }

    public static String joinFourth(int x, int y, int z) {
        return u308b.ᇁ("", x, y, z);
    }

    public static String joinFifth(int x, int y, int z) {
        return u308b.ᇁ("", x, y, z);
    }

    public static String joinSixth(int x, int y, int z) {
        String code = u308b.ᇁ("", x, y, z);
        return code;
    }
}
