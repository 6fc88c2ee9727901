/*
 * Interface whose only member, factory, is implicitly public static final and points at the holder
 * singleton.
 */
package descriptors.factory;

public interface DescriptorFactoryProvider {
    DescriptorFactoryHolder factory = DescriptorFactoryHolder.INSTANCE;
}
