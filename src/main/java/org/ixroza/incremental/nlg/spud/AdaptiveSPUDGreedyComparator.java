/*
 * Ranks two communicative intents for the greedy SPUD planner through a cascade of criteria,
 * returning 1 when the first one wins and -1 when the second does. Each stage first records its
 * values in the inherited last_distinguishing_factor, then returns as soon as the two intents
 * differ. The ranking reads the inherited desiredUpdates and provisional_syntax, which must be set
 * before comparing. Two stages depend on AdaptionManager: whether redundant reference is
 * preferred, and the target verbosity. A single shared instance is created lazily by getInstance.
 */
package org.ixroza.incremental.nlg.spud;

import edu.rutgers.logic.BindingSet;
import edu.rutgers.logic.LogicalExpression;
import edu.rutgers.nlp.grammar.CommunicativeIntent;
import edu.rutgers.nlp.grammar.SyntacticTree;
import edu.rutgers.nlp.rubric.KnowledgeInterface;
import edu.rutgers.nlp.spud.SPUD;
import edu.rutgers.nlp.spud.SPUDGreedyComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.ixroza.incremental.nlg.adaptionmanager.AdaptionFlag;
import org.ixroza.incremental.nlg.adaptionmanager.AdaptionManager;

public class AdaptiveSPUDGreedyComparator extends SPUDGreedyComparator {
	
	private static SPUDGreedyComparator comparator = null;
	private AdaptiveSPUDGreedyComparator() {}
	
	public static SPUDGreedyComparator getInstance() {
		if (comparator == null) {
			comparator = new AdaptiveSPUDGreedyComparator();
		}
		return comparator;
	}
	
	private AdaptiveSPUDGreedyComparator(KnowledgeInterface knowledgeInterface) {
		this.knowledgeInterface = knowledgeInterface;
	}

