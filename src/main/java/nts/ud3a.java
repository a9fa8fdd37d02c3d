package nts;

public class ud3a extends u308b {
	
	public static String ᇁ(int first, int second, int third) {
		return u308b.ᇁ("", first, second, third);
	}

	public static String る(int first, int second, int third) {
		return u308b.ᇁ("", first, second, third);
	}

	public static String ట(int first, int second, int third) {
		return u308b.ᇁ("", first, second, third);
	}

	public static String Љ(int first, int second, int third) {
		return u308b.ᇁ("", first, second, third);
	}

	public static String Ⲱ(int first, int second, int third) {
		return u308b.ᇁ("", first, second, third);
	}

    // Forwards the three integer values, with an empty string, to another routine.
    public static String ᥝ(int first, int second, int third) {
        return u308b.ᇁ("", first, second, third);
    }

    // Delegates to u308b.ᇁ with an empty string and the three given values.
    public static String ದ(int size, int max, int target) {
        return u308b.ᇁ("",
                size,
                max,
                target);
    }


    // Delegates to u308b.ᇁ with an empty string as the first argument.
    public static String ᵏ(int first, int second, int third) {
        return u308b.ᇁ("", first, second, third);
    }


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
