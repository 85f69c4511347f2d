// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.math;

/**
 * A probability distribution, named in the signatures of UpdateControl only.
 */
public interface DiscreteProbabilityDistribution {
}
