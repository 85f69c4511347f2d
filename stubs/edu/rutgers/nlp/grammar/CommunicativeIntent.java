// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.grammar;

import edu.rutgers.logic.BindingSet;
import edu.rutgers.logic.Formula;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * What SPUD has built so far: the entries chosen, one at a time, with what they achieve. The
 * linguistic resource, the supported interpretations and the minimal intended interpretation are
 * those of the entry chosen last.
 */
public class CommunicativeIntent {
	private final LinguisticResource linguisticResource;
	private final SyntacticTree syntax;
	private final Set<Formula> achievedUpdates;
	private final Set supportedInterpretations;
	private final BindingSet minimalIntendedInterpretation;

	/**
	 * The empty intent, before any entry is chosen.
	 */
	public CommunicativeIntent() {
		this(null, new SyntacticTree(new ArrayList<>()), new LinkedHashSet<>(), new LinkedHashSet<>(), BindingSet.EMPTY_BINDINGSET);
	}

	private CommunicativeIntent(LinguisticResource linguisticResource, SyntacticTree syntax, Set<Formula> achievedUpdates,
			Set supportedInterpretations, BindingSet minimalIntendedInterpretation) {
		this.linguisticResource = linguisticResource;
		this.syntax = syntax;
		this.achievedUpdates = achievedUpdates;
		this.supportedInterpretations = supportedInterpretations;
		this.minimalIntendedInterpretation = minimalIntendedInterpretation;
	}

	/**
	 * @return this intent plus the entry under the bindings, achieving the updates too
	 */
	public CommunicativeIntent extend(LinguisticResource entry, BindingSet bindings, Set<Formula> updates, Set supported) {
		List<String> words = new ArrayList<>(syntax.getWords());
		words.addAll(entry.getWords(bindings));
		Set<Formula> achieved = new LinkedHashSet<>(achievedUpdates);
		achieved.addAll(updates);
		return new CommunicativeIntent(entry, new SyntacticTree(words), achieved, supported, bindings);
	}

	public LinguisticResource getLinguisticResource() {
		return linguisticResource;
	}

	public SyntacticTree getSyntax() {
		return syntax;
	}

	public Set<Formula> getAchievedUpdates() {
		return achievedUpdates;
	}

	public Set getSupportedInterpretations() {
		return supportedInterpretations;
	}

	public BindingSet getMinimalIntendedInterpretation() {
		return minimalIntendedInterpretation;
	}

	/**
	 * @return the words of the chosen entries, joined by spaces
	 */
	public String getLexicalMaterial() {
		return String.join(" ", syntax.getWords());
	}
}
