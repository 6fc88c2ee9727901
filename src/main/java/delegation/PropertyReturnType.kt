/*
 * Defers loading a property's value for its return type, with kind choosing regular versus default
 * value and eager versus lazy loading. Each branch resolves the container key through keyFor and
 * fails with NullPointerException if that key is null.
 */
package delegation

import members.PropertyMember
import metadata.PropertyData

class PropertyReturnType(
    @JvmField val owner: DelegateOwner,
    @JvmField val proto: PropertyData,
    @JvmField val p: PropertyMember,
    @JvmField val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        // 0 loads the value and 2 the default value at once; 1 and 3 wrap the same loads in
        // createLazyValue, and any kind other than 0 to 2 takes the lazy default branch.
        return when(kind) {
            0 -> {
                owner.keyFor(owner.context.container)!!.let { type ->
                    owner.context.components.loader.loadValue(type, proto, p.returnType)
                }
            }
            1 -> {
                // The key lookup happens inside the lambda, so a null key fails only when the
                // lambda runs.
                owner.context.components.storage.createLazyValue {
                    owner.keyFor(owner.context.container)!!.let { type ->
                        owner.context.components.loader.loadValue(type, proto, p.returnType)
                    }
                }
            }
            2 -> {
                owner.keyFor(owner.context.container)!!.let { type ->
                    owner.context.components.loader.loadDefaultValue(type, proto, p.returnType)
                }
            }
            else -> {
                owner.context.components.storage.createLazyValue {
                    owner.keyFor(owner.context.container)!!.let { type ->
                        owner.context.components.loader.loadDefaultValue(type, proto, p.returnType)
                    }
                }
            }
        }
    }
}
