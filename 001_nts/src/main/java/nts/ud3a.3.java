package nts;

public class ud3a {
    // Delegates to u308b.ᇁ with an empty string and the three given values.
    public static String ದ(int size, int max, int target) {
        return u308b.ᇁ("",
                size,
                max,
                target);
    }
}
