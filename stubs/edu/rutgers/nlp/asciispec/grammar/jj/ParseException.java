// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.asciispec.grammar.jj;

/**
 * A grammar file that cannot be read; the message names the line.
 */
public class ParseException extends Exception {
	public ParseException(String message) {
		super(message);
	}
}
