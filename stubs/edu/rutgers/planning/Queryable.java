// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.planning;

/**
 * Something that can be queried, named in the signature of State.asQueryable only.
 */
public interface Queryable {
}
