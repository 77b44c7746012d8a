package util.pairs;

import registry.Registry;

/**
 * Fixed at construction; setValue always throws UnsupportedOperationException.
 */
public final class ImmutablePair<L, R> extends AbstractPair<L, R>
{
	// Creates an empty instance that is not kept when the class is loaded.
	static
	{
		new ImmutablePair<>( null, null );
	}


	public final L left;
	public final R right;


	public ImmutablePair( Registry.Entry _left, Object _right )
	{
		// Unchecked casts: a wrong type is not caught here, only where a caller uses the value as
		// L or R.
		left = (L) _left; 
		right = (R) _right; 
	}

	@Override
	public final R setValue( R _value )
	{
		throw new UnsupportedOperationException(); 
	}

	@Override
	public final R getRight()
	{
		return right; 
	}

	@Override
	public final L getLeft()
	{
		return left; 
	}
}
