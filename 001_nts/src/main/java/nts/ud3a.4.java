package nts;

public class ud3a {

    // Delegates to u308b.ᇁ with an empty string as the first argument.
    public static String ᵏ(int first, int second, int third) {
        return u308b.ᇁ("", first, second, third);
    }
}
