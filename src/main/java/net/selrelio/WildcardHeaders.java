/*
 * Header table whose getValue returns the wildcard field, "*" by default.
 */
package net.selrelio;

public class WildcardHeaders extends HeaderTable implements Headers, WildcardValued {
	public String wildcard = "*";

	@Override
	public String getValue()
	{
		return this.wildcard;
	}
}
