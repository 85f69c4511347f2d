// Stand-in for the IPAACA middleware, which no registry serves: a small in-process message bus.
package ipaaca;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What input and output buffers share: their handlers, and the bus of this process, which hands
 * every IU added to it to the input buffers that listen to its category.
 */
abstract class Buffer {
	private static final List<InputBuffer> INPUT_BUFFERS = new CopyOnWriteArrayList<>();
	private static final Map<String, AbstractIU> IUS = new ConcurrentHashMap<>();
	private static final AtomicInteger LAST_UID = new AtomicInteger();

	private record Registration(HandlerFunctor handler, Set<IUEventType> types, Set<String> categories) {
	}

	private final String owner;
	private final List<Registration> registrations = new CopyOnWriteArrayList<>();

	Buffer(String owner) {
		this.owner = owner;
	}

	public void registerHandler(HandlerFunctor handler, EnumSet<IUEventType> types, Set<String> categories) {
		registrations.add(new Registration(handler, types, categories));
	}

	void dispatch(AbstractIU iu, IUEventType type, boolean local) {
		for (Registration registration : registrations) {
			if (registration.types().contains(type) && registration.categories().contains(iu.getCategory())) {
				registration.handler().handle(iu, type, local);
			}
		}
	}

	static void listen(InputBuffer buffer) {
		INPUT_BUFFERS.add(buffer);
	}

	/**
	 * Gives the IU a new uid, then hands it as ADDED to every input buffer of its category.
	 */
	static void publish(AbstractIU iu, boolean print) {
		iu.uid = "IU" + LAST_UID.incrementAndGet();
		IUS.put(iu.uid, iu);
		if (print) {
			System.out.println(iu);
		}
		for (InputBuffer buffer : INPUT_BUFFERS) {
			if (buffer.listensTo(iu.getCategory())) {
				buffer.dispatch(iu, IUEventType.ADDED, false);
			}
		}
	}

	static AbstractIU find(String uid) {
		AbstractIU iu = IUS.get(uid);
		if (iu == null) {
			throw new IllegalArgumentException("no IU with uid " + uid);
		}
		return iu;
	}

	@Override
	public String toString() {
		return owner;
	}
}
