package provider;

/**
 * Dagger module; the binding it provides is built by {@link ModuleFactory}.
 */
public class Module {

}
