package nts;

// Static helpers that each build a string by passing three integers to a shared routine with an empty prefix.
public class ud3a {

    public static String ભ(int a, int b, int c) {
        return u308b.ᇁ(
            ""  ,
            a,
            b,
            c
        );
    }

    public static String ⶵ(int a, int b, int c) {
        return u308b.ᇁ(
            ""  ,
            a,
            b,
            c
        );
    }

    public static String ᤐ(int a, int b, int c) {
        return u308b.ᇁ(
            ""  ,
            a,
            b,
            c
        );
    }
}
