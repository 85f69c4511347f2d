// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.grammar;

import java.util.List;

/**
 * The entries that SPUD chooses from, in the order of the grammar file.
 */
public class Grammar {
	private final List<LinguisticResource> entries;

	public Grammar(List<LinguisticResource> entries) {
		this.entries = entries;
	}

	public List<LinguisticResource> getEntries() {
		return entries;
	}
}
