// Stand-in for the IPAACA middleware, which no registry serves: a small in-process message bus.
package ipaaca;

/**
 * Reacts to events of IUs, registered with a buffer.
 */
public interface HandlerFunctor {
	/**
	 * @param local true when the IU belongs to the buffer that the handler is registered with
	 */
	void handle(AbstractIU iu, IUEventType type, boolean local);
}
