/*
 * Empty, stateless module object that the provider classes take and store.
 */
package app.injection;

public class AppModule {

    public AppModule(){
    }
}
