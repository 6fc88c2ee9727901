/*
 * Abstract base for Qf.g_2 implementations: subclasses supply the two descriptor-creating methods,
 * and b_5 forwards to b().
 */
package descriptors.factory;

import Hg.E0_2;

public abstract class PackageViewDescriptorFactoryBase implements Qf.g_2 {
    public static final FactoryCompanion COMPANION = new FactoryCompanion(null);

    /**
     * Returns whatever b() yields, unchanged.
     */
    @Override
    public Qf.m_2 b_5() {
        return this.b();
    }

    public abstract Ag.s_2 createViewDescriptor(E0_2 header, Ig.h_2 body);

    public abstract Ag.s_2 createPackageFragment(Ig.h_2 page);

}
