/*
 * Stand-in for outside start-up code that MainActivity runs and that its callers tell nothing
 * about (see README): Runner.run() does nothing.
 */
package startup;

public class StartupTasks {
    public static class Runner {
        public static void run() {
        }
    }
}
