// Stand-in for the IPAACA middleware, which no registry serves: a small in-process message bus.
package ipaaca;

import java.util.Set;

/**
 * Receives the IUs of its categories that are added to the bus.
 */
public class InputBuffer extends Buffer {
	private final Set<String> categories;

	public InputBuffer(String owner, Set<String> categories) {
		super(owner);
		this.categories = categories;
		listen(this);
	}

	boolean listensTo(String category) {
		return categories.contains(category);
	}
}
