/*
 * Gives measurement components access to shared sibling components held in a ComponentContainer.
 * Each getter reads the sibling from the container and checks that it is initialized before
 * returning it, so a call made before the container finishes setup fails instead of handing back a
 * component that is not ready.
 */
package app.analytics.internal;

import com.google.android.gms.common.internal.Preconditions;

public abstract class MeasurementComponentBase extends BaseComponent {
    public MeasurementComponentBase(ComponentContainer serviceManager) {
        super(serviceManager);
        Preconditions.checkNotNull(serviceManager);
    }

    @Override
    public final void startup() {
        // Startup is delegated to the container's shared StartupComponent after checking that it
        // is initialized.
        StartupComponent startupComponent = ((ComponentContainer) this.container).startupComponent;
        ComponentContainer.requireInitialized(startupComponent);
        startupComponent.startup();
    }

    public final WrapperComponent getWrapper() {
        WrapperComponent wrapperComponent = ((ComponentContainer) this.container).wrapper;
        ComponentContainer.requireComponentInitialized(wrapperComponent);
        return wrapperComponent;
    }

    public final HelperComponent getHelper() {
        HelperComponent helperComponent = ((ComponentContainer) this.container).helper;
        ComponentContainer.requireComponentInitialized(helperComponent);
        return helperComponent;
    }

    public final CacheComponent getCache() {
        CacheComponent cacheComponent = ((ComponentContainer) this.container).cache;
        ComponentContainer.requireComponentInitialized(cacheComponent);
        return cacheComponent;
    }
}
