package com.ixvadex.weatherpojolibrarygeneral;

public final class R
{
	public static final class string
	{
		public static final int	id_seperator	= 2131165222;
	}
}
