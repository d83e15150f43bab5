/*
 * Stand-in for the SQLJ runtime (sqlj.runtime): marker of an iterator whose columns are read by
 * name.
 */
package sqlj.runtime;

public interface NamedIterator
{
}
