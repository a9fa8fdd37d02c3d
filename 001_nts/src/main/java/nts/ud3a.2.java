package nts;

public class ud3a {
    // Forwards the three integer values, with an empty string, to another routine.
    public static String ᥝ(int first, int second, int third) {
        return u308b.ᇁ("", first, second, third);
    }
}
