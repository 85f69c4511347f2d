// Stand-in for the IPAACA middleware, which no registry serves: a small in-process message bus.
package ipaaca;

/**
 * An IU made by this process, to be added to a buffer.
 */
public class LocalIU extends AbstractIU {
	public LocalIU(String category) {
		super(category);
	}
}
