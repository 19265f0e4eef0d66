/*
 * Wraps one non-null token and tests whether it appears as an element of a comma-separated header
 * value after spaces are removed. Equality and hashing use the token alone, so copies are
 * interchangeable as map keys.
 */
package net.obdevel;

import java.util.regex.Pattern;

public class TokenSet implements Tokenizable {


	public static final Pattern SPACE_PATTERN = Pattern.compile(" ");

	public static final Pattern COMMA_PATTERN = Pattern.compile(",");

	public final String token;
	
	@Override
	public Tokenizable copy() 
	{
		return new TokenSet(this.token);
	}

	public String toString() 
	{
		return token;
	}

	public TokenSet(final String token) 
	{
		if (token == null)
		{
			throw new IllegalArgumentException();
		}

		this.token = token;
	}

	public boolean contains(final String header)
	{
		// Only plain spaces are removed, not tabs; for token "gzip", header "deflate, gzip"
		// becomes "deflate,gzip", splits into two parts and matches.
		final String stripped = SPACE_PATTERN.matcher(header).replaceAll("");
		final String[] hdrs = COMMA_PATTERN.split(stripped);
		for (String value : hdrs) 
		{
			if (token.equals(value))
			{
				return true;
			}
		}

		return false;
	}

	public String getToken() {
		return this.token;
	}

    @Override
    public boolean equals(Object o) {
        if (this == o) {
			return true;
		}
        // Requires the exact class, so a subclass holding the same token is not equal.
        if (o == null || TokenSet.class != o.getClass()) {
			return false;
		}

        TokenSet token1 = (TokenSet) o;

        return token.equals(token1.token);
    }

    @Override
    public int hashCode() {
        return token.hashCode();
    }

}
