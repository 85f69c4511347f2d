/*
 * A singleton knowledge object that contributes three fixed atomic formulas, plus a text filter
 * that turns marker tokens in generated lexical material into punctuation or a hesitation.
 */
package org.ixroza.incremental.nlg.spudmanager;

import edu.rutgers.logic.Formula;
import edu.rutgers.logic.reference.BasicAtomicFormula;
import edu.rutgers.logic.reference.BasicConstant;
import edu.rutgers.logic.reference.BasicPredicateSymbol;

import java.util.HashSet;
import java.util.Set;

public class SpecialKnowledge implements KnowledgeObject {

	public static final Formula inter = BasicAtomicFormula.make(BasicPredicateSymbol.make("inter",1),BasicConstant.make("x"));
	public static final Formula end = BasicAtomicFormula.make(BasicPredicateSymbol.make("fin",1),BasicConstant.make("x"));
	public static final Formula and = BasicAtomicFormula.make(BasicPredicateSymbol.make("and",1),BasicConstant.make("x"));

	public static final SpecialKnowledge instance = new SpecialKnowledge();
	
	private SpecialKnowledge() { }
	
	/**
	 * Builds a new set on each call, so callers may modify the result without touching the shared
	 * constants.
	 */
	public Set<Formula> getKnowledge() {
		Set<Formula> ret = new HashSet<Formula>();
		ret.add(inter);
		ret.add(end);
		ret.add(and);
		return ret;
	}
	
	@Override
	public String toString() {
		return "specialKnowledge";
	}
	
	/**
	 * The order matters: the spaced signnop form is replaced first, swallowing its space, and only
	 * then the bare signnop, e.g. "Montag signc Dienstag signp" becomes "Montag, Dienstag."
	 */
	public static String enrich(String utterance) {
		utterance = utterance.replaceAll(" signdp", ":");
		utterance = utterance.replaceAll(" signp", ".");
		utterance = utterance.replaceAll(" signc", ",");
		utterance = utterance.replaceAll(" signnop", "\u00e4h");
		utterance = utterance.replaceAll("signnop", "\u00e4h");
		return utterance;
	}
}
