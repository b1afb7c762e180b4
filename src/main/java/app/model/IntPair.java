/*
 * Model holding two mutable public ints that both start at zero.
 */
package app.model;

public class IntPair extends BaseModel {
    public int first;
    public int second;
}
