/*
 * An empty class with no state. The provider factories here keep an instance and only check it for
 * null.
 */
package app.di.provider;

public class ModuleHost {
}
