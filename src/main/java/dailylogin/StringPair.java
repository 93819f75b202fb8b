/*
 * Holds two public strings with no checks or defaults beyond null.
 */
package dailylogin;

public class StringPair {
    public String first;
    public String second;
}
