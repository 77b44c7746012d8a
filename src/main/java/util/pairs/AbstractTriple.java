/*
 * Base for three-value tuples whose equality, hash, ordering and text form come from the three
 * getters subclasses supply. Unlike the pair class, it is not a Map.Entry.
 */
package util.pairs;

import org.apache.commons.lang3.builder.CompareToBuilder;

import java.io.Serializable;
import java.util.Objects;

public abstract class AbstractTriple<L, M, R> implements Comparable, Serializable 
{
	public abstract L getFirst();
	public abstract M getSecond();
	public abstract R getThird();

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public final int compareTo( Object _obj ) 
	{
		final AbstractTriple other = (AbstractTriple) _obj;
		final CompareToBuilder builder = new CompareToBuilder();
		// Compares first, then second, then third, stopping at the first difference; e.g. (1,2,3)
		// sorts before (1,3,0).
		builder.append( getFirst(), other.getFirst() );
		builder.append( getSecond(), other.getSecond() );
		builder.append( getThird(), other.getThird() );
		return builder.toComparison();
	}

	@Override
	public final boolean equals( Object _obj ) 
	{
		if ( _obj == this )
			return true;

		// Only other triples can be equal; any other object, including null, gives false.
		if( _obj instanceof AbstractTriple ) 
		{
			final AbstractTriple triple = (AbstractTriple) _obj;
			if( Objects.equals( getFirst(), triple.getFirst() ) == false || Objects.equals( getSecond(), triple.getSecond() ) == false || Objects.equals( getThird(), triple.getThird() ) == false )
				return false;
			else
				return true;
		}
		else
			return false;
	}

	@Override
	public final int hashCode() { return Objects.hashCode( getFirst() ) ^ Objects.hashCode( getSecond() ) ^ Objects.hashCode( getThird() ); }

	@Override
	public final String toString() { return "(" + getFirst() + "," + getSecond() + "," + getThird() + ")"; }
}
