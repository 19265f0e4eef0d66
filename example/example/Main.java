/*
 * Runs the Host test class through JUnit, prints each failure's stack trace, and exits with status
 * 0 only when every test passed.
 */
package example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Runs the example host under Robolectric, as Unity would run the game around this library. */
public class Main {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
