// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.grammar;

import java.util.List;

/**
 * The words of a grammar entry or of a communicative intent, in order. This plain stand-in has no
 * substitution sites, so a tree has no gaps, and none are filled.
 */
public class SyntacticTree {
	private final List<String> words;

	public SyntacticTree(List<String> words) {
		this.words = words;
	}

	public List<String> getWords() {
		return words;
	}

	/**
	 * @return how many gaps of the provisional tree this tree fills: none, as no tree has gaps
	 */
	public int getNumFilledGaps(SyntacticTree provisional) {
		return 0;
	}
}
