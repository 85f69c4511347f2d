/*
 * Wraps a named appointment between two CalendarDate instances as a logic constant. It links the
 * appointment to its dates and subject through isat, isfrom, isuntil and hassubject formulas.
 * getKnowledge merges these with the knowledge of both dates, so the planner sees the event and
 * its times together.
 */
package org.ixroza.incremental.nlg.knowledgeobject;

import edu.rutgers.logic.Formula;
import edu.rutgers.logic.reference.BasicAtomicFormula;
import edu.rutgers.logic.reference.BasicConstant;
import edu.rutgers.logic.reference.BasicPredicateSymbol;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.ixroza.incremental.nlg.spudmanager.KnowledgeObject;

public class CalendarEvent implements KnowledgeObject {

	private static int eventCount = 0;
	private String name;
	private int id;
	
	private CalendarDate start;
	private CalendarDate end;
	private BasicConstant event;
	private BasicConstant subject;
	public Formula isAt;
	public Formula isFrom;
	public Formula isUntil;
	public Formula hasSubject;
	
	public Calendar getStartDate() {
		return start.getDate();
	}
	
	public Calendar getEndDate() {
		return end.getDate();
	}
	
	/**
	 * Rejects start and end whose DAY_OF_YEAR differ, throwing IllegalArgumentException before any
	 * date is created.
	 */
	public CalendarEvent(String name, Calendar start, Calendar end) {
		if (start.get(Calendar.DAY_OF_YEAR) != end.get(Calendar.DAY_OF_YEAR))
			throw new IllegalArgumentException("End and Start on different days");
		this.start = CalendarDate.createDate(start);
		this.end = CalendarDate.createDate(end);
		init(name);
	}

	public CalendarEvent(String name, Calendar start, int durationHours) {
		this.start = CalendarDate.createDate(start);
		Calendar end = (Calendar) start.clone();
		// With the default lenient Calendar, hour 22 plus 3 hours becomes 25 and rolls into 01:00
		// of the next day.
		end.set(Calendar.HOUR_OF_DAY, end.get(Calendar.HOUR_OF_DAY) + durationHours);
		this.end = CalendarDate.createDate(end);
		init(name);
	}
	
	private void init(String name) {
		this.name = name;
		// The static counter gives each event a distinct id in creation order, used by toString.
		id = eventCount;
		eventCount++;
		event = BasicConstant.make(this);
		subject = BasicConstant.make(name);
		isAt = BasicAtomicFormula.make(BasicPredicateSymbol.make("isat", 2), event, start.getConstant());
		isUntil = BasicAtomicFormula.make(BasicPredicateSymbol.make("isuntil", 2), event, end.getConstant());
		// isFrom refers to the same start constant as isAt.
		isFrom = BasicAtomicFormula.make(BasicPredicateSymbol.make("isfrom", 2), event, start.getConstant());
		hasSubject = BasicAtomicFormula.make(BasicPredicateSymbol.make("hassubject", 2), event, subject);
	}
	
	
	@Override
	public String toString() {
		// Lowercases the name and keeps at most 6 characters, then appends the id; "Meeting" with
		// id 3 gives "meetin3".
		if (name.length() < 6) {
			return new StringBuilder(name.toLowerCase()).append(id).toString();
		} else {
			return new StringBuilder(name.toLowerCase().substring(0, 6)).append(id).toString();
		}
	}
	
	public String getName() {
		return name;
	}

	public BasicConstant getConstant() {
		return event;
	}

	@Override
	public Set<Formula> getKnowledge() {
		Set<Formula> formulas = new HashSet<>();
	    // If start and end share a cached CalendarDate, the set simply drops the duplicate
	    // formulas.
	    formulas.addAll(start.getKnowledge());
		formulas.addAll(end.getKnowledge());
		formulas.add(isAt);
		formulas.add(isUntil);
		formulas.add(isFrom);
		formulas.add(hasSubject);
		return formulas;
	}

	public String enrich(String utterance) {
		utterance = utterance.replace("none","");
		utterance = utterance.replace("varsubject", name);
		return utterance;
	}

	
}
