// Stand-in for the IPAACA middleware, which no registry serves: a small in-process message bus.
package ipaaca;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * An incremental unit: a category, a payload and links to other IUs by uid.
 */
public abstract class AbstractIU {
	private final String category;
	private final Payload payload = new Payload();
	private final Map<String, Set<String>> links = new LinkedHashMap<>();
	String uid;
	/**
	 * The buffer that added this IU, or null for an IU of the console.
	 */
	OutputBuffer owner;

	AbstractIU(String category) {
		this.category = category;
	}

	public String getCategory() {
		return category;
	}

	public Payload getPayload() {
		return payload;
	}

	public String getUid() {
		return uid;
	}

	public void setLinks(String type, Set<String> targets) {
		links.put(type, new LinkedHashSet<>(targets));
	}

	public void addLinks(String type, Set<String> targets) {
		links.computeIfAbsent(type, key -> new LinkedHashSet<>()).addAll(targets);
	}

	/**
	 * Commits the IU, as a consumer does; the buffer that owns it is told.
	 */
	public void commit() {
		notifyOwner(IUEventType.COMMITTED);
	}

	void notifyOwner(IUEventType type) {
		if (owner != null) {
			owner.dispatch(this, type, true);
		}
	}

	@Override
	public String toString() {
		return category + " " + uid + " " + payload + " links " + links;
	}
}
