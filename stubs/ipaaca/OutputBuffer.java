// Stand-in for the IPAACA middleware, which no registry serves: a small in-process message bus.
package ipaaca;

/**
 * Adds the IUs of its owner to the bus, and hears when others commit or update them.
 */
public class OutputBuffer extends Buffer {
	public OutputBuffer(String owner) {
		super(owner);
	}

	/**
	 * Prints the IU on a line of its own, then hands it to the input buffers of its category.
	 */
	public void add(AbstractIU iu) {
		iu.owner = this;
		publish(iu, true);
	}
}
