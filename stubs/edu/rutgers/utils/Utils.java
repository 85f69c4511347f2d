// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.utils;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class Utils {
	/**
	 * @return a new modifiable set of the items, in their order
	 */
	public static Set createSet(Object... items) {
		return new LinkedHashSet<Object>(Arrays.asList(items));
	}
}
