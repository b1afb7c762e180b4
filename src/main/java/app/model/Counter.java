/*
 * Model wrapping one mutable public int count set by its constructor.
 */
package app.model;

public class Counter extends BaseModel {

    public int count = 1;

    public Counter(int count) {
        this.count = count;
    }

}