	@SuppressWarnings("unchecked")
	/**
	 * +1 greater
	 * -1 lesser 
	 */
	public int compare(Object o1, Object o2) {
		
		// Any argument that is not a CommunicativeIntent fails here with ClassCastException.
		CommunicativeIntent ci1 = (CommunicativeIntent)o1;
		CommunicativeIntent ci2 = (CommunicativeIntent)o2;
		
		// 1) Acceptability
		boolean ci1_acceptable = SPUD.isAcceptable(ci1, desiredUpdates);
		boolean ci2_acceptable = SPUD.isAcceptable(ci2, desiredUpdates);
		// The value is overwritten at every stage, so after a return it names the criterion that
		// decided; it is "n/a" on a full tie.
		last_distinguishing_factor = "acceptability " + ci1_acceptable + " vs. " + ci2_acceptable;
		if(ci1_acceptable && !ci2_acceptable) {
			return 1; // ci1 greater
		} if (ci2_acceptable && !ci1_acceptable) {
			return -1;
		}
		
		// 2) most desired updates
		
		Set ci1_desired_updates_achieved = new LinkedHashSet(desiredUpdates);
		// Intersects the desired updates with the updates this intent achieves, so achieved
		// updates that were not desired never count.
		ci1_desired_updates_achieved.retainAll(ci1.getAchievedUpdates());
		
		Set ci2_desired_updates_achieved = new LinkedHashSet(desiredUpdates);
		ci2_desired_updates_achieved.retainAll(ci2.getAchievedUpdates());
		
		int ci1_num_desired_updates = ci1_desired_updates_achieved.size();
		int ci2_num_desired_updates = ci2_desired_updates_achieved.size();
		last_distinguishing_factor = "num desired updates achieved " + ci1_num_desired_updates + " vs. " + ci2_num_desired_updates;
		if(ci1_num_desired_updates > ci2_num_desired_updates) {
			return 1;
		} else if (ci1_num_desired_updates < ci2_num_desired_updates) {
			return -1;
		}
		
		// 3)  Choose the one that fixes more flaws in provisional utterance
		if(provisional_syntax == null) { throw new IllegalStateException("You forgot to set the provisional syntax, unable to compare."); }
		// provisional_syntax must already be non-null at this point, or the line above throws
		// IllegalStateException. That check is reached only when acceptability and desired updates
		// tie.
		SyntacticTree ci1_syntax = ci1.getLinguisticResource().getSyntax();
		SyntacticTree ci2_syntax = ci2.getLinguisticResource().getSyntax();
		// Negative counts are clamped to 0, so any two negative results tie.
		int ci1_num_gaps_fixed = Math.max(0, ci1_syntax.getNumFilledGaps(provisional_syntax));
		int ci2_num_gaps_fixed = Math.max(0, ci2_syntax.getNumFilledGaps(provisional_syntax));
		last_distinguishing_factor = "fixing flaws in provisional utterance " + ci1_num_gaps_fixed + " vs. " + ci2_num_gaps_fixed;
		if(ci1_num_gaps_fixed > ci2_num_gaps_fixed) {
			return 1;
		} else if (ci1_num_gaps_fixed < ci2_num_gaps_fixed) {
			return -1;
		}
		
		// 5a) fewest presupposed alternatives
		int ci1_num_interps = ci1.getSupportedInterpretations().size();
		int ci2_num_interps = ci2.getSupportedInterpretations().size();
		last_distinguishing_factor = "ambiguity in presup " + ci1_num_interps + " vs. " + ci2_num_interps;
		// The intent that supports fewer interpretations wins, since it is less ambiguous.
		if(ci1_num_interps < ci2_num_interps) {
			return 1;
		} else if (ci1_num_interps > ci2_num_interps) {
			return -1;
		}
		
		// intended interpretations of the communicative intents
		BindingSet ci1_ii = ci1.getMinimalIntendedInterpretation();
		BindingSet ci2_ii = ci2.getMinimalIntendedInterpretation();

		// 5b) Easiest to use
		double ci1_cost = ci1.getLinguisticResource().getCostToUse();
		double ci2_cost = ci2.getLinguisticResource().getCostToUse();
		last_distinguishing_factor = "cost to use " + ci1_cost + " vs. " + ci2_cost;
		if(ci1_cost < ci2_cost) {
			return 1;
		} else if (ci1_cost > ci2_cost) {
			return -1;
		}
		
		// 7) redundant reference, preferred or avoided depending on the adaption flag
   
		int ci1_redundant_references = 0;
		// Counts bound variables whose ultimate binding was already seen. If x, y and z resolve to
		// e1, e2 and e1, the count is 1.
		Set ci1_vars = ci1_ii.getBoundVariables();
		Set ci1_intended_bindings = new LinkedHashSet();
		for(Iterator iter = ci1_vars.iterator(); iter.hasNext(); ) {
				LogicalExpression le = ci1_ii.getUltimateBinding((LogicalExpression) iter.next());
				if(!ci1_intended_bindings.contains(le)) {
					ci1_intended_bindings.add(le);
				} else {
					ci1_redundant_references++;
				}
			}
	   
		int ci2_redundant_references = 0;
		Set ci2_vars = ci2_ii.getBoundVariables();
		Set ci2_intended_bindings = new LinkedHashSet();
		for(Iterator iter = ci2_vars.iterator(); iter.hasNext(); ) {
				LogicalExpression le = ci2_ii.getUltimateBinding((LogicalExpression) iter.next());
				if(!ci2_intended_bindings.contains(le)) {
					ci2_intended_bindings.add(le);
				} else {
					ci2_redundant_references++;
				}
			}
		
		last_distinguishing_factor = "amount redundant reference " + ci1_redundant_references + " vs. " + ci2_redundant_references;
		// PREFER_REDUNDANCY reverses this stage, so the intent with more redundant references wins
		// instead of losing.
		boolean preferRedundancy = AdaptionManager.getInstance().canUse(AdaptionFlag.PREFER_REDUNDANCY);
		if(ci1_redundant_references > ci2_redundant_references) {
			return preferRedundancy ? 1 : -1;
		} else if (ci1_redundant_references < ci2_redundant_references) {
			return preferRedundancy ? -1 : 1;
		}
		
		// 8) optimal gain
		double ci1_verbosity = ci1.getLinguisticResource().getVerbosity();
		double ci2_verbosity = ci2.getLinguisticResource().getVerbosity();
		
		// The gain is the negated squared distance from the verbosity factor. With factor 2, a
		// verbosity of 1.5 gives -0.25 and a verbosity of 3 gives -1, so the first one wins.
		ci1_verbosity = 0 - Math.pow((AdaptionManager.getInstance().getVerbosityFactor() - ci1_verbosity),2);
		ci2_verbosity = 0 - Math.pow((AdaptionManager.getInstance().getVerbosityFactor() - ci2_verbosity),2);

		last_distinguishing_factor = "gain " + ci1_verbosity + " vs. " + ci2_verbosity;
		if(ci1_verbosity > ci2_verbosity) {
			return 1;
		} else if (ci1_verbosity < ci2_verbosity) {
			return -1;
		}
		
		// Prefer most complete linguistic resource
		int ci1_flaws = ci1.getLinguisticResource().getNumGaps();
		int ci2_flaws = ci2.getLinguisticResource().getNumGaps();
		last_distinguishing_factor = "number of flaws " + ci1_flaws + " vs. " + ci2_flaws;
		if(ci1_flaws < ci2_flaws) {
			return 1;
		} else if (ci1_flaws > ci2_flaws) {
			return -1;
		}
		
		// 9) fewest possible individuals in the utterance
		int ci1_ii_size = ci1_ii.getBoundVariables().size();
		int ci2_ii_size = ci2_ii.getBoundVariables().size();
		last_distinguishing_factor = "num individuals " + ci1_ii_size + " vs. " + ci2_ii_size;
		if(ci1_ii_size < ci2_ii_size) {
			return 1;
		} else if (ci1_ii_size > ci2_ii_size) {
			return -1;
		}
		
		// 10) most 'salient' individuals in each CI
		List ci1_ib = new ArrayList(new LinkedHashSet(ci1_ii.getAllBindings()));
		List ci2_ib = new ArrayList(new LinkedHashSet(ci2_ii.getAllBindings()));
		
		List ci1_ib_sal = getSalienceList(ci1_ib);
		List ci2_ib_sal = getSalienceList(ci2_ib);
		Collections.sort(ci1_ib_sal);
		Collections.sort(ci2_ib_sal);
		last_distinguishing_factor = "salience of individuals " + ci1_ib_sal.toString() + " vs. " + ci2_ib_sal.toString();
		
		// Compare salience element by element
		int limit = Math.min(ci1_ib_sal.size(), ci2_ib_sal.size());
		// Both lists are sorted ascending and compared pairwise up to the shorter length. The
		// first lower value wins; if the shorter list is a prefix of the longer one, this stage is
		// a tie.
		for(int index = 0; index < limit; index++) {
			int ci1_sal = (Integer) ci1_ib_sal.get(index);
			int ci2_sal = (Integer) ci2_ib_sal.get(index);
			if(ci1_sal < ci2_sal) {
				return 1;
			} else if (ci1_sal > ci2_sal) {
				return -1;
			}
		} 
		
		// 11)  Prefer to use the shortest expression
		int ci1_lex_length = ci1.getLexicalMaterial().length();
		int ci2_lex_length = ci2.getLexicalMaterial().length();
		last_distinguishing_factor = "shorter expression " + ci1_lex_length + " vs. " + ci2_lex_length;
		if(ci1_lex_length < ci2_lex_length) {
			return 1;
		} else if (ci1_lex_length > ci2_lex_length) {
			return -1;
		}
		
		// A result of 0 means every criterion tied.
		last_distinguishing_factor = "n/a";
		return 0;
	}

	@Override
	public String toString() {
		return new StringBuilder("AdaptiveSPUDGreedyComparator using knowledge interface ").append(knowledgeInterface).toString();
	}
}
