package descriptors.factory;

public final class DescriptorFactoryHolder {
    public static final DescriptorFactoryHolder INSTANCE = new DescriptorFactoryHolder();

    /**
     * Created once; every reader gets this same name object.
     */
    public static final Qf.E_2 name = new Qf.E_2("PackageViewDescriptorFactory");
}
