/*
 * Empty module object that TransformProvider holds and null-checks before returning a client.
 */
package app.rest.client;

public class TransformModule {

}
