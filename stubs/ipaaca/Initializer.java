// Stand-in for the IPAACA middleware, which no registry serves: a small in-process message bus.
package ipaaca;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Starts the bus. The other components are the console: each line of standard input is one
 * action, <code>CATEGORY key=value; ...</code> to add an IU, <code>commit UID</code> to commit
 * one, <code>update UID key=value; ...</code> to change its payload.
 */
public class Initializer {
	private static boolean initialized = false;

	/**
	 * Starts the thread that reads the console, once. The end of the input ends that thread.
	 */
	public static synchronized void initializeIpaacaRsb() {
		if (!initialized) {
			initialized = true;
			Thread console = new Thread(Initializer::readConsole, "ipaaca-console");
			console.setDaemon(true);
			console.start();
		}
	}

	private static void readConsole() {
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		try {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				try {
					perform(line.trim());
				} catch (RuntimeException e) {
					System.out.println("Error: " + e.getMessage());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void perform(String line) {
		String[] words = line.split("\\s+", 2);
		String rest = words.length > 1 ? words[1] : "";
		if (line.isEmpty()) {
			return;
		} else if (words[0].equals("commit")) {
			Buffer.find(rest.trim()).commit();
		} else if (words[0].equals("update")) {
			String[] uidAndPairs = rest.split("\\s+", 2);
			AbstractIU iu = Buffer.find(uidAndPairs[0]);
			putPairs(uidAndPairs.length > 1 ? uidAndPairs[1] : "", iu.getPayload());
			iu.notifyOwner(IUEventType.UPDATED);
		} else {
			LocalIU iu = new LocalIU(words[0]);
			putPairs(rest, iu.getPayload());
			Buffer.publish(iu, false);
		}
	}

	/**
	 * Reads pairs such as <code>date=(2026, 12, 17); subject=arzt</code>: a ; between pairs, the
	 * first = of each between key and value.
	 */
	private static void putPairs(String pairs, Payload payload) {
		for (String pair : pairs.split(";")) {
			if (!pair.isBlank()) {
				int equals = pair.indexOf('=');
				if (equals < 0) {
					throw new IllegalArgumentException("expected key=value, found \"" + pair.trim() + "\"");
				}
				payload.put(pair.substring(0, equals).trim(), pair.substring(equals + 1).trim());
			}
		}
	}
}
