// Stand-in for the IPAACA middleware, which no registry serves: a small in-process message bus.
package ipaaca;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The key-value pairs that an IU carries.
 */
public class Payload {
	private final Map<String, String> values = new LinkedHashMap<>();

	public String get(String key) {
		return values.get(key);
	}

	public void put(String key, String value) {
		values.put(key, value);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
