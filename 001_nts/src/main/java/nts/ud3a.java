package nts;

public class ud3a {
	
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
}
