/*
 * Loads a class by name, creates one instance of it, and answers each algorithm lookup by calling
 * a fixed method on that instance through reflection, passing the algorithm string and casting the
 * result to the wanted type. Errors from reflection or from the called method surface as u45a,
 * with the lookup verb and the algorithm name added to the message.
 */
package nts;

import java.lang.reflect.Method;

public class ReflectiveProvider extends AlgorithmProvider {

	public String className = "";
	public Object instance = null;

	public static Object invoke(Object classInstance, String methodName, Object[] params) throws u45a {

		try {
			Class[] ska = new Class[0];
			if (params != null) {
				ska = new Class[params.length];
				for (int cnt = 0; cnt < params.length; cnt++) {
					// The parameter types are the runtime classes of the arguments, so getMethod
					// finds only a public method declared with exactly those classes; a null
					// argument fails here and is reported like any other error.
					ska[cnt] = params[cnt].getClass();
				}
			}
			Method meth = classInstance.getClass().getMethod(methodName, ska);
			return meth.invoke(classInstance, params);
		} catch (Exception ex) {
			// The invoked method's own exception comes wrapped; its text is appended and it stays the cause.
			Exception cause = ex.getCause() instanceof Exception ? (Exception) ex.getCause() : ex;
			u45a error = new u45a(StringBuilderHelper.ᇁ(3188, 25, 11, StringBuilderHelper.ᇁ(3165, 23, 10, new StringBuilder(), methodName)) + " " + u2dcc.る(cause));
			error.initCause(cause);
			throw error;
		}
	}

	/**
	 * Invoke a method that takes a single String parameter; on failure the
	 * underlying exception's text is appended to the error message.
	 */
	public static Object invokeWithString(Object classInstance, String methodName, String param, String verb) throws u45a {
		try {
			Object invokeResult = invoke(classInstance, methodName, new Object[] { param });
			return invokeResult;
		} catch (Exception e) {
			// The message wraps the quoted algorithm name and the lookup verb around the text of
			// the underlying error.
			throw new u45a(ud3a.ᥝ(3213, 29, 13) + verb + " \"" + param + ud3a.ᥝ(3242, 3, 80) + u2dcc.る(e));
		}
	}

	public ReflectiveProvider(String className) throws Exception {
		super();
		// Any failure to load or instantiate the class propagates out of the constructor.
		instance = Class.forName(className).newInstance();
		this.className = className;
	}

	@Override
	public String ᇁ() {
		return className;
	}

	@Override
	public PublicKeyEngine ᇁ(String algorithm) throws u45a {

		PublicKeyEngine validator = (PublicKeyEngine) invokeWithString(instance, ud3a.ᥝ(3374, 22, 83), algorithm, ud3a.ᥝ(3396, 19, 67));
		return validator;
	}

	@Override
	public DigestEngine る(String algorithm) throws u45a {

		DigestEngine mode = (DigestEngine) invokeWithString(instance, ud3a.ᥝ(3415, 16, 22), algorithm, ud3a.ᥝ(3431, 14, 80));

		return mode;
	}

	@Override
	public DigestEngine ン(String algorithm) throws u45a {

		// A failure of the first method is dropped, and the lookup falls back to る with the same
		// algorithm.
		try {
			DigestEngine mode = (DigestEngine) invokeWithString(instance, ud3a.ᥝ(3445, 16, 101), algorithm, ud3a.ᥝ(3461, 18, 68));
			return mode;
		} catch (u45a ex) {
		}
		return る(algorithm);
	}

	@Override
	public Hmac ሂ(String algorithm) throws u45a {

		Hmac s256 = (Hmac) invokeWithString(instance, ud3a.ᥝ(3479, 21, 45), algorithm, ud3a.ᥝ(3500, 20, 18));
		return s256;
	}

	@Override
	public RandomSource ᾇ(String algorithm) throws u45a {

		RandomSource mgfMode = (RandomSource) invokeWithString(instance, ud3a.ᥝ(3520, 24, 110), algorithm, ud3a.ᥝ(3544, 23, 67));
		return mgfMode;
	}

	@Override
	public CipherSpec ʯ(String algorithm) throws u45a {

		CipherSpec digest = (CipherSpec) invokeWithString(instance, ud3a.ᥝ(3567, 21, 105), algorithm, ud3a.ᥝ(3588, 19, 113));
		return digest;
	}

}
