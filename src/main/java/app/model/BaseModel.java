/*
 * Base class shared by Counter, EmptyModel and IntPair, holding no state.
 */
package app.model;

public class BaseModel {

    public BaseModel()
    {
        getClass().getSimpleName();
    }

}
