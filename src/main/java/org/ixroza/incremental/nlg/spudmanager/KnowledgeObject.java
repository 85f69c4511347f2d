/*
 * A source of formulas; ExtendedState unions every object's getKnowledge result into its private
 * knowledge.
 */
package org.ixroza.incremental.nlg.spudmanager;

import edu.rutgers.logic.Formula;

import java.util.Set;

public interface KnowledgeObject {
	public Set<Formula> getKnowledge();
	public String toString();
	
}
