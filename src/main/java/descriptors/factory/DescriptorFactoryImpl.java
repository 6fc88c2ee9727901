/*
 * Stateless singleton implementing DescriptorFactoryProvider, so it inherits the shared factory
 * constant.
 */
package descriptors.factory;

public final class DescriptorFactoryImpl implements DescriptorFactoryProvider {
    public static final DescriptorFactoryImpl INSTANCE = new DescriptorFactoryImpl();
}
