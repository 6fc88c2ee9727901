/*
 * Singleton exposing one shared ModuleCapability named PackageViewDescriptorFactory, created once
 * when the class initializes.
 */
package descriptors.factory;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleCapability;

public final class DescriptorFactoryHolder {
    public static final DescriptorFactoryHolder INSTANCE = new DescriptorFactoryHolder();

    public static final ModuleCapability name = new ModuleCapability("PackageViewDescriptorFactory");
}
