/*
 * Sub-interface of AssetLoader that adds no methods of its own.
 */
package assets;

public interface SimpleAssetLoader extends AssetLoader {

}
