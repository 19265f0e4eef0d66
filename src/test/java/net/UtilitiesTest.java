/*
 * Unit tests for small net helpers: case-insensitive header lookup, fixed and settable header
 * values, comma-list token matching and numbered thread names.
 */
package net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.obdevel.TokenSet;
import net.selrelio.HeaderTable;
import net.selrelio.MutableHeaders;
import net.selrelio.WildcardHeaders;
import net.zentelor.NamedThreadFactory;

import org.junit.Test;

public class UtilitiesTest {

    @Test
    public void headerLookupIgnoresCaseAndMissingIsEmpty() {
        HeaderTable table = new HeaderTable();
        table.headers.put("Content-Type", "text/plain");
        assertTrue(table.contains("content-type"));
        assertEquals("text/plain", table.get("CONTENT-TYPE"));
        // A missing header gives an empty string, not null.
        assertEquals("", table.get("Accept"));
        // names() yields each name as it was stored, with its original case.
        assertEquals("Content-Type", table.names().next());
    }

    @Test
    public void wildcardAndMutableValues() {
        assertEquals("*", new WildcardHeaders().getValue());
        MutableHeaders headers = new MutableHeaders();
        headers.setValue("gzip");
        assertEquals("gzip", headers.getValue());
    }

    @Test
    public void tokenMatchesSpacedCommaListExactCaseOnly() {
        TokenSet gzip = new TokenSet("gzip");
        // Spaces around list items are ignored but case is not, so GZIP does not match gzip.
        assertTrue(gzip.contains("deflate, gzip ,br"));
        assertFalse(gzip.contains("GZIP, deflate"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void tokenRefusesNull() {
        new TokenSet(null);
    }

    @Test
    public void threadsGetSuccessiveNames() {
        NamedThreadFactory factory = new NamedThreadFactory("io");
        // Each factory numbers its threads from 1, appending -n to its prefix.
        assertEquals("io-1", factory.newThread(() -> { }).getName());
        assertEquals("io-2", factory.newThread(() -> { }).getName());
    }
}
