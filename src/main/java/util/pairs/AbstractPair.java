/*
 * Base for two-value pairs that also act as Map.Entry, with left as key and right as value.
 * Equality, hashing and ordering are all built from getLeft and getRight, which subclasses supply.
 */
package util.pairs;

import org.apache.commons.lang3.builder.CompareToBuilder;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

public abstract class AbstractPair<L, R> implements Map.Entry<L, R>, Comparable, Serializable 
{
	public abstract R getRight();
	public abstract L getLeft();

	@Override
	public final R getValue() { return getRight(); }

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public final int compareTo( Object _obj ) 
	{
		final AbstractPair other = (AbstractPair) _obj;
		final CompareToBuilder builder = new CompareToBuilder();
		// Orders by left first and uses right only to break ties, e.g. (1,"b") sorts before
		// (1,"c"). A non-pair argument throws ClassCastException.
		builder.append( getLeft(), other.getLeft() );
		builder.append( getRight(), other.getRight() );
		return builder.toComparison();
	}

	@Override
	public final boolean equals( Object _obj ) 
	{
		if ( _obj == this )
			return true;

		// Any Map.Entry with an equal key and value counts as equal, not only another pair.
		if( _obj instanceof Map.Entry ) 
		{
			final Map.Entry entry = (Map.Entry) _obj;
			if( Objects.equals( getLeft(), entry.getKey() ) == false || Objects.equals( getRight(), entry.getValue() ) == false )
				return false;
			else
				return true;
		}
		else
			return false;
	}

	@Override
	public final L getKey() { return getLeft(); }

	@Override
	public final int hashCode() { return Objects.hashCode( getLeft() ) ^ Objects.hashCode( getRight() ); }

	@Override
	public final String toString() { return "(" + getLeft() + "," + getRight() + ")"; }
}
