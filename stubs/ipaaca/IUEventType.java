// Stand-in for the IPAACA middleware, which no registry serves: a small in-process message bus.
package ipaaca;

/**
 * What happened to an IU.
 */
public enum IUEventType {
	ADDED, UPDATED, COMMITTED
}
