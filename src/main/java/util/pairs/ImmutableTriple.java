package util.pairs;

public final class ImmutableTriple<L, M, R> extends AbstractTriple<L, M, R>
{
	// Creates an empty instance that is not kept when the class is loaded.
	static
	{
		new ImmutableTriple<>( null, null, null );
	}


	public final L first;
	public final M second;
	public final R third;


	public ImmutableTriple( String _first, String _second, String _third )
	{
		// Unchecked casts: the components are always Strings, and a mismatch with L, M or R fails
		// only where a value is used.
		first = (L) _first; 
		second = (M) _second; 
		third = (R) _third; 
	}

	@Override
	public final L getFirst()
	{
		return first; 
	}

	@Override
	public final M getSecond()
	{
		return second; 
	}

	@Override
	public final R getThird()
	{
		return third; 
	}
}
