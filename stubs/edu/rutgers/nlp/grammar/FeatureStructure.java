// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.grammar;

import edu.rutgers.logic.LogicalExpression;

import java.util.EnumMap;
import java.util.Map;

/**
 * The features of a syntactic node, such as the category of the root that SPUD is asked to build.
 */
public class FeatureStructure {
	private final Map<Feature, LogicalExpression> values = new EnumMap<>(Feature.class);

	public FeatureStructure(Feature feature, LogicalExpression value) {
		values.put(feature, value);
	}
}
