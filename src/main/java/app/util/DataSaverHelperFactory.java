/*
 * Provider that hands out a new DataSaverHelper on every get call, with no state shared between
 * them.
 */
package app.util;

import javax.inject.Provider;

public final class DataSaverHelperFactory implements Provider<DataSaverHelper> {
    public static final DataSaverHelperFactory INSTANCE = new DataSaverHelperFactory();

    @Override
    public DataSaverHelper get() {
        return new DataSaverHelper();
    }
}
