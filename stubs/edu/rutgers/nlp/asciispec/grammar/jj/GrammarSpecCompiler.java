// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.asciispec.grammar.jj;

import edu.rutgers.logic.Formula;
import edu.rutgers.logic.LogicalExpression;
import edu.rutgers.logic.Variable;
import edu.rutgers.logic.reference.BasicAtomicFormula;
import edu.rutgers.logic.reference.BasicConstant;
import edu.rutgers.logic.reference.BasicPredicateSymbol;
import edu.rutgers.nlp.asciispec.namespaces.LogicalNameSpace;
import edu.rutgers.nlp.grammar.Grammar;
import edu.rutgers.nlp.grammar.LinguisticResource;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a grammar file of one entry a line:
 * <code>name | cost | verbosity | asserted formulas | presupposed formulas | words</code>.
 * Blank lines and lines that start with # are skipped.
 */
public class GrammarSpecCompiler {
	private static final Pattern FORMULA = Pattern.compile("\\s*(\\w+)\\(([^()]+)\\)\\s*(,|$)");

	public static Grammar parseGrammar(String filename, LogicalNameSpace nameSpace) throws FileNotFoundException, ParseException {
		List<LinguisticResource> entries = new ArrayList<>();
		try (Scanner scanner = new Scanner(new File(filename), "UTF-8")) {
			for (int line = 1; scanner.hasNextLine(); line++) {
				String text = scanner.nextLine().trim();
				if (!text.isEmpty() && !text.startsWith("#")) {
					entries.add(parseEntry(text, line));
				}
			}
		}
		return new Grammar(entries);
	}

	private static LinguisticResource parseEntry(String text, int line) throws ParseException {
		String[] fields = text.split("\\|", -1);
		if (fields.length != 6) {
			throw new ParseException("line " + line + ": expected 6 fields separated by |, found " + fields.length);
		}
		double cost;
		double verbosity;
		try {
			cost = Double.parseDouble(fields[1].trim());
			verbosity = Double.parseDouble(fields[2].trim());
		} catch (NumberFormatException e) {
			throw new ParseException("line " + line + ": cost and verbosity must be numbers");
		}
		Map<String, Variable> variables = new HashMap<>();
		List<Formula> assertions = parseFormulas(fields[3], variables, line);
		List<Formula> presuppositions = parseFormulas(fields[4], variables, line);
		List<String> words = new ArrayList<>();
		for (String word : fields[5].trim().split("\\s+")) {
			if (!word.isEmpty()) {
				words.add(word);
			}
		}
		return new LinguisticResource(fields[0].trim(), cost, verbosity, assertions, presuppositions, variables, words);
	}

	/**
	 * An argument that starts with an upper-case letter is a variable of the entry, a number an
	 * Integer constant, anything else a String constant.
	 */
	private static List<Formula> parseFormulas(String text, Map<String, Variable> variables, int line) throws ParseException {
		List<Formula> formulas = new ArrayList<>();
		Matcher matcher = FORMULA.matcher(text);
		for (int position = text.isBlank() ? text.length() : 0; position < text.length(); position = matcher.end()) {
			if (!matcher.find(position) || matcher.start() != position) {
				throw new ParseException("line " + line + ": malformed formulas \"" + text.trim() + "\"");
			}
			List<LogicalExpression> arguments = new ArrayList<>();
			for (String name : matcher.group(2).split(",")) {
				name = name.trim();
				if (name.isEmpty()) {
					throw new ParseException("line " + line + ": empty argument in \"" + matcher.group().trim() + "\"");
				} else if (Character.isUpperCase(name.charAt(0))) {
					arguments.add(variables.computeIfAbsent(name, Variable::new));
				} else if (name.matches("-?\\d+")) {
					arguments.add(BasicConstant.make(Integer.valueOf(name)));
				} else {
					arguments.add(BasicConstant.make(name));
				}
			}
			formulas.add(BasicAtomicFormula.make(BasicPredicateSymbol.make(matcher.group(1), arguments.size()),
					arguments.toArray(new LogicalExpression[0])));
		}
		return formulas;
	}
}
