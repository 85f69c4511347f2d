/*
 * Describes a clash between two calendar events as an utterance object. It lists, in sequence
 * order, the formulas to express for each event around two marker formulas, and gathers the
 * knowledge those formulas draw on. Adaption flags are read on each call and decide whether end
 * times are mentioned.
 */
package org.ixroza.incremental.nlg.uttereanceobject;

import edu.rutgers.logic.Formula;
import edu.rutgers.logic.reference.BasicAtomicFormula;
import edu.rutgers.logic.reference.BasicConstant;
import edu.rutgers.logic.reference.BasicPredicateSymbol;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.ixroza.incremental.nlg.adaptionmanager.AdaptionFlag;
import org.ixroza.incremental.nlg.adaptionmanager.AdaptionManager;
import org.ixroza.incremental.nlg.knowledgeobject.CalendarEvent;
import org.ixroza.incremental.nlg.spudmanager.Update;
import org.ixroza.incremental.nlg.spudmanager.UtteranceObject;

public class EventConflict implements UtteranceObject {

	static Formula hasIntro;
	static Formula hasMid;
	/**
	 * Shared by all instances and starting at -1, so it is 0 after the first construction, and
	 * toString on any instance shows the latest value.
	 */
	static int id;
	CalendarEvent event1;
	CalendarEvent event2;

	public EventConflict(CalendarEvent e1, CalendarEvent e2) {
		event1 = e1;
		event2 = e2;
		id++;
	}

	static {
		hasIntro = BasicAtomicFormula.make(
				BasicPredicateSymbol.make("cintro", 1),
				BasicConstant.make("conflict"));
		hasMid = BasicAtomicFormula.make(
				BasicPredicateSymbol.make("cmid", 1),
				BasicConstant.make("conflict"));

		id = -1;
	}

	@Override
	public List<Update> getDesiredUpdates() {

		List<Update> updates = new LinkedList<Update>();
		// Sequence numbers rise by one per update; without NO_END_TIME the result is intro 0,
		// event1 isAt 1, event1 times 2, event1 subject 3, mid 4, event2 times 5, event2 subject
		// 6.
		int i = 0;
		updates.add(new Update(i, this, hasIntro));
		i++;
		updates.add(new Update(i, event1, event1.isAt));
		if(AdaptionManager.getInstance().canUse(AdaptionFlag.NO_END_TIME)){
			i++;
			updates.add(new Update(i, event1, event1.isFrom));
		}
		else {
			i++;
			updates.add(new Update(i, event1, event1.isFrom, event1.isUntil));
		}
		i++;
		updates.add(new Update(i, event1, event1.hasSubject));
		i++;
		updates.add(new Update(i, this, hasMid));
		if(AdaptionManager.getInstance().canUse(AdaptionFlag.NO_END_TIME)){
			i++;
			updates.add(new Update(i, event2, event2.isFrom));
		}
		else {
			i++;
			updates.add(new Update(i, event2, event2.isFrom, event2.isUntil));
		}
		i++;
		updates.add(new Update(i, event2, event2.hasSubject));

		return updates;
	}

	@Override
	public Set<Formula> getKnowledge() {
		// A set, so formulas that both events share appear only once.
		Set<Formula> knowledge = new HashSet<Formula>();
		knowledge.addAll(event1.getKnowledge());
		knowledge.addAll(event2.getKnowledge());
		knowledge.add(hasIntro);
		knowledge.add(hasMid);
		return knowledge;
	}
	
	@Override
	public String toString() {
		return "Conflict" + id;
	}

	public String enrich(String utterance) {
		return utterance;
	}
}
