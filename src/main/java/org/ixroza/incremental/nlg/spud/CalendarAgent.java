/*
 * Implements the Agent interface with no state or behavior of its own.
 */
package org.ixroza.incremental.nlg.spud;

import edu.rutgers.nlp.rubric.Agent;

public class CalendarAgent implements Agent {

	public CalendarAgent() {
		
	}
	
}
