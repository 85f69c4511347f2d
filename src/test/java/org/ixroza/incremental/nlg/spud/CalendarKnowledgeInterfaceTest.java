/*
 * Tests CalendarKnowledgeInterface with formulas built from the stub logic classes. Assertions are
 * solved against the state's knowledge object, presuppositions only against facts added to the
 * shared context, and each solution is a BindingSet from variables to constants. A small temporary
 * grammar then shows which entries SpudManager picks when several cover the same facts.
 */
package org.ixroza.incremental.nlg.spud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.rutgers.logic.BindingSet;
import edu.rutgers.logic.Formula;
import edu.rutgers.logic.LogicalExpression;
import edu.rutgers.logic.Variable;
import edu.rutgers.logic.reference.BasicAtomicFormula;
import edu.rutgers.logic.reference.BasicConstant;
import edu.rutgers.logic.reference.BasicPredicateSymbol;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.ixroza.incremental.nlg.spudmanager.SpudManager;
import org.ixroza.incremental.nlg.spudmanager.SpudManagerTest;
import org.ixroza.incremental.nlg.uttereanceobject.EventConflict;
import org.junit.Test;

public class CalendarKnowledgeInterfaceTest {
	private final CalendarKnowledgeInterface ki = new CalendarKnowledgeInterface();
	/**
	 * Variables are equal only as the same object, so a formula shares a variable only by reusing
	 * these fields.
	 */
	private final Variable event = new Variable("E");
	private final Variable date = new Variable("D");

	/**
	 * The predicate's arity is the number of arguments, so isat/2 and isat/3 would be different
	 * predicates.
	 */
	private static Formula formula(String name, LogicalExpression... arguments) {
		return BasicAtomicFormula.make(BasicPredicateSymbol.make(name, arguments.length), arguments);
	}

	private static BasicConstant constant(Object object) {
		return BasicConstant.make(object);
	}

	@Test
	public void assertionsAreSolvedAgainstPrivateKnowledgeWithBacktracking() {
		ExtendedState state = new ExtendedState(new ExtendedKnowledgeContext());
		state.setKnowledgeObject(() -> Set.of(formula("isat", constant("e1"), constant("d1")),
				formula("isat", constant("e2"), constant("d2")), formula("hastime", constant("d2"), constant(17))));
		// isat(E, D) first matches either event; only e2's date has the time.
		Set solutions = ki.acceptableAssertion(state, null, null, null,
				Arrays.asList(formula("isat", event, date), formula("hastime", date, constant(17))));
		// Only one solution survives, because d1, the date of e1, has no hastime fact.
		assertEquals(1, solutions.size());
		BindingSet bindings = (BindingSet) solutions.iterator().next();
		assertEquals(constant("e2"), bindings.getUltimateBinding(event));
		assertEquals(constant("d2"), bindings.getUltimateBinding(date));

		// Failure is an empty set, not null, while an empty list of assertions succeeds exactly
		// once with no bindings.
		assertTrue(ki.acceptableAssertion(state, null, null, null, List.of(formula("hastime", date, constant(16)))).isEmpty());
		assertEquals(Set.of(BindingSet.EMPTY_BINDINGSET), ki.acceptableAssertion(state, null, null, null, List.of()));
	}

	@Test
	public void presuppositionsAreSolvedAgainstTheSharedContextOnly() {
		ExtendedState state = new ExtendedState(new ExtendedKnowledgeContext());
		state.setKnowledgeObject(() -> Set.of(formula("isat", constant("e1"), constant("d1"))));
		List<Formula> presupposed = List.of(formula("isat", event, date));
		// The knowledge object holds isat(e1, d1), yet with an empty shared context nothing can be
		// presupposed.
		assertTrue(ki.canPresuppose(state, null, null, null, presupposed).isEmpty());
		state.getSharedContext().addUncertain(Set.of(formula("isat", constant("e1"), constant("d1")),
				formula("isat", constant("e2"), constant("d1"))));
		// Two shared facts match isat(E, D), giving one binding set for each event; clearing the
		// uncertain facts removes both.
		assertEquals(2, ki.canPresuppose(state, null, null, null, presupposed).size());
		state.getSharedContext().clearUncertain();
		assertTrue(ki.canPresuppose(state, null, null, null, presupposed).isEmpty());
	}

	@Test
	public void comparatorRanksAcceptabilityOverCostAndShortnessLast() throws Exception {
		// The temporary grammar is deleted when the JVM exits.
		File grammar = File.createTempFile("order", ".gs");
		grammar.deleteOnExit();
		Files.writeString(grammar.toPath(), String.join("\n",
				"intro | 1 | 1 | cintro(conflict) | | konflikt",
				"long | 1 | 1 | hassubject(E, S) | | der termin S",
				"short | 1 | 1 | hassubject(E, S) | | S",
				"from | 1 | 1 | isfrom(E, D), hastime(D, H) | | von H uhr",
				"until | 1 | 1 | isuntil(E, D), hastime(D, H) | | bis H uhr",
				"span | 5 | 1 | isfrom(E, D), hastime(D, H), isuntil(E, D2), hastime(D2, H2) | | H bis H2 uhr",
				"when | 1 | 1 | isat(E, D) | | bald",
				"mid | 1 | 1 | cmid(conflict) | | und"));
		// Expected choices: span, at cost 5, is used instead of from and until at cost 1 each, so
		// cost is not compared first; long and short have equal cost and the one-word short entry
		// wins. The output puts "  |  " before every chunk.
		SpudManager sm = new SpudManager(ki, grammar.getPath());
		sm.setUtteranceObject(new EventConflict(SpudManagerTest.event("arzt", 0, 8, 1), SpudManagerTest.event("bad", 0, 9, 1)));
		assertEquals("  |  konflikt  |  bald  |  8 bis 9 uhr  |  arzt  |  und  |  9 bis 10 uhr  |  bad",
				sm.generateCompleteUtteranceNonIncrementally());
	}
}
