/*
 * Model subclass adding no fields or behaviour beyond BaseModel.
 */
package app.model;

public class EmptyModel extends BaseModel {
}
